/*
 * Base activity that sets up the screen in a fixed order. onCreate makes the status bar white,
 * creates the loading dialog, and inflates the subclass binding as the content view. It then runs
 * initView and initData before subscribing to "comm_vm_to_login" events. A true event shows a
 * login-expired popup and a false event dismisses it. onFirstResume runs on the first onResume
 * only.
 */
package com.dallaza.allscan.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.android.common.channel.receiveEvent
import com.android.common.channel.sendEvent
import com.android.common.ui.statusbar.StatusBarUtil.setStatusBarColorLight
import com.dallaza.allscan.R
import com.dallaza.allscan.login.LoginHelper

import com.android.common.dialog.LoadingDialog

import com.lxj.xpopup.XPopup

abstract class BaseVmActivity<T : ViewBinding>: AppCompatActivity() {
    /**
     * Assigned in onCreate, so calling showLoading or hideLoading before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * The popup is built on first show or dismiss, and touching outside does not close it. Both
     * buttons post false on comm_vm_to_login, which setupChannels handles by dismissing; the login
     * button also opens login first.
     */
    private val mLoginDialog by lazy {
        XPopup.Builder(this).dismissOnTouchOutside(false)
            .borderRadius(10f)
                //回调
            .asConfirm(null,
            "登录已过期，请您重新登录",
            "取消", "登录",{
                LoginHelper.toLogin(this)
                sendEvent(false,"comm_vm_to_login")
            },{
                sendEvent(false,"comm_vm_to_login")
            }, false, R.layout.dialog_center_all)
    }

    private fun getLoginDialog() = mLoginDialog

    private fun dismissLoginDialog() {
        getLoginDialog().dismiss()
    }

    private fun showLoginDialog() {
        getLoginDialog().show()
    }

    open fun hideLoading(){
        mLoadingDialog.dismiss()
    }

    /**
     * createBinding runs once, on first access, which setContentView in onCreate forces, so
     * initView and initData share one instance.
     */
    val mBinding: T by lazy {
        createBinding()
    }

    val binding: T get() = mBinding

    abstract fun createBinding(): T

    open fun initView() {}

    abstract fun initData()

    open fun onReady() {}

    fun setViewBackgroundRes(view: ImageView, res: Int) {
        view.setBackgroundResource(res)
    }

    fun setViewText(view: TextView, title: String) {
        view.text = title
    }

    fun showLoading() {
        mLoadingDialog.show(this,false)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorLight(this, Color.WHITE) //状态栏文本黑色
        // The dialog is created before initView and initData, so both may call showLoading.
        mLoadingDialog = LoadingDialog(this, false)
        setContentView(mBinding.root)
        initView()
        initData()
        // The subscription starts only after initView and initData return.
        setupChannels()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Shows or hides the login dialog on "comm_vm_to_login" events until the activity is destroyed
    private fun setupChannels() {
        receiveEvent<Boolean>("comm_vm_to_login") { isLogin ->
            if (isLogin) {
                showLoginDialog()
            } else {
                dismissLoginDialog()
            }
        }
    }

    /**
     * Per instance, so a recreated activity calls onFirstResume again.
     */
    private var hasResumed = false
    override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
            onFirstResume()
        }
    }

    open fun onFirstResume() {

    }

    open fun onPrepare() {
    }
}
