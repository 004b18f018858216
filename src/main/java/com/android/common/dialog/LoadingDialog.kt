/*
 * A dialog whose whole content is a ProgressBar on a transparent window. The two-argument show
 * resets cancelability each time before showing.
 */
package com.android.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * 加载中对话框：透明背景上的一个转圈进度条
 */
class LoadingDialog(context: Context, cancelable: Boolean) : Dialog(context) {

    init {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(cancelable)
        // Touching outside never dismisses it, even when cancelable lets the back key do so.
        setCanceledOnTouchOutside(false)
    }

    /**
     * 显示；页面已关闭或正在显示时不做处理
     */
    fun show(context: Context, cancelable: Boolean) {
        // A context that is not an Activity skips the finishing check, because the safe cast
        // yields null and null == true is false.
        if (isShowing || (context as? Activity)?.isFinishing == true) return
        setCancelable(cancelable)
        show()
    }
}
