/*
 * Base fragment that builds its view from a binding the subclass creates, with helpers for toasts,
 * a loading dialog and a login check. The binding is created lazily on the first onCreateView. The
 * loading dialog only exists once onViewCreated has run, so the loading helpers fail if called
 * earlier.
 */
package com.android.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.android.common.utils.SpUtils
import com.android.common.dialog.LoadingDialog
import loadstate.core.a

/**
 * 可以根据自己的需要补充更多方法
 */
abstract class BaseFragment<T : ViewDataBinding> : Fragment() {
    private lateinit var callback: a<Any>
    private lateinit var mLoadingDialog:LoadingDialog
    /**
     * Lazy, so createBinding runs once per fragment instance and every later onCreateView returns
     * the same root.
     */
    private val bindingLazy by lazy { createBinding() }
    val binding: T get() = bindingLazy
    private var lastToastTime = 0L
    private var lastMessage: String? = null

    /**
     * 显示 Toast
     */
    fun showToast(msg: String) {
        // A new message always shows and restarts the timer; a repeat shows only after 2000 ms,
        // e.g. "A" at 0 ms shows, "A" at 1500 ms is dropped, "A" at 2500 ms shows.
        if (msg != lastMessage) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            lastToastTime = System.currentTimeMillis()
        } else {
            if (System.currentTimeMillis() - lastToastTime > 2000) {
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                lastToastTime = System.currentTimeMillis()
            }
        }
        // Stored even when the toast was dropped; the timer is not reset by a dropped repeat.
        lastMessage = msg
    }

    private fun showLoading(){
        mLoadingDialog.show(requireContext(),false)
    }
    private fun dismissLoading(){
        mLoadingDialog.dismiss()
    }


    /**
     * 判断是否登陆
     */
    fun isLoggedIn(): Boolean {
      // Any non-null, non-empty string under this key counts as logged in.
      val token= SpUtils.getString("SP_KEY_USER_INFO_NAME")
        if(token.isNullOrEmpty()) return false
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoadingDialog= LoadingDialog(view.context,false)
        initView()
    }



    open fun onReady() {

    }

    abstract fun createBinding(): T


    fun initView() {}
}
