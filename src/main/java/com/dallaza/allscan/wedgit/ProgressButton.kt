/*
 * Button laid over a progress bar, both from LayoutProgressButtonBinding, that setState updates
 * from a DownloadState: the bar from its sizes and the label from its kind.
 */
package com.dallaza.allscan.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dallaza.allscan.databinding.LayoutProgressButtonBinding

import com.android.common.download.DownloadState

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LayoutProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setState(state: DownloadState) {
        // Both sizes are cast to Int for the bar, whose max is the total and progress the
        // downloaded amount; 512 of 2048 fills a quarter.
        binding.progress.max = state.info().totalSize.toInt()
        binding.progress.progress = state.info().downloadSize.toInt()
        // None and Finished show the same label.
        when (state) {
            is DownloadState.None -> {
                binding.button.text = "预览"
            }

            is DownloadState.Waiting -> {
                binding.button.text = "等待中"
            }

            is DownloadState.Downloading -> {
                // While downloading, the label shows the percentage text from the state's info
                // instead of a fixed word.
                binding.button.text = state.info().percentStr()
            }

            is DownloadState.Failed -> {
                binding.button.text = "重试"
            }

            is DownloadState.Stopped -> {
                binding.button.text = "继续"
            }

            is DownloadState.Finished -> {
                binding.button.text = "预览"
            }
        }
    }
}
