/*
 * Base activity that inflates the subclass's data-binding layout from getLayoutId, creates the
 * loading dialog, then calls the subclass's initData. The dialog is built before initData runs, so
 * showLoading and dismissLoading can be used inside initData. The binding is unbound in onDestroy.
 */
package com.android.common.base

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.android.common.dialog.LoadingDialog

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    private lateinit var mLoadingDialog:LoadingDialog

    /**
     * Null until onCreate sets it and unbound again in onDestroy, so callers outside that window
     * must handle null.
     */
    var binding: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog = LoadingDialog(this,false)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.unbind()
    }

    open fun onReady() {

    }

    // 设置对应的布局
    abstract fun getLayoutId(): Int

    // 初始化方法

    abstract fun initData(savedInstanceState: Bundle?)

    fun setText(view: TextView, title: String) {
        view.text = title
    }

    fun setBackgroundRes(view: ImageView, id: Int) {
        view.setBackgroundResource(id)
    }

    fun showLoading(){
        mLoadingDialog.show(this,false)
    }
    fun dismissLoading(){
        mLoadingDialog.dismiss()
    }
}
