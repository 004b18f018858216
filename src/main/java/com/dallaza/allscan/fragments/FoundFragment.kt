/*
 * Shows a grid menu of scanning and format-conversion actions, a header that follows the login
 * state, and the handling of Alipay payments. onCreateView registers an observer on the order
 * result, and onViewCreated builds the two menu groups into dslAdapter only when the adapter is
 * still empty. lazy() collects the login flow to fill or clear the single header item. A
 * successful order runs PayTask.payV2 on an IO coroutine and posts the returned map to
 * resultHandler, which shows a toast on the main thread. payWhat and authWhat tell the handler
 * which result type a message carries.
 */
package com.dallaza.allscan.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.config.AuthResult
import app.config.PayResult
import app.network.retrofit.BaseResp
import com.alipay.sdk.app.PayTask
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslItemDecoration
import com.angcyo.dsladapter.dpi
import com.angcyo.dsladapter.dslSpanSizeLookup
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.adapter.DslFoundMenuItem
import com.dallaza.allscan.adapter.DslFoundTopItem
import com.dallaza.allscan.adapter.DslTextItem
import com.dallaza.allscan.bean.CreateOrderRes
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.bean.MenuItem
import com.dallaza.allscan.databinding.FragmentFoundBinding
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.pay.PayViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FoundFragment : BaseFragment<FragmentFoundBinding>() {
    companion object {
        const val TAG = "FoundFragment"
    }

    private var loginResult: LoginResult? = null
    /**
     * Message code shared by handleOrderResult, which sets it, and resultHandler, which matches
     * it; it must differ from authWhat so that each result takes its own branch.
     */
    internal val payWhat = 1
    private val authWhat = 2

    /**
     * Created once per fragment instance and kept when the view is recreated, so its items
     * survive; the emptiness check in onViewCreated relies on this to avoid adding the menu twice.
     */
    private val dslAdapter by lazy {
        DslAdapter()
    }
    private var itemDecoration: DslItemDecoration = DslItemDecoration()

    private val payViewModel: PayViewModel by inject()
    private val loginViewModel: LoginViewModel by inject()
    /**
     * Column count of the grid; dslSpanSizeLookup(dslAdapter) decides how many of these columns
     * each item spans.
     */
    private val spanCount = 4
    /**
     * mutableMapOf keeps insertion order, so the groups render in the order they are put. The keys
     * are the localized group titles, and putting the same title again replaces the list instead
     * of adding a group.
     */
    private val menuGroups = mutableMapOf<String, List<MenuItem>>()

    /**
     * Receives Alipay payment and authorization results on the main thread
     */
    @SuppressLint("HandlerLeak")
    internal val resultHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Messages with any other what value are ignored. obj is cast to a map without a check, so
        // it must be the map that payV2 returns.
        override fun handleMessage(msg: Message) {
            if (msg.what == payWhat) {
                val payResult = PayResult(msg.obj as Map<String?, String?>)

                /**
                 * Payment result
                 */
                val resultInfo: String = payResult.result
                val resultStatus: String = payResult.resultStatus

                // "9000" means the payment succeeded
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogUtils.e(payResult)
                    ToastUtils.showShort(getString(R.string.pay_success) + payResult)
                } else {
                    ToastUtils.showShort(getString(R.string.pay_failed) + payResult)
                    LogUtils.e(payResult)
                }
            } else if (msg.what == authWhat) {
                // The same map shape as a payment result is read here, with resultStatus and
                // resultCode both compared as strings.
                val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                /**
                 * Authorization result
                 */
                val resultStatus: String = authResult.resultStatus

                // "9000" with result code "200" means the authorization succeeded
                if (TextUtils.equals(resultStatus, "9000")
                    && TextUtils.equals(authResult.resultCode, "200")
                ) {
                    // User authorization results are obtained
                    LogUtils.e(authResult)
                    ToastUtils.showShort(getString(R.string.auth_success) + authResult)
                } else {
                    ToastUtils.showShort(getString(R.string.auth_failed) + authResult)
                }
            }
        }
    }

    /**
     * Called from the LiveData observer on the main thread. On success, payV2 blocks while the SDK
     * shows its UI, so it runs on Dispatchers.IO, and the result is handed back to the main thread
     * through resultHandler. On failure, only errorMsg is shown.
     */
    private fun handleOrderResult(fragment: FoundFragment, result: BaseResp<CreateOrderRes>) {
        if (result.isSuccess) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                val alipay = PayTask(fragment.requireActivity())
                val result = alipay.payV2(result.data?.sign_data, true)
                // Message.obtain takes a message from the global pool rather than allocating a new
                // one.
                val msg = Message.obtain()
                msg.what = fragment.payWhat
                msg.obj = result
                fragment.resultHandler.sendMessage(msg)
            }
        } else {
            ToastUtils.showShort(result.errorMsg)
        }
    }

    /**
     * Collection runs in the view lifecycle scope, so it stops when the view is destroyed. A null
     * or empty list clears the header data, and otherwise the first entry is shown. The header is
     * created on first emission and reused on later ones.
     */
    override fun lazy() {
        loginViewModel.loginResultFlow().onEach { loginList ->
            if (loginList.isNullOrEmpty()) {
                dslAdapter.changeHeaderItems {
                    if (it.isEmpty()) {
                        it.add(DslFoundTopItem().apply {
                            itemData = null
                        })
                    } else {
                        (it[0] as DslFoundTopItem).apply {
                            itemData = null
                            // Only the item's data changed, so the item has to be refreshed
                            // explicitly to redraw it.
                            updateAdapterItem()
                        }
                    }
                }
            } else {
                dslAdapter.changeHeaderItems {
                    if (it.isEmpty()) {
                        it.add(DslFoundTopItem().apply {
                            itemData = loginList[0]
                        })
                    } else {
                        (it[0] as DslFoundTopItem).apply {
                            itemData = loginList[0]
                            updateAdapterItem()
                        }
                    }
                }
            }
        }.launchIn(this.viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Back from this screen closes the whole host activity instead of popping the fragment.
     */
    override fun handleBackPress() {
        requireActivity().finish()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFoundBinding.inflate(inflater, container, false)

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new observer is tied to each new view lifecycle, so it is removed automatically when
        // that view is destroyed.
        payViewModel.createOrderResult.observe(viewLifecycleOwner) {
            handleOrderResult(this, it)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            val imageTranslations = mutableListOf<MenuItem>().apply {
                add(
                    MenuItem(
                        R.drawable.ic_ptsz,
                        getString(R.string.scantext),
                        ActionType.IMG2TXT
                    )
                )
                add(
                    MenuItem(
                        R.drawable.ic_zjsm,
                        getString(R.string.tab_document),
                        ActionType.CERTIFICATE_SCANNING
                    )
                )
            }
            val formatConversions = mutableListOf<MenuItem>().apply {
                add(
                    MenuItem(
                        R.drawable.ic_zexcel,
                        getString(R.string.pdf_excel),
                        ActionType.PDF_XLS
                    )
                )
                add(MenuItem(R.drawable.ic_ppt, getString(R.string.pdf_ppt), ActionType.PDF_PPT))
                add(MenuItem(R.drawable.ic_zword, getString(R.string.pdf_word), ActionType.PDF_DOC))
                add(
                    MenuItem(
                        R.drawable.ic_excel_z,
                        getString(R.string.excel_pdf),
                        ActionType.XLS_PDF
                    )
                )
                add(MenuItem(R.drawable.ic_pptz, getString(R.string.ppt_pdf), ActionType.PPT_PDF))
                add(
                    MenuItem(
                        R.drawable.ic_word_z,
                        getString(R.string.word_pdf),
                        ActionType.DOC_PDF
                    )
                )
            }

            // Puts the scan group first and the conversion group second, which gives them group
            // indexes 0 and 1 below.
            menuGroups.apply {
                put(getString(R.string.scancontent), imageTranslations)
                put(getString(R.string.format_convert), formatConversions)
            }
            rvContent.apply {
                // Adds the shared decoration only if this RecyclerView has none yet, so it is
                // never attached twice.
                if (itemDecorationCount == 0) {
                    addItemDecoration(itemDecoration)
                }
                setHasFixedSize(true)

                layoutManager =
                    GridLayoutManager(requireContext(), spanCount).apply {
                        spanSizeLookup = dslSpanSizeLookup(dslAdapter)
                    }
                adapter = dslAdapter
                val gray = ContextCompat.getColor(requireContext(), R.color.color_f8f8f8)
                // On a recreated view, dslAdapter already holds its items, so the block is skipped
                // and the new RecyclerView reuses them.
                if (dslAdapter.dataItems.isEmpty()) renderAdapter {
                    menuGroups.entries.forEachIndexed { index, entry ->
                        val group = listOf("group$index")
                        // Inside the render block, invoking a new item with a block configures it
                        // and adds it to dslAdapter in order, so each head comes directly before
                        // its own items.
                        DslTextItem()() {
                            text = entry.key
                            itemGroups = group
                            itemTag = "group$index"
                            itemIsGroupHead = true
                            // Only heads after the first get a 10dp gap in the gray color. For
                            // index 1, the top insert is dpi * 10 pixels, and the first group sits
                            // flush at the top.
                            if(index > 0) {
                                itemTopInsert = dpi * 10
                                itemDecorationColor = gray
                            }
                        }
                        entry.value.forEach { item ->
                            DslFoundMenuItem()() {
                                itemData = item
                                itemGroups = group
                                // Each item captures its own MenuItem, so the extras carry that
                                // item's actionType together with the fixed back_page value.
                                itemClick = {
                                    startActivity(Intent(requireContext(), ScanActivity::class.java).apply {
                                        putExtra("actionType", item.actionType)
                                        putExtra("back_page", "ToHomePage")
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the block with dslAdapter as its receiver, so DSL calls inside the block add items to
     * that adapter.
     */
    fun renderAdapter(render: DslAdapter.() -> Unit) {
        dslAdapter.render()
    }

    override fun init() {
    }
}
