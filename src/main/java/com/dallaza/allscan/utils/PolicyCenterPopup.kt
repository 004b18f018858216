/*
 * Centre popup that shows the two agreement texts with links and asks the user to accept them. Its
 * title, buttons and body are filled in onCreate. Accepting stores true under "first_policy"
 * through SpUtils before closing. Declining only closes, so the stored flag is left as it was.
 */
package com.dallaza.allscan.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import app.util.AgreementLinks

import com.android.common.utils.SpUtils
import com.dallaza.allscan.R
import com.lxj.xpopup.core.CenterPopupView

class PolicyCenterPopup(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_center_impl_confirm

    @SuppressLint("SetTextI18n")
    override fun onCreate() {

        // Every lookup is null-checked, so a view missing from the layout is simply skipped.
        var tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle?.text =
            context.getString(R.string.user_agreement) + "和" + context.getString(R.string.policy_agreement)

        var tvDismiss = findViewById<TextView>(R.id.tv_cancel)?.also {
            it.text = "暂不使用"
            it.setOnClickListener { dismiss() }
        }
        var tvConfirm = findViewById<TextView>(R.id.tv_confirm)?.also {
            it.text = "同意"
            it.setOnClickListener {
                SpUtils.putValue("first_policy", true)
                dismiss()
            }
        }
        val popupContent = findViewById<TextView>(R.id.tv_content)
        if (null != popupContent) {
            val beforeStr: String = context.getString(R.string.frist_policy_start)
            val middleStr: String = context.getString(R.string.and)
            val nextStr: String = context.getString(R.string.frist_policy_end)
            AgreementLinks.appendAgreementLinks(popupContent, beforeStr, middleStr, nextStr)
        }

    }

}
