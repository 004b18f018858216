/*
 * Checks the found tab of the main screen: the account header before and after login, the VIP
 * banner, the settings icon, and the tool menu, whose entries open ScanActivity each with its own
 * actionType. started() takes the next intent the activity launched and fails if there is none.
 * VIP is granted on BackendServer and then reloaded through the LoginViewModel from Koin, so the
 * header shows the server's answer.
 */
package com.dallaza.allscan.tabs

import android.app.Activity
import android.view.View
import backend.BackendServer
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.activity.SettingActivity
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class FoundTabTest : TabsRun() {

    /**
     * Takes from the queue of started intents, so each call sees a newer launch.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity!!

    @Test
    fun accountHeaderFollowsTheLogin() {
        val a = main()
        click(a, "发现")
        click(a, "登录 / 注册")
        assertEquals(LoginAction::class.java.name, a.started().component!!.className)
        val user = login()
        // The login reaches the header asynchronously, so await polls until the masked number
        // appears.
        await { textsOf(a.window.decorView).takeIf { " 138****0001 " in it } }
        assertEquals(true, "${user.session.user_id}" in textsOf(a.window.decorView))
        // Signed in, the name no longer opens the login page.
        click(a, " 138****0001 ")
        // null shows that the tap started nothing.
        assertNull(shadowOf(a).nextStartedActivity)
        a.findViewById<View>(R.id.vipBanner).performClick()
        assertEquals(VipActivity::class.java.name, a.started().component!!.className)
        a.findViewById<View>(R.id.ivSetting).performClick()
        assertEquals(SettingActivity::class.java.name, a.started().component!!.className)
        // The server makes the user VIP; the app's status refresh stores it.
        BackendServer.setVip("13800000001")
        // Fetching from Koin's global context gives the instance the screen observes, so its
        // reload updates the header.
        GlobalContext.get().get<LoginViewModel>().loadLoginResults()
        await { textsOf(a.window.decorView).takeIf { "vip用户尊享无限次数" in it } }
        a.findViewById<View>(R.id.vipBanner).performClick()
        val scan = a.started()
        assertEquals(ScanActivity::class.java.name, scan.component!!.className)
        assertEquals(ActionType.IMG2TXT, scan.getSerializableExtra("actionType"))
        assertEquals(R.id.cameraFragment, scan.getIntExtra("Page", 0))
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun toolMenuOpensScanWithEachAction() {
        val a = main()
        click(a, "发现")
        val texts = textsOf(a.window.decorView)
        // Taking five texts from the section heading onward fixes the order of the first entries.
        assertEquals(listOf("扫描识别", "拍图识字", "证件扫描", "格式转换", "PDF转Excel"), texts.subList(texts.indexOf("扫描识别"), texts.indexOf("扫描识别") + 5))
        val menu = mapOf("拍图识字" to ActionType.IMG2TXT, "证件扫描" to ActionType.CERTIFICATE_SCANNING,
            "PDF转Excel" to ActionType.PDF_XLS, "PDF转PPT" to ActionType.PDF_PPT, "PDF转Word" to ActionType.PDF_DOC,
            "Excel转PDF" to ActionType.XLS_PDF, "PPT转PDF" to ActionType.PPT_PDF, "Word转PDF" to ActionType.DOC_PDF)
        for ((text, action) in menu) {
            (find(a, text).parent as View).performClick()
            val intent = a.started()
            assertEquals(ScanActivity::class.java.name, intent.component!!.className)
            assertEquals(action, intent.getSerializableExtra("actionType"))
        }
    }
}
