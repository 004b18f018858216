package com.dallaza.allscan.adapter

import android.os.Build
import android.view.View
import coil.ImageLoader
import coil.request.ImageRequest
import com.android.common.channel.sendEvent
import com.angcyo.dsladapter.DslAdapterStatusItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.lxj.xpopup.widget.LoadingView
import f.b
import f.i.f_2
import f.i.g_2
import app.core.a

/**
 * Status item keyed by state number: states 0 to 3 get bindings in m2, while state 4 only gets a
 * layout.
 */
class AppAdapterStatusItem : DslAdapterStatusItem() {
    private val imageLoaderLazy: Lazy<ImageLoader> = lazy {
        ImageLoader.a(a.a()).newBuilder()
            .m(b.a().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    a(g_2())
                } else {
                    a(f_2())
                }
            }.g()).h()
    }

    init {
        // Cleared first, so the only keys left are the four set below.
        q2().clear()
        q2()[4] = R.layout.item_status
        //加载中
        q2()[2] = R.layout.item_loading
        // 加载失败
        q2()[3] = R.layout.item_status
        // States 1, 3 and 4 share item_status. Only state 2 uses the loading layout.
        q2()[1] = R.layout.item_status
    }

    private val imageLoader: ImageLoader get() = imageLoaderLazy.value

    override fun m2(itemHolder: DslViewHolder, state: Int) {
        // The superclass binds first, then views are filled per state. Any state outside 0 to 3
        // gets nothing extra.
        super.m2(itemHolder, state)
        val image = itemHolder.z(R.id.ivImg)
        val tvName = itemHolder.X(R.id.tvName)
        val tvAction = itemHolder.X(R.id.tvAction)

        when (state) {
            2 -> {
                (itemHolder.Y(R.id.loading) as LoadingView?)?.start()
            }

            // Each state sets its own listener on tvAction, which replaces whatever an earlier
            // state left on a reused holder.
            3 -> {
                image?.let {
                    val loader = f.a.imageLoader(it.context)
                    val builder = ImageRequest.Builder(it.context).i(R.drawable.wlcw).Y(it)
                    builder.h(true)
                    loader.enqueue(builder.e())
                }
                tvName?.text = "网络加载错误，"
                tvAction?.text = "请重新加载"
                tvAction?.run {
                    setOnClickListener { view ->
                        onRetryClick(view)
                    }
                }
            }

            // Empty state: the action posts "empty_action" rather than a refresh event.
            1 -> {
                tvName?.text = "暂无文件，"
                tvAction?.text = "立即识别"
                image?.let {
                    val loader = f.a.imageLoader(it.context)
                    val builder = ImageRequest.Builder(it.context).i(R.drawable.zwwj).Y(it)
                    builder.h(true)
                    loader.enqueue(builder.e())
                }
                tvAction?.run {
                    setOnClickListener { view ->
                        this@AppAdapterStatusItem.onIdentifyClick(view)
                    }

                }
            }

            // State 0 sets no text or image, so the layout's own content shows. Only the refresh
            // action is wired.
            0 -> {
                tvAction?.run {
                    setOnClickListener { view ->
                        this@AppAdapterStatusItem.onRefreshClick(view)
                    }
                }
            }
        }
    }

    /**立即识别*/
    private fun onIdentifyClick(itemView: View) {
        sendEvent(true, "empty_action")
    }

    //重试
    private fun onRetryClick(itemView: View) {
        // Retry and refresh post the same "refresh_home" event, so a listener cannot tell them
        // apart.
        sendEvent(true, "refresh_home")
    }

    //刷新
    private fun onRefreshClick(itemView: View) {
        sendEvent(true, "refresh_home")
    }
}
