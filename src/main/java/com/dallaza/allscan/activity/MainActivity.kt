/*
 * Hosts the two bottom-tab fragments and the app's entry actions. Selecting a tab hides every
 * fragment in the manager, then shows the tagged one or adds it the first time. A "ToHomePage"
 * event can switch tabs, the camera button opens ScanActivity on its camera page, and back must be
 * pressed twice to exit.
 */
package com.dallaza.allscan.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dallaza.allscan.activity.BaseVmActivity
import com.android.common.channel.receiveEvent
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.databinding.ActivityMainBinding
import com.dallaza.allscan.fragments.FoundFragment
import com.dallaza.allscan.fragments.HomeFragment
import com.dallaza.allscan.login.LoginViewModel
import app.core.manager.AppManager
import com.android.common.ui.statusbar.StatusBarUtil
import app.util.UpdateChecker
import org.koin.android.ext.android.inject

class MainActivity: BaseVmActivity<ActivityMainBinding>() {
    /**
     * Maps a tab index to its tag and fragment, so the index from the bottom layout must be 0 or
     * 1. Instances are built once, on first access, and only added to the manager while their tag
     * is missing.
     */
    private val tempMap: List<Pair<String,Fragment>> by lazy {
        listOf(
            Pair("HomeFragment",HomeFragment()),
            Pair("FoundFragment",FoundFragment())
        )
    }

    //-------------- 双击返回退出程序 -----------
    private var lastBackPressedTime: Long = 0 //最后按下的时间
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with the field at 0, the first press always takes the else branch. A second
        // press 1500 ms later gives 1500 <= 2000 and exits, while one 2500 ms later only restarts
        // the timer.
        if (currentTimeMillis - lastBackPressedTime <= 2000) {
            // 0 - 2 s 两次点击都是返回,再次点击时间在 2s 以内，直接退出程序
            super.onBackPressed()
        } else {
            // 判断点击时间是否大于 2 s
            lastBackPressedTime = currentTimeMillis
            ToastUtils.showShort("再按一次退出程序")
        }
    }
    private val loginViewModel:LoginViewModel by inject()
    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)
    override fun onReady() {}

    private fun openScanner(v: View) {
        val intent = Intent(this, ScanActivity::class.java)
        // Passing the camera destination overrides the page ScanActivity would otherwise derive
        // from actionType.
        intent.putExtra("Page", R.id.cameraFragment)
        startActivity(intent)
    }

    override fun initData(): Unit = with(binding) {
        oneBottomLayout.setReplace(false)
        oneBottomLayout.setOnItemSelectedListener { v, i ->
            val tempTransaction = supportFragmentManager.beginTransaction()
             // Hiding every attached fragment first leaves only the chosen tab visible, without
             // removing the others or their state.
             supportFragmentManager.fragments.forEach { tempTransaction.hide(it) }
            val fg = supportFragmentManager.findFragmentByTag(tempMap[i].first)
            if (fg == null){  tempTransaction.add(R.id.mainFragment,tempMap[i].second,tempMap[i].first)}else{tempTransaction.show(fg)}
            // Committing synchronously lets the next selection's findFragmentByTag see a newly
            // added fragment, so no second copy is added.
            tempTransaction.commitNowAllowingStateLoss()
            false
        }

        receiveEvent<Int>("ToHomePage"){
            // only the two bottom tabs can be selected
            if (it == 0 || it == 1) oneBottomLayout.setSelected(it)
        }
        fabCamera.setOnClickListener(::openScanner)
       // The update check runs as a coroutine tied to this activity's lifecycle, once it is at
       // least created.
       lifecycleScope.launchWhenCreated {
           UpdateChecker.checkUpdate(this@MainActivity)
       }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().destroy()
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBarTransparen(this)
    }
}
