/*
 * Tests two flows started from app code rather than by taps. In the first, a server answer with
 * error code 7 raises the 登录已过期 prompt, whose buttons cancel or open login. In the second, the
 * preview page downloads an uploaded file and shows it in the TBS reader view. The prompt is found
 * among open dialogs by its text. The preview file is first put on BackendServer through HomeApi,
 * and WebActivity is then started with its URL.
 */
package com.dallaza.allscan.account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.LoginData
import com.dallaza.allscan.fileconvert.ConvertRepo
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.web.WebActivity
import com.tencent.smtt.sdk.TbsReaderView
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The session-expired prompt and the file preview. */
@RunWith(RobolectricTestRunner::class)
class SessionAndWebTest : AccountRun() {

    /**
     * Only dialogs carrying the expired-login text count, so other dialogs cannot satisfy the
     * checks.
     */
    private fun prompts() = dialogs().filter { "登录已过期，请您重新登录" in textsOf(it.window!!.decorView) }

    @Test
    fun code7AsksToLogInAgainAndConfirmOpensLogin() {
        val s = settings()
        // An answer with code 7 (token unknown) through the app's net.BaseRepository.
        runBlocking { ConvertRepo(api).getConvertList("expired", 1, 1, 10) }
        // The prompt shows once the looper runs after the repository call returns, hence the
        // await.
        await { prompts().takeIf { it.isNotEmpty() } }
        click(s, "取消")
        assertTrue(prompts().isEmpty())
        // Cancel dismisses the prompt and starts no activity from the application context.
        assertNull(shadowOf(app).nextStartedActivity)
        // The call is repeated so that a fresh prompt appears for the confirm path.
        runBlocking { ConvertRepo(api).getConvertList("expired", 1, 1, 10) }
        await { prompts().takeIf { it.isNotEmpty() } }
        click(s, "登录")
        assertTrue(prompts().isEmpty())
        assertEquals(LoginAction::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun previewDownloadsTheFileIntoTheReader() {
        val bytes = "姓名,金额\n张三,100\n".toByteArray()
        val url = runBlocking {
            // A login made directly through the API gives the token and user id that the upload
            // needs.
            val user = api.getLogin(LoginData("", "onetap-web")).data!!
            // The form part is named file and carries an .xls name and type, though its bytes are
            // plain comma-separated text.
            val part = MultipartBody.Part.createFormData("file", "账单.xls", bytes.toRequestBody("application/vnd.ms-excel".toMediaType()))
            api.getUpload(user.token, user.session.user_id, part).data!!.file_url
        }
        // As the conversion list's open button (DslConvertListItem) starts it.
        val web = start(Intent(app, WebActivity::class.java).putExtra("mPath", url).putExtra("open_type", 1))
        assertEquals("预览", web.findViewById<TextView>(R.id.tvTitle).text.toString())
        val tips = web.findViewById<TextView>(R.id.tvTips)
        // The file is downloaded, then handed to the TBS reader view in the content area.
        await { tips.takeIf { it.visibility == View.GONE } }
        assertEquals(View.GONE, web.findViewById<View>(R.id.progress_bar).visibility)
        assertTrue(web.findViewById<ViewGroup>(R.id.contentView).getChildAt(0) is TbsReaderView)
        // The download lands in the app's external Download folder, named after the URL's last
        // path segment, and must match the uploaded bytes exactly.
        assertArrayEquals(bytes, File(app.getExternalFilesDir("Download"), url.substringAfterLast('/')).readBytes())
    }
}
