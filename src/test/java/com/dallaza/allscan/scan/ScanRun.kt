/*
 * Base for the scan tests, built on AppRun. It builds ScanActivity intents from key and value
 * pairs, reads the nav controller's destination, arguments and current page, taps views, writes
 * PNG pictures to the cache folder and answers the system picker with them. upload signs in at
 * BackendServer and posts a file, so a test can open a saved scan by url. Helpers that change the
 * UI end with idle so posted work runs before the next assertion.
 */
package com.dallaza.allscan.scan

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.dallaza.allscan.AppRun
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.dealimg.DealImgFragment
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Starts the scan screens with the extras the app sends and feeds them pictures. */
abstract class ScanRun : AppRun() {


    /**
     * Extras are put by type. Int and String go in directly, any ArrayList goes in as strings
     * (hence the unchecked cast), and anything else, such as an enum, goes in as Serializable; a
     * value that is none of these fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun scan(vararg extras: Pair<String, Any>): ScanActivity {
        val intent = Intent(app, ScanActivity::class.java)
        for ((k, v) in extras) when (v) {
            is Int -> intent.putExtra(k, v)
            is String -> intent.putExtra(k, v)
            is ArrayList<*> -> intent.putStringArrayListExtra(k, v as ArrayList<String>)
            else -> intent.putExtra(k, v as java.io.Serializable)
        }
        return start(intent) as ScanActivity
    }

    /**
     * The host is looked up by container id on every call, so it always reflects the activity's
     * current fragments.
     */
    fun nav(a: ScanActivity): NavController =
        (a.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController

    fun dest(a: ScanActivity) = nav(a).currentDestination!!.id

    fun args(a: ScanActivity) = nav(a).currentBackStackEntry!!.arguments!!

    /**
     * The primary navigation fragment of the host's child manager is the page currently shown.
     */
    fun page(a: ScanActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.fragmentNavHost)!!.childFragmentManager.primaryNavigationFragment!!

    fun <V : View> view(a: Activity, id: Int): V = a.findViewById(id)

    fun tap(a: Activity, id: Int) {
        view<View>(a, id).performClick()
        idle()
    }

    /** Taps the text [text] where a finger would: on its nearest clickable holder. */
    fun touch(a: Activity, text: String) {
        var v = find(a, text)
        // Climbs the parents until it finds a clickable view. Reaching the root without one fails
        // the cast, because the root's parent is not a View.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    /** A PNG of w x h pixels, black with a white card inset by a quarter when [card]. */
    fun pngFile(w: Int, h: Int, card: Boolean = false): File {
        // Drawn with java.awt on the JVM, so no Android bitmap is involved in making the file.
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        if (card) image.createGraphics().apply { color = Color.WHITE; fillRect(w / 4, h / 4, w / 2, h / 2) }
        // nanoTime gives every call its own file name, so pictures made in one test do not
        // overwrite each other.
        return File(app.cacheDir, "p${System.nanoTime()}.png").also { ImageIO.write(image, "png", it) }
    }

    fun png(w: Int, h: Int, card: Boolean = false): Uri = Uri.fromFile(pngFile(w, h, card))

    /** Answers the album (the system picker) that [a] opened last with [uris]. */
    fun pick(a: Activity, vararg uris: Uri) {
        // Removes the last request from the queue, so a later pick sees the next one; !! fails if
        // nothing was started for a result.
        val asked = shadowOf(a).nextStartedActivityForResult!!
        val data = Intent().setData(uris[0])
        // The first Uri is always the data. With more than one, all of them also go into ClipData,
        // as a picker returns multiple selections; for example, two Uris give data set to the
        // first and a ClipData holding both.
        if (uris.size > 1) data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data)
        idle()
    }

    /** The pretreatment pages' images once loaded, in page order. */
    fun pageImages(a: ScanActivity): List<Bitmap> = await {
        // Sorting by tag gives page order. Returning null while any page still lacks its bitmap,
        // or while there are no pages, keeps await polling.
        page(a).childFragmentManager.fragments.filterIsInstance<DealImgFragment>().sortedBy { it.tag }
            .map { it.cropImageView?.bitmap ?: return@await null }.takeIf { it.isNotEmpty() }
    }

    /** Signs a user in at the backend stand-in and uploads [file]; its served url. */
    fun upload(file: File): String {
        val http = OkHttpClient()
        // Posts to BackendServer with the token in the impacted header and returns the data member
        // of the JSON reply.
        fun call(path: String, body: RequestBody = FormBody.Builder().build(), token: String = "") =
            JsonParser.parseString(http.newCall(Request.Builder().url(BackendServer.baseUrl + path).header("impacted", token).post(body).build())
                .execute().body!!.string()).asJsonObject["data"]
        val phone = "13800000009"
        call("/api/auth/code?mobile=$phone")
        // Logs in with the code the server last issued for that phone, read straight from
        // BackendServer.
        val token = call("/api/mobile/login?phone=$phone&auth_code=${BackendServer.lastCode(phone)}").asJsonObject["token"].asString
        val part = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("image/png".toMediaType())).build()
        return call("/api/file/upload", part, token).asJsonObject["file_url"].asString
    }
}
