/*
 * Maps adapter states to layouts and fills in the shared status layout when the list is loading,
 * has failed or is empty. The init block replaces the library's default layout map.
 * onBindStateLayout then looks up the image, name and action views by id and fills them for each
 * state. Taps on the action text end in sendEvent calls carrying "refresh_home" or "empty_action",
 * and images go through Coil's singleton loader with crossfade.
 */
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
import coil.ComponentRegistry
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import app.core.AppContext

/**
 * Status item keyed by state number: states 0 to 3 get bindings in onBindStateLayout, while state 4 only gets a
 * layout.
 */
class AppAdapterStatusItem : DslAdapterStatusItem() {
    /**
     * Built only on the first read of imageLoader; on API 28 and up it decodes animated images
     * with ImageDecoderDecoder, and below that with Coil's GifDecoder.
     */
    private val imageLoaderLazy: Lazy<ImageLoader> = lazy {
        ImageLoader(AppContext.mContext).newBuilder()
            .componentRegistry(ComponentRegistry.Builder().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder())
                } else {
                    add(GifDecoder())
                }
            }.build()).build()
    }

    init {
        // Clearing first drops the layouts the base class registers by default, so afterwards only
        // states 1 to 4 have a layout, and states 1, 3 and 4 share item_status.
        itemStateLayoutMap.clear()
        itemStateLayoutMap[4] = R.layout.item_status
        //加载中
        itemStateLayoutMap[2] = R.layout.item_loading
        // 加载失败
        itemStateLayoutMap[3] = R.layout.item_status
        itemStateLayoutMap[1] = R.layout.item_status
    }

    private val imageLoader: ImageLoader get() = imageLoaderLazy.value

    override fun onBindStateLayout(itemHolder: DslViewHolder, state: Int) {
        super.onBindStateLayout(itemHolder, state)
        // Each lookup can return null because the state layouts differ, so every use below goes
        // through ?.
        val image = itemHolder.img(R.id.ivImg)
        val tvName = itemHolder.tv(R.id.tvName)
        val tvAction = itemHolder.tv(R.id.tvAction)

        when (state) {
            2 -> {
                (itemHolder.view(R.id.loading) as LoadingView?)?.start()
            }

            3 -> {
                // Coil.imageLoader returns the app-wide loader, and enqueue loads into the
                // ImageView asynchronously, so binding does not wait for the drawable.
                image?.let {
                    val loader = coil.Coil.imageLoader(it.context)
                    val builder = ImageRequest.Builder(it.context).data(R.drawable.wlcw).target(it)
                    builder.crossfade(true)
                    loader.enqueue(builder.build())
                }
                tvName?.text = "网络加载错误，"
                tvAction?.text = "请重新加载"
                tvAction?.run {
                    // setOnClickListener replaces any listener left from an earlier bind of this
                    // holder, so rebinding into another state swaps the action instead of stacking
                    // it.
                    setOnClickListener { view ->
                        onRetryClick(view)
                    }
                }
            }

            1 -> {
                tvName?.text = "暂无文件，"
                tvAction?.text = "立即识别"
                image?.let {
                    val loader = coil.Coil.imageLoader(it.context)
                    val builder = ImageRequest.Builder(it.context).data(R.drawable.zwwj).target(it)
                    builder.crossfade(true)
                    loader.enqueue(builder.build())
                }
                tvAction?.run {
                    setOnClickListener { view ->
                        this@AppAdapterStatusItem.onIdentifyClick(view)
                    }

                }
            }

            // State 0 binds only the action tap, which sends the same "refresh_home" event as a
            // retry in state 3.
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
        // Of the three handlers, only this one sends an event other than "refresh_home".
        sendEvent(true, "empty_action")
    }

    //重试
    private fun onRetryClick(itemView: View) {
        sendEvent(true, "refresh_home")
    }

    //刷新
    private fun onRefreshClick(itemView: View) {
        sendEvent(true, "refresh_home")
    }
}
