/*
 * Shows a centred popup for renaming a document: the input field starts with the current name, and
 * confirming either rejects an empty name with a toast, closes without changes, or asks the view
 * model to rename the document and then closes. The rename request carries the login token, the
 * user id, the document id and its type. Cancel only dismisses. The view lookups in onCreate rely
 * on ids in the layout returned by getImplLayoutId.
 */
package com.dallaza.allscan.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.textfield.TextInputEditText
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.DocumentBean
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.viewmodel.HomeViewModel
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class InputDialog(context: Context, private val loginResult: LoginResult, private val viewModel: HomeViewModel, private val documentBean: DocumentBean) : CenterPopupView(context) {

    override fun onCreate() {
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val etInput = findViewById<TextInputEditText>(R.id.et_input)
        etInput.hint = "请输入文件名称"
        tvTitle.text = "重命名"
        etInput.setText(documentBean.document_name)
        // Puts the cursor after the prefilled name, so typing adds to it.
        etInput.setSelection(documentBean.document_name.length)
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // Trimming makes an input of only spaces count as empty.
            val input = etInput.text.toString().trim()
            if (!TextUtils.isEmpty(input)) {
                // The trimmed input is compared, so "report " equals "report" and closes without
                // sending a request.
                if (input == documentBean.document_name) {
                    //没改名字
                    dismiss()
                } else {
                    viewModel.renameDoc(
                        loginResult.token,
                        loginResult.session.user_id,
                        documentBean.id,
                        documentBean.doc_type,
                        input
                    )
                    // Closes as soon as the rename is sent, without waiting for its result.
                    dismiss()
                }
            } else {
                ToastUtils.showShort("名字不能为空")
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_center_input
    }

    override fun onDismiss() {

    }
}
