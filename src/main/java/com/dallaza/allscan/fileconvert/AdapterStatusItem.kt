/*
 * Supplies the status row that a DslAdapter list shows in place of its items, and fills it in
 * according to the state number it is bound with. The init block pairs states 1, 3 and 4 with
 * item_status and state 2 with item_loading. _onBindStateLayout then runs on each bind: state 2
 * starts the spinner, state 1 shows the empty picture and text, and states 3 and 0 make a
 * throttled tap on tvAction send a "refresh" event.
 */
package com.dallaza.allscan.fileconvert

import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.android.common.channel.sendEvent
import com.angcyo.dsladapter.DslAdapterStatusItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.wedgit.clickFlow
import com.dallaza.allscan.wedgit.throttleFirst
import com.lxj.xpopup.widget.LoadingView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AdapterStatusItem : DslAdapterStatusItem() {
    init {
        // state -> layout
        q2().clear()
        // States 1, 3 and 4 share item_status, so the bind below tells them apart by type, not by
        // layout.
        q2()[4] = R.layout.item_status
        q2()[2] = R.layout.item_loading
        q2()[3] = R.layout.item_status
        q2()[1] = R.layout.item_status
    }

    override fun _onBindStateLayout(itemHolder: DslViewHolder, type: Int) {
        super._onBindStateLayout(itemHolder, type)
        // Each view below is treated as nullable and used through safe calls, so a missing one is
        // skipped.
        val ivImg = itemHolder.D(R.id.ivImg)
        val tvName = itemHolder.X(R.id.tvName)
        val tvAction = itemHolder.X(R.id.tvAction)
        // Any type not listed here, such as 4, gets only the super binding.
        when (type) {
            // loading
            2 -> {
                (itemHolder.Y(R.id.loading) as LoadingView?)?.start()
            }
            // empty
            1 -> {
                // The label reads "no files yet", and the zwwj drawable is loaded into ivImg
                // through Coil's image loader.
                tvName?.text = "暂无文件"
                ivImg?.let {
                    it.context.imageLoader.enqueue(
                        ImageRequest.Builder(it.context)
                            .data(R.drawable.zwwj)
                            .target(it)
                            .h(true)
                            .build()
                    )
                }
            }
            // error
            3 -> {
                ivImg?.let {
                    it.context.imageLoader.enqueue(
                        ImageRequest.Builder(it.context)
                            .data(R.drawable.wlcw)
                            .target(it)
                            .h(true)
                            .build()
                    )
                }
                // The two views read as one sentence: "network loading error," then "please
                // reload".
                tvName?.text = "网络加载错误，"
                tvAction?.text = "请重新加载"
                // Taps are throttled at 300L before sendEvent(true, "refresh") fires, and the flow
                // is collected in lifecycleScope.
                tvAction?.clickFlow()?.throttleFirst(300L)?.onEach {
                    //重新加载
                    sendEvent(true,"refresh")
                }?.launchIn(lifecycleScope)
            }
            // State 0 uses the same refresh wiring but changes no text, so tvAction keeps what its
            // layout shows.
            0 -> {
                tvAction?.clickFlow()?.throttleFirst(300L)?.onEach {
                    sendEvent(true,"refresh")
                }?.launchIn(lifecycleScope)
            }
        }
    }
}
