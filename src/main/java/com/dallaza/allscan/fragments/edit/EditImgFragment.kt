/*
 * Shows one page per captured image in a ViewPager2 and lets the user filter, rotate and step
 * through them; the main button uploads the current page for the chosen action. Most actions reply
 * with a task. onTask keeps its id and starts polling, and every polled result goes through
 * onResult. onResult uses viewModel.pageFlow both as progress and, once it reaches 100, as the
 * flag that ignores later results. navigate then builds the next screen's arguments from filePath,
 * taskId and the two types. ID-card pages are saved by the page itself without an upload.
 */
package com.dallaza.allscan.fragments.edit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.network.retrofit.BaseResp
import com.android.common.channel.sendEvent
import com.android.common.ui.statusbar.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.bean.Task
import com.dallaza.allscan.databinding.FragmentEditImgBinding
import com.dallaza.allscan.dealimg.DealImgFragment
import com.dallaza.allscan.dealimg.IdCardFragment
import com.dallaza.allscan.dealimg.ImgDataViewModel
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.viewmodel.HomeViewModel
import com.dallaza.allscan.wedgit.BottomFilter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.android.ext.android.inject
import java.io.File

/**
 * 编辑与识别：显示每页图片（滤镜、旋转），上传当前页并轮询识别结果，完成后进入结果页
 */
class EditImgFragment : BaseFragment<FragmentEditImgBinding>() {
    /**
     * Read from arguments in onCreate. recognise sends any action it does not match, null
     * included, to text recognition.
     */
    var actionType: ActionType? = null //类型
    var cardType: CardType? = null // 证件类型
    var imagePaths: ArrayList<String>? = null
    /**
     * Stays -1 when the argument is missing; only document scanning sends it.
     */
    private var docId = -1
    private var docType = -1
    /**
     * Opened by recognise and dismissed by whichever handler ends the round, or by onDestroy.
     */
    var popupView: BasePopupView? = null // 识别中
    /**
     * Set from the login flow in onFirstResume. While it is null, recognise asks the user to log
     * in.
     */
    var loginResult: LoginResult? = null
    val viewModel: HomeViewModel by inject()
    private val loginViewModel: LoginViewModel by inject()
    /**
     * Shared with the other fragments of the activity; the retake button empties its uri list.
     */
    private val imgDataViewModel: ImgDataViewModel by activityViewModels()
    private lateinit var pageAdapter: EditImgPageAdapter
    /**
     * Crop saved by the last upload; navigate passes it on as mPath.
     */
    private var filePath = "" // 上传的图片
    private var taskId = ""
    /**
     * Only translation shows the language buttons, so text recognition always sends the default
     * source code zh.
     */
    private var from = "zh"
    private var to = "en"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEditImgBinding {
        return FragmentEditImgBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys keep the defaults: null types and list, and -1 ids.
        arguments?.let {
            it.getSerializable("actionType")?.let { t -> actionType = t as ActionType }
            it.getSerializable("cardType")?.let { t -> cardType = t as CardType }
            imagePaths = it.getStringArrayList("mPath")
            docId = it.getInt("doc_id", -1)
            docType = it.getInt("doc_type", -1)
        }
        // 上传得到任务后轮询结果；结果的 process 写入 pageFlow，到 100 时停止轮询
        viewModel.img2txtTask.observe(this) { onTask(it) { id -> lifecycleScope.launch { translateWithTimeout(id) } } }
        viewModel.tranTask.observe(this) { onTask(it) { id -> lifecycleScope.launch { runTranWithTimeout(this@EditImgFragment, id) } } }
        viewModel.generalTask.observe(this) { onTask(it) { id -> lifecycleScope.launch { runGeneralWithTimeout(this@EditImgFragment, id) } } }
        viewModel.img2tableTask.observe(this) { onTask(it) { id -> fetchImg2tableWithTimeout(id) } }
        viewModel.img2txtResult.observe(this) { r ->
            onResult(r, r.data?.process) {
                // data is non-null here, because done runs only when process, read from data, was
                // 100.
                navigate(R.id.action_editImgFragment_to_resultFragment, r.data!!.api_id) {
                    putString("dst_content", r.data!!.words)
                }
            }
        }
        viewModel.tranResult.observe(this) { r ->
            onResult(r, r.data?.process) {
                navigate(R.id.action_editImgFragment_to_resultFragment, r.data!!.api_id) {
                    putString("src_content", r.data!!.src_content)
                    putString("dst_content", r.data!!.dst_content)
                }
            }
        }
        viewModel.generalResult.observe(this) { r ->
            onResult(r, r.data?.process) {
                navigate(R.id.action_editImgFragment_to_seeAllThingFragment, r.data!!.api_id) {
                    putString("scan_result", r.data!!.content)
                }
            }
        }
        viewModel.img2tableResult.observe(this) { r ->
            onResult(r, r.data?.process) {
                navigate(R.id.action_editImgFragment_to_resultTableFragment, r.data!!.api_id) {
                    // args runs after the common keys, so the table file's URL replaces the
                    // uploaded image path under mPath.
                    putString("mPath", r.data!!.file_url)
                }
            }
        }
        // 文档扫描：服务端直接存为文档，回到首页刷新
        viewModel.scanResult.observe(this) {
            popupView?.dismiss()
            if (it.isSuccess) {
                ToastUtils.showShort("保存成功")
                // Sent before finishing, so listeners of refresh_home hear of the save.
                sendEvent(true, "refresh_home")
                requireActivity().finish()
            } else {
                ToastUtils.showShort(it.errorMsg ?: "识别失败")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        binding.commTitle.apply {
            tvTitle.text = "编辑"
            toolbar.setNavigationOnClickListener { handleBackPress() }
            commTitleBtnRight.apply {
                visibility = View.VISIBLE
                text = "滤镜"
                setOnClickListener {
                    // Opens the filter sheet for the page on screen; nothing opens when its
                    // fragment is not found.
                    currentPage()?.let { page ->
                        XPopup.Builder(requireContext()).asCustom(BottomFilter(requireContext(), page)).show()
                    }
                }
            }
        }
        // 只有图片翻译选择语言
        if (actionType != ActionType.PAT_FIGURE_TRANSLATION) {
            binding.btnOrl.visibility = View.GONE
            binding.tvTop.visibility = View.GONE
            binding.btnTarget.visibility = View.GONE
        }
        // The picker returns the language code, kept in from or to, and the display name shown on
        // the button.
        binding.btnOrl.setOnClickListener { chooseLanguage("源语言") { code, name -> from = code; binding.btnOrl.text = name } }
        binding.btnTarget.setOnClickListener { chooseLanguage("目标语言") { code, name -> to = code; binding.btnTarget.text = name } }

        pageAdapter = EditImgPageAdapter(this)
        // Swiping is off, so pages change only through the arrow buttons.
        binding.vpMain.isUserInputEnabled = false
        binding.vpMain.adapter = pageAdapter
        // ViewPager2 rejects a limit below 1, hence the guard. Keeping every page alive keeps
        // filter and rotation edits on pages not shown, and lets currentPage find any page by tag.
        if (pageAdapter.itemCount > 0) {
            binding.vpMain.offscreenPageLimit = pageAdapter.itemCount
        }
        if (pageAdapter.itemCount > 1) {
            //多于1个显示左右控制
            binding.bgControl.visibility = View.VISIBLE
            // With three pages, left on page 0 and right on page 2 do nothing, which keeps the
            // index in range.
            binding.btnLeft.setOnClickListener {
                if (binding.vpMain.currentItem >= 1) binding.vpMain.currentItem = binding.vpMain.currentItem - 1
            }
            binding.btnRight.setOnClickListener {
                if (binding.vpMain.currentItem < pageAdapter.itemCount - 1) binding.vpMain.currentItem = binding.vpMain.currentItem + 1
            }
        }
        binding.vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Launched in the view's scope, so it stops with the view.
                viewLifecycleOwner.lifecycleScope.launch { updateIndicator(binding, pageAdapter) }
            }
        })
        binding.btnRotating.setOnClickListener {
            (currentPage() as? DealImgFragment)?.rotateImage()
        }
        binding.btnBack.setOnClickListener {
            // 重拍
            imgDataViewModel.uris.clear()
            findNavController().navigate(R.id.action_editImgFragment_to_cameraFragment, Bundle().apply {
                actionType?.let { t -> putSerializable("actionType", t) }
                cardType?.let { t -> putSerializable("cardType", t) }
            })
        }
        if (actionType == ActionType.CERTIFICATE_SCANNING) {
            // Only the label changes; the click still goes to recognise.
            binding.btnScan.text = getString(R.string.save)
        }
        binding.btnScan.setOnClickListener { recognise() }
    }

    override fun onFirstResume() {
        loginViewModel.loginResultFlow().onEach {
            // Collected in the view's scope. An empty list leaves loginResult null, which counts
            // as logged out.
            loginResult = it.firstOrNull()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // 上传当前页，按类型识别
    private fun recognise() {
        val page = currentPage()
        // Checked before login, so saving an ID card needs no account.
        if (page is IdCardFragment) {
            // 证件：合成后保存到相册
            page.saveCard()
            return
        }
        val user = loginResult
        if (user == null) {
            ToastUtils.showShort("该功能需要登陆")
            startActivity(Intent(requireContext(), LoginAction::class.java))
            return
        }
        // A page of another kind, or a failed crop, gives an empty path and ends here.
        filePath = (page as? DealImgFragment)?.saveCroppedImage() ?: ""
        if (filePath.isEmpty()) {
            ToastUtils.showShort("图片处理失败")
            return
        }
        val file = File(filePath)
        // Sent as form field file, with the saved crop as an image/jpeg body.
        val image = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))
        // Back and outside taps cannot close the dialog, so only the reply handlers or onDestroy
        // do.
        popupView = XPopup.Builder(requireContext())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asLoading()
            .setTitle("识别中...")
            .show()
        val token = user.token
        val userId = user.session.user_id
        // Any other action, null included, goes to text recognition. Document scanning alone sends
        // docId and the fixed value 107.
        when (actionType) {
            ActionType.PAT_FIGURE_TRANSLATION -> viewModel.getTran(token, userId, from, to, image)
            ActionType.SEE_ALL_THINGS -> viewModel.getGeneral(token, userId, image)
            ActionType.FORM_RECOGNITION -> viewModel.getImg2table(token, userId, image)
            ActionType.DOCUMENT_SCANNING -> viewModel.getDocScanning(token, userId, docId, 107, image)
            else -> viewModel.getImg2txt(token, userId, from, image)
        }
    }

    /**
     * Common handling of an upload reply: a task with data starts polling through poll. Anything
     * else closes the dialog and shows the server message or 识别失败.
     */
    private fun onTask(resp: BaseResp<Task>, poll: (String) -> Unit) {
        val task = resp.data
        if (resp.isSuccess && task != null) {
            taskId = task.task_id
            // Without this reset, a previous round that ended at 100 would make onResult drop
            // every result of the new task.
            viewModel.pageFlow.value = 0
            poll(task.task_id)
        } else {
            popupView?.dismiss()
            ToastUtils.showShort(resp.errorMsg ?: "识别失败")
        }
    }

    private fun onResult(resp: BaseResp<*>, process: Int?, done: () -> Unit) {
        // Example: results with process 30 and 70 only update pageFlow, and 100 closes the dialog
        // and runs done. Any later result, even another 100, returns here, so the next screen
        // opens only once.
        if (viewModel.pageFlow.value >= 100) return
        if (!resp.isSuccess || process == null) {
            // 查询失败，停止轮询
            viewModel.pageFlow.value = 100
            popupView?.dismiss()
            ToastUtils.showShort(resp.errorMsg ?: "识别失败")
            return
        }
        viewModel.pageFlow.value = process
        if (process == 100) {
            popupView?.dismiss()
            done()
        }
    }

    /**
     * Common arguments for every result screen. doc_type carries the result's api_id, and args
     * runs last so it can add or replace keys.
     */
    private fun navigate(action: Int, apiId: Int, args: Bundle.() -> Unit) {
        findNavController().navigate(action, Bundle().apply {
            putString("mPath", filePath)
            putString("task_id", taskId)
            putInt("doc_type", apiId)
            actionType?.let { t -> putSerializable("actionType", t) }
            cardType?.let { t -> putSerializable("cardType", t) }
            args()
        })
    }

    /**
     * Entries are pairs of display name and code. The list shows the names, and position maps back
     * to the code.
     */
    private fun chooseLanguage(title: String, chosen: (String, String) -> Unit) {
        val languages = LanguageListInitializer()
        XPopup.Builder(requireContext())
            .asCenterList(title, languages.map { it.first }.toTypedArray()) { position, text ->
                chosen(languages[position].second, text)
            }.show()
    }

    /**
     * ViewPager2 的页面 fragment 以 "f" + itemId 为 tag，itemId 即位置
     */
    private fun currentPage(): Fragment? {
        return childFragmentManager.findFragmentByTag("f${binding.vpMain.currentItem}")
    }

    override fun handleBackPress() {
        findNavController().navigateUp()
    }

    override fun onDestroy() {
        popupView?.dismiss()
        // Main.immediate starts the compression at once, before super.onDestroy. This new scope is
        // not cancelled with the fragment, so the work can go on after it.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            compressImages()
        }
        super.onDestroy()
    }
}
