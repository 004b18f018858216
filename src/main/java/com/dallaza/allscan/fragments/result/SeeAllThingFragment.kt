/*
 * Displays a recognition result as an image plus a list built from a GeneralContentData JSON
 * payload, and lets the user save it. onCreate reads the arguments, and onCreateView binds
 * observers for the fetch and save LiveData of ResultViewModel. onFirstResume collects the login
 * flow. With a logged-in user and positive docId and docType, it fetches a stored record and hides
 * the save button; otherwise it parses the passed scan JSON locally. A successful save shows a
 * toast, sends a refresh event and finishes the activity.
 */
package com.dallaza.allscan.fragments.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.retrofit.BaseResp
import com.android.common.ui.statusbar.StatusBarUtil.setStatusBarColor
import coil.load
import com.android.common.channel.sendEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.dallaza.allscan.R
import com.dallaza.allscan.adapter.SeeAllThingDataAdapter
import com.dallaza.allscan.bean.DocResult
import com.dallaza.allscan.bean.GeneralContentData
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.databinding.FragmentSeeAllThingBinding
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.login.LoginViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

class SeeAllThingFragment : BaseFragment<FragmentSeeAllThingBinding>() {
    private var scanResult: String? = null // 当前扫描结果

    /**
     * Local image path taken from the "mPath" argument, shown in onViewCreated until a fetched
     * image_url replaces it.
     */
    private var filePath:String? = null

    private var pendingText: String? = null
    /**
     * docId and docType default to 0, and both must be above 0 to load a stored record instead of
     * the local scan result.
     */
    private var docId: Int = 0
    private var docType: Int = 0

    private var actionType: ActionType? = null  // 当前处理类型

    private var cardType: CardType? = null // 当前卡片信息
    /**
     * Holds the first element of the latest login flow emission, or null when the flow emits null
     * or empty; while null, tapping save does nothing.
     */
    private var loginResult: LoginResult? = null
    private val loginViewModel: LoginViewModel by inject()
    private val dataAdapter: SeeAllThingDataAdapter by inject()

    private var backPage = "" // 返回页面
    private val resultViewModel: ResultViewModel by inject()
    /**
     * 任务ID
     */
    private var taskId: String = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSeeAllThingBinding = FragmentSeeAllThingBinding.inflate(inflater, container, false)

    override fun init() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从 arguments 获取扫码结果
        arguments?.let {
            scanResult = it.getString("scan_result")
            filePath = it.getString("mPath")
            backPage = it.getString("back_page", "")
            docId = it.getInt("doc_id",0)
            docType = it.getInt("doc_type",0)
            taskId = it.getString("task_id","")
            // A missing key leaves the field null, while a stored value of another type makes the
            // cast throw ClassCastException.
            it.getSerializable("actionType")?.let { ty -> actionType = ty as ActionType }
            it.getSerializable("cardType")?.let { ty -> cardType = ty as CardType }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observers are tied to the view lifecycle, so they stop delivering when the view is
        // destroyed and are added again each time the view is recreated.
        resultViewModel.docResult.observe(viewLifecycleOwner) { result ->
            handleDocResult(result)
        }
        resultViewModel.saveState.observe(viewLifecycleOwner) { result ->
            handleSaveResult(result)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            //设置照片
            filePath?.let {
                ivImg.load(File(it)) {
                    crossfade(true)
                }
            }
            // 设置状态栏颜色
            setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.colorPrimary))

            commTitle.apply {
                toolbar.setNavigationOnClickListener { onBackClicked(it) }
                tvTitle.text = "万物识图"
                commTitleBtnRight.apply {
                    text = getString(R.string.save)
                    visibility = View.VISIBLE
                    setOnClickListener { onSaveClicked(it) }
                }
            }
            LogUtils.e("${actionType.toString()}   ${filePath}")
        }

    }

    /**
     * Only the exact value "ToHomePage" closes the whole activity; the empty default and every
     * other value pop the navigation back stack.
     */
    override fun handleBackPress(){
        if(backPage == "ToHomePage"){
            requireActivity().finish()
        }else{
            findNavController().navigateUp()
        }
    }
    // 根据登录状态加载识别结果
    override fun onFirstResume(){
        // Each emission runs this block again within the view lifecycle scope, so a later login
        // change can trigger the fetch or the local parse once more.
        loginViewModel.loginResultFlow().onEach {
            if(it.isNullOrEmpty()){
                //没有登录
                loginResult = null
            } else {

                loginResult = it[0]
                if (docId > 0 && docType > 0) {
                    //获取历史数据
                    loadingPopupView.show()
                    // loginResult was assigned from it[0] just above, so the two !! assertions
                    // refer to that non-null value.
                    resultViewModel.fetchResult(loginResult!!.token,loginResult!!.session.user_id,docId,docType)
                    // Stored records cannot be saved again, so the save button is hidden for them.
                    binding.commTitle.commTitleBtnRight.visibility = View.GONE
                }else{
                    binding.commTitle.commTitleBtnRight.visibility = View.VISIBLE
                    scanResult?.let { json ->
                        if (json.isNotEmpty()) {
                            try {
                                val gson = Gson()
                                // Malformed JSON throws into the catch below, which logs the
                                // message and leaves the list unfilled.
                                val data = gson.fromJson(scanResult, GeneralContentData::class.java)
                                binding.apply {
                                    rvContent.apply {
                                        adapter = dataAdapter
                                        layoutManager = LinearLayoutManager(requireContext())
                                    }
                                    dataAdapter.replaceItems(data)
                                }

                            } catch (e: Exception) {
                                LogUtils.e(e.localizedMessage)
                            }

                        }
                    }
                }

            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onBackClicked(view:View){
        handleBackPress()
    }

    /**
     * No request is sent when no user is logged in; docId and docType are still 0 on the
     * local-scan path.
     */
    private fun onSaveClicked(view:View){
        loginResult?.apply{
            resultViewModel.saveResult(token,session.user_id,docId,docType,taskId,"","")
        }

    }

    // 添加结果处理逻辑
    private fun handleDocResult(result: BaseResp<DocResult>) {
        // The popup is dismissed before the success check, so a failed response also clears the
        // loading state.
        loadingPopupView.dismiss()
        if (result.isSuccess()) {

            // The server image replaces the local file image set in onViewCreated.
            binding.ivImg.load(result.data?.image_url) {
                crossfade(true)
            }

            //获取扫码结果
            if (!result.data?.dst_content.isNullOrEmpty()) {
                try {
                    val gson = Gson()
                    val data = gson.fromJson(result.data?.dst_content, GeneralContentData::class.java)
                    //设置列表
                    binding.apply {
                        rvContent.apply {
                            adapter = dataAdapter
                            layoutManager = LinearLayoutManager(requireContext())
                        }
                        dataAdapter.replaceItems(data)
                    }

                } catch (e: Exception) {
                    LogUtils.e(e.localizedMessage)
                }

            }
        } else {
            LogUtils.e(result.errorMsg)
        }
    }

    /**
     * Receives every saveState update through the observer added in onCreateView; failure only
     * shows a toast and keeps the screen open.
     */
    private fun handleSaveResult(result: BaseResp<String>) {
        if (result.isSuccess()) {
            ToastUtils.showShort("保存成功")
            sendEvent(true, "refresh_home")
            // Waits 100 ms off the main thread, then switches back to Main to finish the activity;
            // leaving the view lifecycle scope before then cancels the finish.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                delay(100)
                withContext(Dispatchers.Main) {
                    requireActivity().finish()
                }
            }
        } else {
            ToastUtils.showShort("保存失败")
        }
    }
}
