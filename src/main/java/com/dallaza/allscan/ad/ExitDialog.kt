/*
 * Centered XPopup dialog that confirms leaving the app and can also show an express ad. onCreate
 * sets the title, binds the optional ad into flAd and wires the two buttons. Cancel only
 * dismisses, while confirm dismisses and then finishes the host Activity. The dialog owns the ad
 * and destroys it in onDismiss.
 */
package com.dallaza.allscan.ad

import app.ads.ExpressAdBinder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dallaza.allscan.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class ExitDialog(context: Context, private val mTTAd: TTNativeExpressAd?) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_center_impl_exit
    }

    override fun onCreate() {
        val flAd = findViewById<FrameLayout>(R.id.flAd)
        val cancelText = findViewById<TextView>(R.id.tv_cancel)
        val confirmText = findViewById<TextView>(R.id.tv_confirm)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "确定要退出app吗？"
        // Clears flAd first, so the ad view is the frame's only child.
        flAd.removeAllViews()
        // mTTAd may be null. It is passed to the binder as it is, and render runs only when an ad
        // exists.
        ExpressAdBinder.bindAd(flAd, mTTAd)
        mTTAd?.render()

        cancelText.setOnClickListener { dismiss() }
        confirmText.setOnClickListener {
            dismiss()
            // Finishing happens only when the dialog's context is an Activity; otherwise confirm
            // just closes the dialog.
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    override fun onDismiss() {
        mTTAd?.destroy()
    }
}
