/*
 * Base activity for view-binding layouts: onCreate sets a white status bar, builds the loading
 * dialog, sets the binding root as content and then calls initData. The binding is created lazily
 * by the subclass on first access, which happens at setContentView.
 */
package com.android.common.base

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.android.common.ui.statusbar.StatusBarUtil
import com.android.common.dialog.LoadingDialog

/**
 * 可以根据自己的需要补充更多方法
 */
abstract class BaseVmActivity<T : ViewBinding> : AppCompatActivity() {
    private lateinit var mLoadingDialog:LoadingDialog
    private val bindingLazy by lazy { createBinding() }
    val binding: T get() = bindingLazy
    abstract fun createBinding(): T
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done before setContentView so the bar colour is set when the layout first appears.
        StatusBarUtil.setStatusBarColorLight(this, Color.WHITE)
        // Created before initData, so showLoading can be called from initData.
        mLoadingDialog = LoadingDialog(this,false)
        setContentView(binding.root)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    open fun onReady(){}

    abstract fun initData()
    fun setText(view: TextView, title: String) {
        view.text = title
    }

    fun setBackgroundRes(view: ImageView, id: Int) {
        view.setBackgroundResource(id)
    }

    /**
     * 显示 Toast
     */
    fun showToast(msg: String) {
        // Unlike BaseFragment.showToast, repeated messages are not suppressed here.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoading(){
        mLoadingDialog.show(this,false)
    }
    fun dismissLoading(){
        mLoadingDialog.dismiss()
    }
}
