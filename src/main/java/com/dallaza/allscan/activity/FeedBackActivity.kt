/*
 * Collects feedback text and sends it through FeedBackViewModel, using the user id and token from
 * the starting intent. The right toolbar button checks the text, starts the request and shows a
 * loading popup. The submitResult observer then hides the popup. On success it closes the screen;
 * on failure it shows a toast and keeps the typed text for another try.
 */
package com.dallaza.allscan.activity

import android.view.View
import com.dallaza.allscan.activity.BaseVmActivity
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.databinding.ActivityFeedBackBinding
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.XPopup
import org.koin.android.ext.android.inject

class FeedBackActivity : BaseVmActivity<ActivityFeedBackBinding>() {

    private var userId = 0
    private var token = ""

    private val viewModel by inject<FeedBackViewModel>()

    /**
     * Built lazily on first use. Back presses and outside taps can't dismiss it, so only the
     * result observer closes it.
     */
    private val loadingPopup: LoadingPopupView by lazy {
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading()
    }

    override fun initData() {

        // If the extras are missing, the id falls back to 0 and the token to an empty string, and
        // the request is still sent with those values.
        userId = intent.getIntExtra("user_id", 0)
        token = intent.getStringExtra("token") ?: ""

        binding.commTitle.tvTitle.text = "用户反馈"

        binding.commTitle.toolbar.setNavigationOnClickListener {

            finish()
        }

        binding.commTitle.commTitleBtnRight.visibility = View.VISIBLE

        binding.commTitle.commTitleBtnRight.text = "提交"

        binding.commTitle.commTitleBtnRight.setOnClickListener {

            val desc = binding.etContent.text?.trim().toString()
            // Input that is only whitespace trims to empty, so it is rejected here before any
            // request is made.
            if(desc.isEmpty()){
                ToastUtils.showShort("请输入您要反馈的内容")
            }else{

                viewModel.submitMsg(token, userId, desc)

                loadingPopup.show()
            }
        }

        viewModel.submitResult.observe(this){
            // Runs for both outcomes, so the popup never stays up after a result arrives.
            loadingPopup.dismiss()
            if(it.isSuccess()){
                ToastUtils.showShort("提交成功")
                finish()
            }else{
                ToastUtils.showShort("提交失败")
            }
        }
    }

    override fun onReady() {

    }

    override fun createBinding(): ActivityFeedBackBinding {
        return ActivityFeedBackBinding.inflate(layoutInflater)
    }
}
