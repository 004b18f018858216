/*
 * Shows one document's name, time, size and thumbnail in a bottom sheet and lets the user rename
 * or delete it. Both actions open an XPopup dialog whose confirm callback passes the login token,
 * user id, document id and type to the HomeViewModel. The sheet does not close on confirm; it
 * closes when a "delete" or "rename" string tagged with TAG arrives on the _channel subscription,
 * which lives from onCreateView until onDestroyView cancels it. The three lateinit fields must be
 * filled by the secondary constructor before the view is created.
 */
package com.dallaza.allscan.wedgit

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import coil.imageLoader
import coil.request.ImageRequest

import com.android.common.channel.ChannelScope
import com.android.common.channel._channel
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.DocumentBean
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.utils.getFileSize
import com.dallaza.allscan.viewmodel.HomeViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.channels.ReceiveChannel

class DocumentBottomSheet() :
    BottomSheetDialogFragment() {
    companion object {
        const val TAG = "documentSheet"
    }

    // A sheet that the system recreates after a rotation or process death comes back through the
    // empty constructor, without its document, and closes in onViewCreated.
    constructor(document: DocumentBean, viewModel: HomeViewModel, loginResult: LoginResult) : this() {
        this.document = document
        this.viewModel = viewModel
        this.loginResult = loginResult
    }

    /**
     * Set only by the secondary constructor; reading any of them before that throws, which is why
     * onViewCreated checks document first.
     */
    private lateinit var document: DocumentBean
    private lateinit var viewModel: HomeViewModel
    private lateinit var loginResult: LoginResult

    /**
     * Kept so onDestroyView can cancel the subscription opened in onCreateView; reset to null once
     * the view is destroyed.
     */
    private var busSubscription: ReceiveChannel<*>? = null

    private fun dismissSheet(view: View) {
        dismiss()
    }

    private fun showRenameDialog(view: View) {
        XPopup.Builder(requireContext())
            .hasStatusBarShadow(false)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(true)
            .isDarkTheme(false)
            .asInputConfirm(
                "重命名",
                null,
                document.document_name,
                "请输入文件名称",
                {
                    renameDocument(it)
                },
                null,
                R.layout.dialog_center_impl_confirm,
            )
            .show()
    }

    private fun renameDocument(name: String) {
        // An empty name only shows a toast, and a name equal to the current one sends nothing, so
        // only a real change reaches the view model.
        if (!TextUtils.isEmpty(name)) {
            if (name != document.document_name) {
                viewModel.renameDoc(
                    loginResult.token,
                    loginResult.session.user_id,
                    document.id,
                    document.doc_type,
                    name
                )
            }
        } else {
            ToastUtils.showShort("名字不能为空")
        }
    }

    private fun showDeleteDialog(view: View) {
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .borderRadius(10f)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    // Runs once the popup's views exist, so the confirm button from the custom
                    // layout can be tinted red for the delete action.
                    popupView?.findViewById<TextView>(R.id.tv_confirm)?.setTextColor(Color.RED)
                }
            })
            .asConfirm(
                null,
                "确定要删除:${document.document_name}",
                "取消",
                "删除",
                {
                    deleteDocument()
                },
                null,
                false,
                R.layout.dialog_center_impl_confirm
            )
            .show()
    }

    private fun deleteDocument() {
        viewModel.deleteDoc(
            loginResult.token,
            loginResult.session.user_id,
            document.id,
            document.doc_type
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val tags = arrayOf(
            TAG,
        )
        // Stored in busSubscription so onDestroyView can cancel it, which ends the loop below.
        val subscription = _channel.openSubscription()
        busSubscription = subscription
        ChannelScope().launch {
            for (bus in subscription) {
                var event = bus.event
                if (event is String) {
                    // Because && binds tighter than || and tags holds only TAG, the first clause
                    // is false here, so only events tagged exactly with TAG are handled and a
                    // blank tag is ignored.
                    if (tags.isEmpty() && bus.tag.isBlank() || tags.contains(bus.tag)) {
                        when (event) {

                            "delete" -> {
                                // Closing here rather than in the dialog callbacks means the sheet
                                // goes away only once a matching event is received.
                                dismiss()
                            }

                            "rename" -> {
                                dismiss()
                            }

                            else -> {}

                        }

                    }
                }

            }
        }
        return inflater.inflate(R.layout.item_document_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning before any view is filled or listener set keeps the lateinit fields from being
        // read.
        if (!::document.isInitialized) return dismiss()
        view.findViewById<View>(R.id.btn_finish).setOnClickListener { dismissSheet(it) }
        view.findViewById<TextView>(R.id.tvTitle).text = document.document_name
        view.findViewById<TextView>(R.id.tvTime).text =
            TimeUtils.millis2String(document.create_time * 1000)
        view.findViewById<TextView>(R.id.tvSize).text =
            " | " + getFileSize(document.document_size.toLong())
        // The safe call skips loading if the layout has no ivImg; otherwise Coil loads the
        // thumbnail URL into it, showing the placeholder until it arrives and then crossfading.
        view.findViewById<ImageView>(R.id.ivImg)?.let { imageView ->
            val thnImageUrl = document.thn_image_url
            val context = imageView.context
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(thnImageUrl)
                .target(imageView)
                .apply(block = {
                    this.crossfade(true)
                    this.placeholder(R.drawable.bg_button_round)
                })
                .build()
            imageLoader.enqueue(request)
        }
        view.findViewById<View>(R.id.ivEdit).setOnClickListener { showRenameDialog(it) }
        view.findViewById<AppCompatTextView>(R.id.btnDelete)
            .setOnClickListener { showDeleteDialog(it) }
    }

    override fun onDestroyView() {
        // Cancelling stops the loop started in onCreateView, so a late event cannot call dismiss
        // on a sheet whose view is gone.
        busSubscription?.cancel()
        busSubscription = null
        super.onDestroyView()
    }

    fun reset() {
    }
}
