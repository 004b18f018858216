/*
 * Shows a recognition result as an image plus editable text, and lets the user verify, select,
 * copy, save or rescan it. onCreate reads the navigation arguments, onCreateView subscribes to the
 * view model's docResult and saveState, and onViewCreated wires the buttons. onFirstResume
 * collects the login state; each emission that carries a user calls fetchResult, which either
 * requests the stored document or shows the passed dstContent. Saving sends the trimmed edited
 * text with the user's token and id, and a successful save closes the hosting activity.
 */
package com.dallaza.allscan.fragments.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.network.retrofit.BaseResp
import com.android.common.ui.statusbar.StatusBarUtil.setStatusBarColor
import coil.load
import com.android.common.channel.sendEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.bean.DocResult
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.databinding.FragmentResultBinding
import com.dallaza.allscan.dealimg.ImgDataViewModel
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.login.LoginViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import java.io.File

class ResultFragment : BaseFragment<FragmentResultBinding>() {
    /**
     * Path read from the "mPath" argument; this local image is shown first and may be replaced by
     * the server's image_url once a result loads.
     */
    private var filePath: String? = null
    /**
     * docId and docType default to 0, and fetchResult only asks the server when both are above 0.
     */
    private var docId = 0
    private var docType = 0
    private var actionType: ActionType? = null
    private var cardType: CardType? = null
    /**
     * Stays null until the login flow emits a user; while null, saving does nothing and no result
     * is fetched.
     */
    private var loginResult: LoginResult? = null
    /**
     * srcContent is sent back unchanged on save, while the saved destination text comes from the
     * editor rather than dstContent.
     */
    private var srcContent = ""
    private var dstContent = ""
    /**
     * Only the value "ToHomePage" changes back behaviour, so any other value navigates up.
     */
    private var backPage = ""
    private var taskId = ""
    /**
     * Scoped to the activity, so its uris outlive this fragment and are cleared before returning
     * to the camera.
     */
    private val imgDataViewModel by activityViewModels<ImgDataViewModel>()
    private val resultViewModel by inject<ResultViewModel>()
    private val loginViewModel by inject<LoginViewModel>()

    companion object {

    }

    override fun init() {

    }

    override fun onFirstResume() {

        // Saving and loading results both need a logged-in user
        loginViewModel.loginResultFlow().onEach {
            // A null or empty list counts as logged out, so a toast is shown and no fetch is made;
            // a later emission with a user still triggers fetchResult.
            if (it.isNullOrEmpty()) {
                loginResult = null
                ToastUtils.showShort("该功能需要登陆")
            } else {
                loginResult = it[0]
                fetchResult()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun handleBackPress() {
        // Finishing the activity skips the back stack entirely instead of popping to the previous
        // fragment.
        if (backPage == "ToHomePage") {
            requireActivity().finish()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentResultBinding = FragmentResultBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default, which means fetchResult falls back to
        // showing an empty dstContent.
        arguments?.run {
            filePath = getString("mPath")
            backPage = getString("back_page", "")
            taskId = getString("task_id", "")
            docId = getInt("doc_id", 0)
            docType = getInt("doc_type", 0)
            getString("src_content")?.let { srcContent = it }
            getString("dst_content")?.let { dstContent = it }
            // The casts assume the serialized values are of these enum types.
            getSerializable("actionType")?.let { actionType = it as ActionType }
            getSerializable("cardType")?.let { cardType = it as CardType }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Observers are tied to the view lifecycle, so results arriving while the view is
        // destroyed are not delivered to a stale binding.
        resultViewModel.docResult.observe(viewLifecycleOwner) {
            onResultLoaded(it)
        }
        resultViewModel.saveState.observe(viewLifecycleOwner) {
            onSaveResult(it)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), com.dallaza.allscan.R.color.colorPrimary)
        )

        binding.commTitle.let {
            it.toolbar.setNavigationOnClickListener(::onBackClick)
            it.tvTitle.text = "识别结果"
            it.commTitleBtnRight.apply {
                text = getString(com.dallaza.allscan.R.string.save)
                visibility = View.VISIBLE
                setOnClickListener { v -> onSaveClick(binding, v) }
            }
        }
        filePath?.let {
            binding.ivImg.load(File(it)) {
                crossfade(true)
            }
        }
        binding.btnVerify.setOnClickListener { v -> toggleImageVisibility(binding, v) }
        binding.btnAllSelect.setOnClickListener { v -> focusAndSelectText(binding, v) }
        binding.btnCopy.setOnClickListener { v ->
            copyContentToClipboard(
                binding,
                v
            )
        }
        binding.btnBack.setOnClickListener(::navigateToCamera)
        LogUtils.e("$actionType   $filePath  $docId $docType ")
    }

    private fun onResultLoaded(response: BaseResp<DocResult>) {
        // The loading popup is dismissed on failure as well, where the error is only logged and
        // the editor is left as it was.
        loadingPopupView.dismiss()
        if (response.isSuccess) {
            binding.ivImg.load(response.data?.image_url) {
                crossfade(true)
            }
            // A null dst_content leaves both the field and the editor untouched.
            response.data?.dst_content?.let {
                dstContent = it
                binding.etContent.setText(dstContent)
            }
            response.data?.src_content?.let {
                srcContent = it
            }

        } else {
            LogUtils.e(response.errorMsg)
        }
    }

    private fun onSaveResult(response: BaseResp<*>) {
        if (response.isSuccess) {
            ToastUtils.showShort("保存成功")
            // Pops the back stack, then posts "refresh_home" with true, then finishes the
            // activity, so the home screen is told to reload before this screen goes away.
            findNavController().popBackStack()
            sendEvent(true, "refresh_home")
            requireActivity().finish()
        } else {
            ToastUtils.showShort("保存失败")
        }
    }

    private fun toggleImageVisibility(binding: FragmentResultBinding, view: View) {
        if (binding.ivImg.visibility == View.VISIBLE) {
            binding.ivImg.visibility = View.GONE
        } else {
            binding.ivImg.visibility = View.VISIBLE
        }
    }

    private fun focusAndSelectText(binding: FragmentResultBinding, view: View) {
        binding.etContent.apply {
            setSelectAllOnFocus(true)
            // Making the view focusable in touch mode lets requestFocus succeed, so selectAll
            // marks the whole text.
            isFocusableInTouchMode = true
            requestFocus()
            selectAll()
        }
    }

    private fun copyContentToClipboard(binding: FragmentResultBinding, view: View) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as
                ClipboardManager
        // Copies whatever is currently in the editor, including the user's edits, rather than the
        // loaded dstContent.
        clipboard.setPrimaryClip(ClipData.newPlainText("allScan", binding.etContent.text.toString()))
        ToastUtils.showShort("复制成功")
    }

    private fun navigateToCamera(view: View) {
        // Clearing the shared uris makes the camera start with no images; only actionType and
        // cardType are passed on, and each is added only when not null.
        imgDataViewModel.uris.clear()
        findNavController().navigate(
            com.dallaza.allscan.R.id.action_resultFragment_to_cameraFragment,
            Bundle().apply {
                actionType?.let { putSerializable("actionType", it) }
                cardType?.let { putSerializable("cardType", it) }
            }
        )
    }

    private fun onBackClick(view: View) {
        handleBackPress()
    }

    private fun onSaveClick(binding: FragmentResultBinding, view: View) {
        // Whitespace-only text counts as empty, for example "  " trims to "" and shows the toast.
        if (binding.etContent.text.toString().trim().isEmpty()) {
            ToastUtils.showShort("内容不能为空")
        } else {
            // Without a logged-in user the click does nothing and shows no message.
            loginResult?.let {
                resultViewModel.saveResult(
                    it.token, it.session.user_id, docId, docType, taskId, srcContent,
                    binding.etContent.text.toString().trim()
                )
            }

        }
    }

    // Loads a stored document when ids were passed, otherwise shows the passed text
    private fun fetchResult() {
        loginResult?.let {
            // For example docId 5 with docType 0 skips the request and shows the passed dstContent
            // instead.
            if (docId > 0 && docType > 0) {
                resultViewModel.fetchResult(it.token, it.session.user_id, docId, docType)
            } else {
                binding.etContent.apply {
                    setText(dstContent)
                }
            }

        }
    }
}
