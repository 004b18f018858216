/*
 * Base class for the result tests: extends AppRun with helpers that create server state through
 * the app's own view models from Koin, and that drive ScanActivity's navigation host. Each
 * view-model helper calls one method and waits, through after, for its StateLiveData to hold a new
 * value. It then takes the value's data and fails on null through !!. The UI helpers find a view
 * by its text, tap it and idle the main looper.
 */
package com.dallaza.allscan.results

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.network.retrofit.BaseResp
import backend.BackendServer
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.AppRun
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.bean.DocResult
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.fragments.result.ResultViewModel
import com.dallaza.allscan.viewmodel.HomeViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** AppRun with a user logged in on the backend stand-in and records made through the app's view models. */
abstract class ResultRun : AppRun() {
    /**
     * Gives the Koin container that is current at the time of the call, not one captured when the
     * test was built.
     */
    val koin get() = GlobalContext.get()

    /** Logs in by SMS code; the server makes the account VIP first when asked. */
    fun login(phone: String = "13800000001", vip: Boolean = false): LoginResult {
        // The account is made VIP on the server before logging in, so the login already sees VIP.
        if (vip) BackendServer.setVip(phone)
        return login(phone)
    }

    /** Saves a record as the result screens do; returns the document id. */
    fun saveDoc(user: LoginResult, apiId: Int, dst: String, taskId: String = ""): Int {
        val vm = koin.get<ResultViewModel>()
        // The save reports the new document's id as text, which is converted to Int; the other
        // arguments are passed as zero or empty.
        return vm.saveState.after { vm.saveResult(user.token, user.session.user_id, 0, apiId, taskId, "", dst) }.data!!.toInt()
    }

    fun doc(user: LoginResult, id: Int, type: Int): DocResult {
        val vm = koin.get<ResultViewModel>()
        // Fetches a record by id and type as the result screens do.
        return vm.docResult.after { vm.fetchResult(user.token, user.session.user_id, id, type) }.data!!
    }

    /** Uploads an image for a recognition task as the edit screen does: "txt", "table" or "general". */
    fun task(user: LoginResult, kind: String): String {
        val home = koin.get<HomeViewModel>()
        // A 256-byte body with the bytes 0 to 255 is uploaded under a PNG name and MIME type.
        val image = MultipartBody.Part.createFormData("file", "page.png", ByteArray(256) { it.toByte() }.toRequestBody("image/png".toMediaType()))
        val (uid, token) = user.session.user_id to user.token
        // Any kind other than "txt" or "table" starts a general recognition task.
        return when (kind) {
            "txt" -> home.img2txtTask.after { home.getImg2txt(token, uid, "zh", image) }
            "table" -> home.img2tableTask.after { home.getImg2table(token, uid, image) }
            else -> home.generalTask.after { home.getGeneral(token, uid, image) }
        }.data!!.task_id
    }

    /** ScanActivity opened on [page] with the extras the home list sends for a saved document. */
    fun openDoc(page: Int, id: Int, type: Int): Activity = start(
        Intent(app, ScanActivity::class.java).putExtra("Page", page).putExtra("back_page", "ToHomePage")
            .putExtra("doc_id", id).putExtra("doc_type", type)
    )

    /**
     * Fails with a cast error for an activity other than ScanActivity.
     */
    fun nav(a: Activity): NavController =
        ((a as ScanActivity).supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController

    /** Taps the list row that shows [text]. */
    fun clickRow(a: Activity, text: String) {
        var v = find(a, text)
        // Climbs from the matched view to the row that is a direct child of a RecyclerView; a text
        // outside any list ends the climb in a failed cast.
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
        // Lets the tap's effects on the main looper run before the caller checks them.
        idle()
    }

    fun texts(a: Activity) = textsOf(a.window.decorView)

    /**
     * Takes the next queued started activity, so each call consumes one start.
     */
    fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    fun <T> StateLiveData<T>.after(action: () -> Unit): BaseResp<T> {
        // The old value is kept by identity, so a result already on the live data is not mistaken
        // for the new one.
        val before = value
        action()
        // Only a value that is a different object from before counts, so the action must cause a
        // new answer to be posted.
        return await { value?.takeIf { it !== before } }
    }

}
