/*
 * Shows a paged list of conversion records in a RecyclerView, with pull-to-refresh and load-more.
 * On first resume it collects the login result flow, keeps the first result and reloads from page
 * one. loadData asks FileConvertViewModel for one page using that login's token and user id.
 * Replies come back through convertListState into onDataLoaded, which either merges the page into
 * the DslAdapter or sets an error status. The page counter is shared state: load-more raises it
 * before fetching, a refresh resets it, and a failed later page lowers it again.
 */
package com.dallaza.allscan.fileconvert

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.retrofit.BaseResp
import com.android.common.ui.statusbar.StatusBarUtil
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.data.updateData
import com.angcyo.dsladapter.data.updateOrCreateItemByClass
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.adapter.AppAdapterStatusItem
import com.dallaza.allscan.bean.ConvertData
import com.dallaza.allscan.bean.ConvertListData
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.databinding.FragmentDoctConvertBinding
import com.dallaza.allscan.databinding.ItemConvertBinding
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.login.LoginViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import java.io.File

class DocConvertListFragment : BaseFragment<FragmentDoctConvertBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctConvertBinding {
        return FragmentDoctConvertBinding.inflate(inflater, container, false)
    }

    override fun init() {

    }

    override fun handleBackPress() {
        findNavController().navigateUp()
    }

    /**
     * Both view models come from Koin injection, resolved lazily on first use.
     */
    private val fileConvertViewModel: FileConvertViewModel by inject()
    private val loginViewModel: LoginViewModel by inject()
    /**
     * Stays null until the login flow emits a non-empty list, and loadData makes no request while
     * it is null.
     */
    private var loginResult: LoginResult? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Resolves on first access to a Downloads folder under the app cache directory, creating it if
     * it is missing.
     */
    private val tempDir by lazy {
        File(requireActivity().cacheDir.absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }
    /**
     * One-based page counter that loadData sends to the view model and updateData passes to the
     * adapter.
     */
    private var page = 1
    private var pageSize = 10
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is bound to the view lifecycle, so results stop arriving once the view is
        // destroyed.
        fileConvertViewModel.convertListState.observe(viewLifecycleOwner) {
            onDataLoaded(it)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setStatusBarColorLight(requireActivity(), Color.WHITE)
        //设置标题
        binding.commTitle.tvTitle.text = "转换列表"

        val colorPrimary = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        binding.commTitle.apply {
            // The toolbar's navigation button takes the same path as a system back press, ending
            // in navigateUp.
            toolbar.setNavigationOnClickListener {
                onBackClick(it)
            }
        }

        //设置RecyclerView
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        //加载下一页
        adapter.dslLoadMoreItem.onRefresh = {
            page+=1
            loadData(false)
        }
        binding.rvList.adapter = adapter

        //设置SwipeRefreshLayout
        binding.swipeRefresh.setOnRefreshListener {
            // A pull refreshes with loadData's default, so the list restarts from page one.
            onRefresh()
        }
        // Sets the starting adapter status before any data arrives; later failures switch it to
        // status 1 or 3.
        adapter.setAdapterStatus(2)
    }
    private val adapter: DslAdapter


    class MyViewHolder(val binding: ItemConvertBinding) : RecyclerView.ViewHolder(binding.root)

    init {

        /**
         * The adapter is built with the fragment instance, before any view exists, and a recreated
         * view reuses it.
         */
        adapter = DslAdapter()
        adapter.dslAdapterStatusItem = AppAdapterStatusItem()
    }

    private fun onBackClick(view: View) {
        handleBackPress()
    }

    private fun onRefresh() {
        loadData()
    }

    /**
     * With isRef true the page resets to 1 and load-more is re-enabled. With false the page
     * already raised by load-more is kept: after page 2 it asks for page 3.
     */
    private fun loadData(isRef: Boolean = true) {
        if(isRef){
            page = 1
            adapter.setLoadMoreEnable(true)
        }
        // Without a login it stops the spinner, sets adapter status 1 and returns before any
        // request.
        if (loginResult == null) {
            binding.swipeRefresh.isRefreshing = false
            adapter.setAdapterStatus(1)
            return
        }
        // The !! reads repeat the null check above, because a mutable property does not
        // smart-cast.
        fileConvertViewModel.fetchConvertList(token = loginResult!!.token,uid = loginResult!!.session.user_id,page = page, pageSize = pageSize)
    }

    override fun onFirstResume() {
        // Collection runs in the view's lifecycle scope, and every emission reloads from page one.
        loginViewModel.loginResultFlow().onEach { loginResults ->
            loginResult = loginResults?.takeIf { it.isNotEmpty() }?.get(0)
            loadData()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onDataLoaded(result: BaseResp<*>) {
        binding.swipeRefresh.isRefreshing = false
        if (result.isSuccess()) {
            // A null payload gives a null list. A payload of another type makes this cast throw.
            val list = result.data as ConvertListData?
            val data = list?.list
            adapter.updateData {
                updatePage = page
                // The label selects the fragment's field, because a bare pageSize here would refer
                // to the update receiver's own property.
                pageSize = this@DocConvertListFragment.pageSize
                updateDataList = data
                // Each entry is reused or created as a DslConvertListItem, and its click handler
                // does nothing.
                updateOrCreateItem = { item, itemData, _ ->
                    updateOrCreateItemByClass(DslConvertListItem::class.java, item) {
                        itemData as ConvertData
                        (this as DslConvertListItem).itemClick = {
                        }
                    }
                }
            }
        } else {
            // Failures after the first page change the load-more state and step the page back so
            // the same page is requested again; a first-page failure sets the whole adapter status.
            if (page > 1){
                adapter.setLoadMore(11)
                // If load-more moved the page from 2 to 3 and that load fails, the page returns to
                // 2, so the next load-more asks for 3 again.
                page -= 1
            }else{
                adapter.setAdapterStatus(3)
            }
            LogUtils.e(result.errorMsg.toString())
        }
    }

    private fun findViewHolderForPosition(position: Int): RecyclerView.ViewHolder {
        // The cast is non-null, so it throws when no holder is laid out at that position.
        return binding.rvList.findViewHolderForLayoutPosition(position) as RecyclerView.ViewHolder
    }

    private fun isPositionVisible(position: Int): Boolean {
        val layoutManager = binding.rvList.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // The range includes both ends: with items 3 to 7 visible, position 7 counts as visible.
        return position in firstVisibleItemPosition..lastVisibleItemPosition
    }
}
