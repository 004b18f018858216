/*
 * Shows a document-conversion screen whose title, allowed file types and offered target formats
 * all follow the ActionType passed in the arguments. Once MANAGE_EXTERNAL_STORAGE is granted,
 * startConvert asks FileConvertViewModel to scan local documents, and its convertListLiveData
 * feeds onDataLoaded, which rebuilds the list under two fixed header rows: one to pick a file and
 * one to open the conversion list. A tapped list row and a file picked through FileSelector pass
 * the same gate. With no cached loginResult the login screen opens, and a non-VIP result opens
 * VipActivity. A VIP gets a popup of formats that navigates to the deal fragment with the file and
 * a "type" string, and loginResult is kept current by a flow collected from onFirstResume.
 */
package com.dallaza.allscan.fileconvert

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.common.ui.statusbar.StatusBarUtil
import com.angcyo.dsladapter.data.Page
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslItemDecoration
import com.angcyo.dsladapter.data.updateData
import com.angcyo.dsladapter.data.updateOrCreateItemByClass
import com.angcyo.dsladapter.findItemByTag
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.adapter.AppAdapterStatusItem
import com.dallaza.allscan.bean.FileConvertData
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.databinding.FragmentDoctConvertBinding
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.fileselect.FileSelector
import com.dallaza.allscan.fileselect.FileType
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.vip.VipActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

class DocConvertFragment : BaseFragment<FragmentDoctConvertBinding>() {
    /**
     * Read from the "back_page" argument in onCreate; handleBackPress navigates up when it is null
     * or blank and finishes the whole activity when it equals "ToHomePage".
     */
    private var backPage: String? = null
    private val loginViewModel: LoginViewModel by inject()
    private var itemDecoration = DslItemDecoration()
    private val fileConvertViewModel: FileConvertViewModel by inject()
    /**
     * Public so FileSelectCallBack can read it at the moment a file is picked; null means not
     * logged in, and it is replaced by the first element of each emission of loginResultFlow, so
     * it stays null until onFirstResume has started collecting.
     */
    var loginResult: LoginResult? = null
    /**
     * The adapter is a fragment field, not tied to the view, so its header and data items survive
     * a view recreation; that is why the header blocks in onViewCreated look items up by tag
     * before adding them.
     */
    private var adapter: DslAdapter = DslAdapter().apply { dslAdapterStatusItem = AppAdapterStatusItem() }
    /**
     * Null when the arguments carry no "actionType"; then no title is set, the pick-file row does
     * nothing on click, and handleFileSelected shows no popup even for a VIP.
     */
    var actionType: ActionType? = null
    /**
     * Created on the first file pick from inside a click handler, so the fragment is attached by
     * then; the one instance is reused for every FileSelector.select call.
     */
    private val fileSelectCallBack: FileSelectCallBack by lazy {
        FileSelectCallBack(this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDoctConvertBinding = FragmentDoctConvertBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before onViewCreated, because the title switch and both header
        // rows depend on actionType. The cast assumes anything stored under "actionType" is an
        // ActionType; any other Serializable throws ClassCastException.
        arguments?.let {
            backPage = it.getString("back_page")
            val action = it.getSerializable("actionType")
            if (action != null) {
                actionType = action as ActionType
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // registered again each time the view is recreated; every emission replaces the whole list
        // through onDataLoaded.
        fileConvertViewModel.convertListLiveData.observe(viewLifecycleOwner){
            onDataLoaded(it)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setStatusBarColorLight(requireActivity(), Color.WHITE)
        binding.commTitle.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // Only the title is chosen here; the same actionType later decides which FileTypes the
        // picker allows and which formats the popups offer.
        when (actionType) {
            ActionType.FORMAT_CONVERSION -> {
                binding.commTitle.tvTitle.text = getString(R.string.format_convert)
            }

            ActionType.PDF_XLS -> {
                binding.commTitle.tvTitle.text = getString(R.string.pdf_excel)
            }

            ActionType.PDF_PPT -> {
                binding.commTitle.tvTitle.text = getString(R.string.pdf_ppt)
            }

            ActionType.PDF_DOC -> {
                binding.commTitle.tvTitle.text = getString(R.string.pdf_word)
            }

            ActionType.XLS_PDF -> {
                binding.commTitle.tvTitle.text = getString(R.string.excel_pdf)
            }

            ActionType.DOC_PDF -> {
                binding.commTitle.tvTitle.text = getString(R.string.word_pdf)
            }

            ActionType.PPT_PDF -> {
                binding.commTitle.tvTitle.text = getString(R.string.ppt_pdf)
            }

            else -> {

            }

        }
        // Pull-to-refresh goes through the permission request again, and a grant rescans; the
        // spinner is cleared in onDataLoaded when the scan result arrives.
        binding.swipeRefresh.setOnRefreshListener {
            requestStoragePermission()
        }
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DocConvertFragment.adapter
        }
        // Header row for picking a file. If an item tagged "title" already exists from an earlier
        // view, it is reconfigured in place instead of a second one being added.
        adapter.changeHeaderItems { headerItems ->
            val temp =
                this@DocConvertFragment.adapter.findItemByTag("title", false)
            //需要增加的item
            val toAddItem = (temp as? DslConvertTitleItem ?: DslConvertTitleItem()).apply {
                iconResource = R.mipmap.type_folder_null
                title = "选取文件"
                // Picker filter by mode: FORMAT_CONVERSION allows PDF and all three Office types,
                // the PDF_* modes allow only PDF, and each *_PDF mode allows only its own source
                // type; the pick is delivered to fileSelectCallBack.onResponse.
                itemClick = {
                    if (actionType == ActionType.FORMAT_CONVERSION) {
                        FileSelector
                            .setFileTypes(
                                FileType.PDF,
                                FileType.MS_EXCEL,
                                FileType.MS_POWER_POINT,
                                FileType.MS_WORD
                            )
                            .select(requireActivity(), fileSelectCallBack)
                    } else if (actionType == ActionType.PDF_XLS || actionType == ActionType.PDF_PPT
                        || actionType == ActionType.PDF_DOC
                    ) {
                        FileSelector
                            .setFileTypes(FileType.PDF)
                            .select(requireActivity(), fileSelectCallBack)
                    } else if (actionType == ActionType.XLS_PDF) {
                        FileSelector
                            .setFileTypes(FileType.MS_EXCEL)
                            .select(requireActivity(), fileSelectCallBack)
                    } else if (actionType == ActionType.DOC_PDF) {
                        FileSelector
                            .setFileTypes(FileType.MS_WORD)
                            .select(requireActivity(), fileSelectCallBack)
                    } else if (actionType == ActionType.PPT_PDF) {
                        FileSelector
                            .setFileTypes(FileType.MS_POWER_POINT)
                            .select(requireActivity(), fileSelectCallBack)
                    }
                }
            }.apply {
                itemTag = "title"
            }
            if (temp == null) {
                // clamp(0, 0, size) is 0 for any size, so this row is always inserted first.
                headerItems.add(MathUtils.clamp(0, 0, headerItems.size), toAddItem)
            } else {
                // Marks the reused item for rebinding; toAddItem is the same object as temp here,
                // so the assignment below writes it back into its own slot.
                temp.itemUpdateFlag = true
                val index = headerItems.indexOf(temp)
                if (index != -1) {
                    headerItems[index] = toAddItem
                }
            }
        }
        // Second header row, built the same way under tag "title1"; a logged-in user goes to the
        // conversion list screen, anyone else to the login activity.
        adapter.changeHeaderItems { headerItems ->
            val temp =
                this@DocConvertFragment.adapter.findItemByTag("title1", false)
            //需要增加的item
            val toAddItem = (temp as? DslConvertTitleItem ?: DslConvertTitleItem()).apply {
                iconResource = R.mipmap.type_folder_null
                title = "转换列表"
                itemClick = {
                    if (loginResult == null) {
                        val intent = Intent(requireContext(), LoginAction::class.java)
                        startActivity(intent)
                    } else {
                        //跳转界面
                        findNavController().navigate(R.id.action_docConvertFragment_to_docConvertListFragment)
                    }
                }
            }.apply {
                itemTag = "title1"
            }
            if (temp == null) {
                // clamp(1, 0, size) gives 1 once the first header exists (size 1) and 0 if the
                // header list is empty, so this row lands second after the block above.
                headerItems.add(MathUtils.clamp(1, 0, headerItems.size), toAddItem)
            } else {
                temp.itemUpdateFlag = true
                val index = headerItems.indexOf(temp)
                if (index != -1) {
                    headerItems[index] = toAddItem
                }
            }
        }

        // Asked on every view creation; a grant starts the first scan through
        // onStoragePermissionCallback, a denial shows a toast saying that storage permission is
        // needed.
        XXPermissions.with(requireActivity())
            .permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .request { permissions, allGranted -> onStoragePermissionCallback(permissions, allGranted) }
    }

    /**
     * Every result is applied as the first page with pageSize Int.MAX_VALUE, so a list of any
     * length is loaded as one full page that replaces the previous rows.
     */
    private fun onDataLoaded(data: List<FileConvertData>) {
        binding.swipeRefresh.isRefreshing = false
        adapter.updateData {
            updatePage = Page.FIRST_PAGE_INDEX
            pageSize = Int.MAX_VALUE
            updateDataList = data
            // Reuses oldItem when it is already a DslConvertItem and creates one otherwise; each
            // row's click hands its own FileConvertData to handleFileSelected.
            updateOrCreateItem = { oldItem, itemData, index ->
                updateOrCreateItemByClass(DslConvertItem::class.java, oldItem) {
                    itemBindOverride = { itemHolder, itemPosition, adapterItem, payloads ->

                    }
                    itemClick = {
                        handleFileSelected(itemData as FileConvertData)
                    }
                }
            }
        }
    }

    override fun handleBackPress() {
        if (backPage.isNullOrBlank()) {
            findNavController().navigateUp()
        } else if (backPage == "ToHomePage") {
            requireActivity().finish()
        }
    }

    private fun onNavigationClick(view: View) {
        handleBackPress()
    }

    /**
     * Used by pull-to-refresh; repeating the request means access revoked since the first request
     * is asked for again before scanning.
     */
    private fun requestStoragePermission() {
        XXPermissions.with(requireActivity())
            .permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .request { permissions, allGranted ->
                onStoragePermissionRequested(permissions, allGranted)
            }
    }

    /**
     * Same outcome as onStoragePermissionCallback: a grant starts the scan, a denial only shows
     * the toast.
     */
    private fun onStoragePermissionRequested(
        permissions: List<String>,
        allGranted: Boolean,
    ) {
        if (allGranted) {
            startConvert()
        } else ToastUtils.showShort("该功能需要存储权限才能使用呢")
    }

    private fun onStoragePermissionCallback(
        permissions: List<String>,
        allGranted: Boolean,
    ) {
        if (allGranted) {
            startConvert()
        } else ToastUtils.showShort("该功能需要存储权限才能使用呢")
    }

    /**
     * Gate for tapped list rows: login first, then VIP, then a popup whose choices depend on
     * actionType and on whether the path ends in ".pdf". The suffix check is case-sensitive, so
     * "a.PDF" counts as a non-PDF file. Every choice navigates to the deal fragment with the
     * FileConvertData as a Serializable under "data" and the target extension under "type".
     */
    fun handleFileSelected(fData: FileConvertData) {
        if (loginResult == null) {
            val intent = Intent(requireContext(), LoginAction::class.java)
            startActivity(intent)
        } else {
            if (loginResult!!.is_vip) {
                if (actionType == ActionType.FORMAT_CONVERSION) {
                    // FORMAT_CONVERSION: a .pdf file may become any of six Office formats, and any
                    // other file may only become pdf.
                    if (fData.path.endsWith(".pdf")) {
                        XPopup.Builder(requireActivity()).isDarkTheme(false).dismissOnTouchOutside(true)
                            .asCenterList(
                                "请选择一项",
                                arrayOf("转 doc", "转 docx", "转 ppt", "转 pptx", "转 xls", "转 xlsx")
                            ) { i, s ->
                                val toType = when (i) {
                                    // i is the index of the tapped entry in the array above; for
                                    // example tapping "转 pptx" gives i = 3 and toType "pptx", and
                                    // the else branch covers index 5, "xlsx".
                                    0 -> {
                                        "doc"
                                    }

                                    1 -> {
                                        "docx"
                                    }

                                    2 -> {
                                        "ppt"
                                    }

                                    3 -> {
                                        "pptx"
                                    }

                                    4 -> {
                                        "xls"
                                    }

                                    else -> {
                                        "xlsx"
                                    }
                                }
                                findNavController()
                                    .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                        Bundle().apply {
                                            putSerializable("data", fData)
                                            putString("type",toType)
                                        })
                            }.show()
                    } else {
                        XPopup.Builder(requireActivity()).isDarkTheme(false).dismissOnTouchOutside(true)
                            .asCenterList("请选择一项", arrayOf("转 pdf")) { i, s ->
                                findNavController()
                                    .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                        Bundle().apply {
                                            putSerializable("data", fData)
                                            putString("type","pdf")
                                        })
                            }.show()
                    }
                } else if (actionType == ActionType.PDF_XLS) {
                    // In the PDF_* modes only .pdf rows open a popup, and a tap on any other row
                    // does nothing.
                    if (fData.path.endsWith(".pdf")) {
                        XPopup.Builder(requireActivity()).isDarkTheme(false).dismissOnTouchOutside(true)
                            .asCenterList("请选择一项", arrayOf("转 xls", "转 xlsx")) { i, s ->
                                val toType = when (i) {
                                    // Two choices only: index 0 gives "xls" and index 1 falls to
                                    // the else branch, giving "xlsx".
                                    0 -> {
                                        "xls"
                                    }

                                    else -> {
                                        "xlsx"
                                    }
                                }
                                findNavController()
                                    .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                        Bundle().apply {
                                            putSerializable("data", fData)
                                            putString("type",toType)
                                        })
                            }.show()
                    }
                } else if (actionType == ActionType.PDF_PPT) {
                    if (fData.path.endsWith(".pdf")) {
                        XPopup.Builder(requireActivity()).isDarkTheme(false).dismissOnTouchOutside(true)
                            .asCenterList("请选择一项", arrayOf("转 ppt", "转 pptx")) { i, s ->
                                val toType = when (i) {
                                    0 -> {
                                        "ppt"
                                    }

                                    else -> {
                                        "pptx"
                                    }
                                }
                                findNavController()
                                    .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                        Bundle().apply {
                                            putSerializable("data", fData)
                                            putString("type",toType)
                                        })
                            }.show()
                    }
                } else if (actionType == ActionType.PDF_DOC) {
                    if (fData.path.endsWith(".pdf")) {
                        XPopup.Builder(requireActivity()).isDarkTheme(false).dismissOnTouchOutside(true)
                            .asCenterList("请选择一项", arrayOf("转 doc", "转 docx")) { i, s ->
                                val toType = when (i) {
                                    0 -> {
                                        "doc"
                                    }

                                    else -> {
                                        "docx"
                                    }
                                }
                                findNavController()
                                    .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                        Bundle().apply {
                                            putSerializable("data", fData)
                                            putString("type",toType)
                                        })
                            }.show()
                    }
                } else if (actionType == ActionType.XLS_PDF ||
                    actionType == ActionType.DOC_PDF ||
                    actionType == ActionType.PPT_PDF
                ) {
                    // The three source-to-PDF modes share one branch and test only that the path
                    // does not end in ".pdf", so any non-PDF row is offered pdf regardless of its
                    // own type.
                    if (!fData.path.endsWith(".pdf")) {
                        XPopup.Builder(requireActivity()).isDarkTheme(false).dismissOnTouchOutside(true)
                            .asCenterList("请选择一项", arrayOf("转 pdf")) { i, s ->
                                findNavController()
                                    .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                        Bundle().apply {
                                            putSerializable("data", fData)
                                            putString("type","pdf")
                                        })
                            }.show()
                    }
                }
            } else {
                // Logged in but not VIP: the membership screen opens and the tapped file is not
                // kept.
                val intent = Intent(requireContext(), VipActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The scan result arrives later through convertListLiveData into onDataLoaded; actionType is
     * passed as is, and it may be null.
     */
    private fun startConvert() {
        fileConvertViewModel.scanLocalDocs(requireContext(),actionType)
    }

    /**
     * Collected on the view's lifecycleScope, so collection stops with the view; a null or empty
     * list sets loginResult to null, otherwise the first entry is kept.
     */
    override fun onFirstResume() {
        loginViewModel.loginResultFlow()
            .onEach {
                loginResult = if (it.isNullOrEmpty()) null else it[0]
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun init() {

    }

    companion object
}
