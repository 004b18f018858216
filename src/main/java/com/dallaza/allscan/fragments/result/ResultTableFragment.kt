/*
 * Shows the result image of table recognition and lets the user save it. onCreate reads the
 * arguments, and they decide the path. When a positive doc id and doc type are given,
 * onFirstResume waits for the stored login and asks ResultViewModel to fetch the result, and
 * onDocResult then shows the returned file URL. Otherwise the local path is shown at once and the
 * save button stays visible. Saving sends the login token and ids to the view model, and
 * onSaveResult handles the outcome that the observers registered in onCreateView deliver.
 */
package com.dallaza.allscan.fragments.result

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.network.retrofit.BaseResp
import com.blankj.utilcode.util.FileUtils
import com.android.common.ui.statusbar.StatusBarUtil
import coil.load
import com.android.common.channel.sendEvent
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.DocResult
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.databinding.FragmentResultTableBinding
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.utils.ImgUtil
import com.dallaza.allscan.web.WebActivity
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

class ResultTableFragment : BaseFragment<FragmentResultTableBinding>() {
    /**
     * These stay 0 unless the arguments supply them, and only when both are above zero does
     * onFirstResume fetch from the server.
     */
    private var docId: Int = 0
    private var docType: Int = 0
    private var actionType: ActionType? = null
    private var cardType: CardType? = null
    private var loginResult: LoginResult? = null
    /**
     * Only the value "ToHomePage" makes back finish the activity instead of navigating up.
     */
    private var backPage: String = ""
    private var filePath: String = ""
    private var taskId: String = ""

    /**
     * On first access this creates the Downloads folder inside the activity cache directory if it
     * is missing.
     */
    private val tempDir: File by lazy {
        val path =
            requireActivity().cacheDir.absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        file
    }

    companion object {
        private const val ARG_BACK_PAGE = "back_page"
        private const val ARG_DOC_ID = "doc_id"
        private const val ARG_DOC_TYPE = "doc_type"
        private const val ARG_IMAGE_FILE_PATH = "mPath"
        private const val ARG_TASK_ID = "task_id"
    }

    private val resultViewModel by inject<ResultViewModel>()

    private val loginViewModel by inject<LoginViewModel>()

    /**
     * Starts WebActivity with the URL under "mPath" and open_type 1, using the clicked view's
     * context.
     */
    private fun openWebPage(fileUrl: String?, view: View) {
        val context = view.context
        val intent = Intent(requireContext(), WebActivity::class.java)
        intent.putExtra("mPath", fileUrl)
        intent.putExtra("open_type", 1)

        context.startActivity(intent)
    }

    /**
     * Dismisses the loading popup shown in onFirstResume before the fetch, whether the result
     * succeeded or failed.
     */
    private fun onDocResult(it: BaseResp<DocResult>) {
        loadingPopupView.dismiss()

        if (it.isSuccess()) {
            showImage(it.data?.file_url)
        } else {
            // Fall back to the path passed in the arguments
            showImage(filePath)
        }
    }

    /**
     * On success it sends "refresh_home" so the home screen can reload, then finishes the whole
     * activity.
     */
    private fun onSaveResult(it: BaseResp<*>) {
        if (it.isSuccess()) {
            ToastUtils.showShort("保存成功")
            sendEvent(true, "refresh_home")
            requireActivity().finish()
        } else {
            ToastUtils.showShort("保存失败")
        }
    }


    private fun onBackClick(view: View) {
        handleBackPress()
    }

    private fun onSaveClick(view: View) {
        // Does nothing until a login has been emitted, and the last two arguments are always sent
        // as empty strings.
        loginResult?.let { user ->
            resultViewModel.saveResult(
                user.token, user.session.user_id,
                docId, docType,
                taskId, "", ""
            )
        }
    }

    private fun showImage(fileUrl: String? = null) {
        // A null or empty URL only sets the error label, and it leaves the image and the button
        // listener unchanged.
        if (fileUrl.isNullOrEmpty()) {
            binding.tvName.text = "数据有误"
            return
        }

        // Coil loads whatever ImgUtil.getImgResByName returns for this URL.
        binding.ivImg.load(ImgUtil.getImgResByName(fileUrl)) {
            crossfade(true)
        }

        binding.tvName.text = FileUtils.getFileName(fileUrl)

        // The listener is set again on each call, so the button always opens the URL shown most
        // recently.
        binding.pBtn.setOnClickListener {
            openWebPage(fileUrl, it)
        }
    }

    override fun onFirstResume() {
        // This is collected in the view lifecycle scope and each emission is handled again, and an
        // empty list clears the login so that saving does nothing.
        loginViewModel.loginResultFlow().onEach {
            if (it.isEmpty()) {
                loginResult = null
                return@onEach
            }
            val user = it[0]
            loginResult = user

            // For example, docId 12 with docType 3 fetches the result and hides save, while docId
            // 0 shows filePath and keeps save visible.
            if (docId > 0 && docType > 0) { // 调用服务查询图片
                loadingPopupView.show()
                resultViewModel.fetchResult(
                    user.token, user.session.user_id,
                    docId, docType
                )
                binding.commTitle.commTitleBtnRight.visibility = View.GONE
            } else {
                binding.commTitle.commTitleBtnRight.visibility = View.VISIBLE
                showImage(
                    filePath
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun handleBackPress() {
        if (backPage == "ToHomePage") {
            requireActivity().finish()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentResultTableBinding {
        return FragmentResultTableBinding.inflate(inflater, container, false)
    }

    override fun init() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key falls back to 0 or "", which leads to the local-path branch.
        arguments?.let {
            backPage = it.getString(ARG_BACK_PAGE, "")
            docId = it.getInt(ARG_DOC_ID, 0)
            docType = it.getInt(ARG_DOC_TYPE, 0)
            filePath = it.getString(ARG_IMAGE_FILE_PATH, "")
            taskId = it.getString(ARG_TASK_ID, "")

            (it.getSerializable("actionType"))?.let {
                actionType = it as ActionType
            }

            (it.getSerializable("cardType"))?.let {
                cardType = it as CardType
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observers are bound to the view lifecycle, so results are delivered only while the
        // view exists.
        resultViewModel.docResult.observe(viewLifecycleOwner, this::onDocResult)
        resultViewModel.saveState.observe(viewLifecycleOwner, this::onSaveResult)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarUtil.setStatusBarColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
        (binding.commTitle).also {
            // The toolbar back arrow uses the same routing as the system back press.
            it.toolbar.setNavigationOnClickListener(this::onBackClick)
            it.tvTitle.text = "表格识别"
            (it.commTitleBtnRight).also { button ->
                button.text = getString(R.string.save)
                button.setOnClickListener(this::onSaveClick)
            }
        }

    }
}
