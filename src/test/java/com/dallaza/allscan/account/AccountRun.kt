/*
 * Gives the account tests shared steps. The steps reach the main screen's Found tab from a later
 * run, go on to settings, open the login screen and sign in by one-tap or by an SMS code read back
 * from BackendServer. Every helper idles or awaits after its taps, so callers can assert as soon
 * as a helper returns. The same HomeApi the app uses comes from Koin's global container for direct
 * checks against the server.
 */
package com.dallaza.allscan.account

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import backend.BackendServer
import com.dallaza.allscan.AppRun
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.MainActivity
import com.dallaza.allscan.activity.SettingActivity
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.repo.HomeApi
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The account screens as the user reaches them: the Found tab's header, then settings. */
abstract class AccountRun : AppRun() {
    /**
     * This is a getter, not a stored value, so each access asks the Koin container that is current
     * at that moment.
     */
    val api get() = GlobalContext.get().get<HomeApi>()

    /** A later run up to the main screen (the splash ad times out), on the Found tab. */
    fun found(): MainActivity {
        val splash = laterRun()
        // 3100 ms of idle time lets the splash ad time out and MainActivity start.
        idle(3100)
        return (next(splash) as MainActivity).also { click(it, "发现") }
    }

    /** The Found header's settings button. */
    fun settings(): SettingActivity = found().let { clickId(it, R.id.ivSetting); next(it) as SettingActivity }

    /**
     * Clicks by view id rather than by text, for views such as header icons. The idle lets the
     * click's work run before the caller goes on.
     */
    fun clickId(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    /** Opens login from [from] by the view showing [text]; one-tap signs in and closes it. */
    fun oneTap(from: Activity, text: String): LoginResult {
        click(from, text)
        val login = next(from)
        // await needs a non-null value, so takeIf turns false into null and the wait goes on until
        // the login screen closes itself.
        await { login.isFinishing.takeIf { it } }
        idle()
        // single fails unless exactly one user is stored after the one-tap sign-in.
        return stored().single()
    }

    /** The phone has no SIM card: one-tap sign-in is not available, the SMS form stays. */
    fun noSim() {
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT)
    }

    /** Agrees (or not), types [phone] and taps 下一步 on the login step. */
    fun LoginAction.next(phone: String, agree: Boolean = true) {
        // The checkbox is set before the number and the tap, so 下一步 sees the wanted agreement
        // state.
        findViewById<CheckBox>(R.id.checkbox).isChecked = agree
        findViewById<EditText>(R.id.et_input).setText(phone)
        click(this, "下一步")
    }

    /** Signs in by SMS code: the number, the code the server sent, 下一步. */
    fun LoginAction.smsLogin(phone: String) {
        next(phone)
        // The code is read from the server's record for this number. await covers the time the
        // send request takes to reach it.
        val code = await { BackendServer.lastCode(phone) }
        findViewById<EditText>(R.id.et_code).setText(code)
        click(this, "下一步")
        // The login screen closing marks success. The idle after it lets the calling screen
        // refresh with the new user.
        await { isFinishing.takeIf { it } }
        idle()
    }

}
