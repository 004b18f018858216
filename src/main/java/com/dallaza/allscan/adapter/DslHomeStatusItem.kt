/*
 * List row that shows the home screen's state through a status code. Status 1 shows an empty
 * notice, 2 starts a loading spinner, 3 shows a network error and 0 only wires the action view.
 * The action texts post string events through sendEvent: "empty_action" for the empty state and
 * "refresh_home" for 0 and 3. The clicks go through clickFlow and throttleFirst(300L) and are
 * collected in lifecycleScope. setStatus rebinds the row only when the code changes.
 */
package com.dallaza.allscan.adapter

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import coil.load
import com.android.common.channel.sendEvent
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.wedgit.clickFlow
import com.dallaza.allscan.wedgit.throttleFirst
import com.lxj.xpopup.widget.LoadingView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DslHomeStatusItem : DslAdapterItem() {

    /**
     * Holds the state code read by onItemBind: 0, 1, 2 or 3. Any other value binds nothing.
     */
    private var status: Int = 0

    init {
        itemLayoutId = R.layout.item_status
        itemWidth = ViewGroup.LayoutParams.MATCH_PARENT
        // A new row starts at 2, so it shows the loading spinner until setStatus gives another
        // code.
        status = 2
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        val ivImg = itemHolder.img(R.id.ivImg)
        val tvName = itemHolder.tv(R.id.tvName)
        val tvAction = itemHolder.tv(R.id.tvAction)
        when (status) {
            1 -> {
                // The empty state uses fixed text and the zwwj image.
                tvName?.text = "暂无文件，"
                tvAction?.text = "立即识别"
                ivImg?.run {
                    load(R.drawable.zwwj) {
                        crossfade(true)
                    }
                }
                tvAction?.clickFlow()?.throttleFirst(300L)?.onEach {
                    sendEvent(true, "empty_action")
                }?.launchIn(lifecycleScope)
            }

            2 -> {
                itemHolder.v<LoadingView>(R.id.loading)?.start()
            }

            3 -> {
                ivImg?.run {
                    load(R.drawable.wlcw) {
                        crossfade(true)
                    }
                }
                tvName?.text = "网络加载错误，"
                tvAction?.text = "请重新加载"
                tvAction?.clickFlow()?.throttleFirst(300L)?.onEach {
                    sendEvent(true, "refresh_home")
                }?.launchIn(lifecycleScope)
            }

            // Status 0 sets no text or image, so the layout's defaults stay, and only the refresh
            // action is wired.
            0 -> {
                tvAction?.clickFlow()?.throttleFirst(300L)?.onEach {
                    sendEvent(true, "refresh_home")
                }?.launchIn(lifecycleScope)
            }
        }
    }


    fun setStatus(status: Int) {
        // Skips the update when the code is unchanged. For example, setStatus(2) on a new row does
        // nothing, while setStatus(3) stores 3 and calls updateAdapterItem to rebind.
        if (this.status != status) {
            this.status = status
            updateAdapterItem()
        }
    }
}
