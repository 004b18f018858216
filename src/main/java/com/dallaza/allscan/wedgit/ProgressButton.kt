package com.dallaza.allscan.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dallaza.allscan.databinding.LayoutProgressButtonBinding

import g.o.a.o.m_2

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LayoutProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setState(state: m_2) {
        // The bar's max and position are set for every state before the label changes.
        binding.progress.max = state.a().c().toInt()
        binding.progress.progress = state.a().b().toInt()
        // c_2 and e_2 show the same label.
        when (state) {
            is m_2.c_2 -> {
                binding.button.text = "预览"
            }

            is m_2.f_2 -> {
                binding.button.text = "等待中"
            }

            is m_2.a -> {
                // This branch takes its label from the state's own data instead of a fixed string.
                binding.button.text = state.a().f()
            }

            is m_2.b -> {
                binding.button.text = "重试"
            }

            is m_2.d_2 -> {
                binding.button.text = "继续"
            }

            is m_2.e_2 -> {
                binding.button.text = "预览"
            }
        }
    }
}
