/*
 * Runs the app's view models from Koin against BackendServer over HTTP, with no screen involved.
 * setUp starts and resets the server, re-inits ARouter with this test's Application and points
 * BACKEND_SETTING at the server. tearDown stops Koin, then the server, and clears the setting, so
 * each test gets a fresh container and server. Calls go through view models, and their
 * StateLiveData answers are read with after(), which waits for a new value. The top-level await is
 * internal, so any test in the module can call it.
 */
package com.dallaza.allscan.net

import android.os.Looper
import app.network.retrofit.BACKEND_SETTING
import app.network.retrofit.BaseResp
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.android.common.channel.Bus
import com.android.common.channel._channel
import com.android.common.network.DataState
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.pay.PayViewModel
import com.dallaza.allscan.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's jobs through the Koin module that App starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    /**
     * A getter, so every use reaches the container started for the current test rather than one
     * stopped earlier.
     */
    private val koin get() = GlobalContext.get()
    /**
     * lazy keeps one HomeViewModel per test instance, and JUnit makes a new instance for each
     * test.
     */
    private val home by lazy { koin.get<HomeViewModel>() }

    @Before
    fun setUp() {
        BackendServer.start()
        // reset after start clears what earlier tests left on the server.
        BackendServer.reset()
        // ARouter inits once a JVM and keeps the first test's Application: give it this test's one.
        ARouter.getInstance().destroy()
        ARouter.init(RuntimeEnvironment.getApplication())
        System.setProperty(BACKEND_SETTING, BackendServer.baseUrl)
    }

    @After
    fun tearDown() {
        // Koin is global, and stopping it lets the next test's App start its own container.
        stopKoin()
        BackendServer.stop()
        System.clearProperty(BACKEND_SETTING)
    }

    @Test
    fun loginByCodeStoresTheUser() {
        val user = login()
        assertEquals("138****0001", user.session.user_name)
        assertFalse(user.is_vip)
        // The stored token is accepted: the user's (empty) document list answers.
        assertEquals(DataState.STATE_SUCCESS, documents(user, 1, 10).dataState)
    }

    @Test
    fun documentsComePageByPage() {
        val user = login()
        // Three scans create three documents to page through.
        repeat(3) { scan(user, "page$it.png") }
        val first = documents(user, 1, 2).data!!
        val second = documents(user, 2, 2).data!!
        // With size 2, page 1 holds 2 and page 2 holds 1 of the total 3. The set then shows no id
        // repeats across the pages.
        assertEquals(3, first.total)
        assertEquals(2, first.list.size)
        assertEquals(1, second.list.size)
        assertEquals(3, (first.list + second.list).map { it.id }.toSet().size)
    }

    @Test
    fun renameThenDeleteDocument() {
        val user = login()
        scan(user, "page.png")
        val doc = documents(user, 1, 10).data!!.list.single()
        // after waits for renameResult's next value, so the rename has answered before the list is
        // read again.
        val renamed = home.renameResult.after { home.renameDoc(user.token, user.session.user_id, doc.id, doc.doc_type, "合同") }
        assertEquals(DataState.STATE_SUCCESS, renamed.dataState)
        assertEquals("合同", documents(user, 1, 10).data!!.list.single().document_name)
        val deleted = home.deleteResult.after { home.deleteDoc(user.token, user.session.user_id, doc.id, doc.doc_type) }
        assertEquals(DataState.STATE_SUCCESS, deleted.dataState)
        assertEquals(0, documents(user, 1, 10).data!!.total)
    }

    @Test
    fun img2txtUploadIsPolledToItsResult() {
        val user = login()
        // The upload starts recognition, and its data carries the task_id to poll.
        val task = home.img2txtTask.after { home.getImg2txt(user.token, user.session.user_id, "zh", image("scan.png")) }.data!!
        // As EditImgFragment's pollImg2txt: ask again while the process is below 100.
        val polls = generateSequence {
            home.img2txtResult.after { home.fetchImg2txtResult(user.token, user.session.user_id, task.task_id) }.data!!
        }.take(10).takeWhile { it.process < 100 }.count()
        // The last answer evaluated, the one at 100, is the value left in img2txtResult.
        val result = home.img2txtResult.value!!.data!!
        assertEquals(BackendServer.pollsBeforeDone, polls)
        assertEquals(100, result.process)
        assertTrue(result.words, result.words.startsWith("识别语言: zh"))
    }

    @Test
    fun orderStaysUnpaid() {
        val user = login()
        val pay = koin.get<PayViewModel>()
        val order = pay.createOrderResult.after {
            pay.createOrder(user.token, user.session.user_id, 1, 1800, "月度会员", "30 天会员", 1)
        }.data!!
        // The subscription is opened before checkOrder, so its event cannot be missed.
        val events = _channel.openSubscription()
        pay.checkOrder(user.token, user.session.user_id, order.order_id)
        // The check answered (true); the order is unpaid, so the stored user stays not VIP.
        assertEquals(Bus(true, "pay_result"), await { events.tryReceive().getOrNull() })
        // The stored user is read from the local database the view model holds.
        assertFalse(runBlocking { pay.dataBase.userDao.queryAll() }.single().is_vip)
    }

    @Test
    fun code7RoutesToLogin() {
        // The expired token gets error code 7 and a failed state.
        val resp = home.documentResult.after { home.loadDocuments("expired", 1, 1, 10) }
        assertEquals(7, resp.errorCode)
        assertEquals(DataState.STATE_FAILED, resp.dataState)
        // Login is started from the application context after the answer, so the test waits for
        // it.
        val started = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(LoginAction::class.java.name, started.component!!.className)
    }

    private fun login(phone: String = "13800000001"): LoginResult {
        val vm = koin.get<LoginViewModel>()
        // Sending the code must succeed before the code can be read back from the server.
        assertEquals(DataState.STATE_SUCCESS, vm.authCodeState.after { vm.sendCode(phone) }.dataState)
        vm.loginWithCode(phone, BackendServer.lastCode(phone)!!)
        // loginResultFlow's first emission is a list of stored users. await repeats the read until
        // the list has a user.
        return await { runBlocking { vm.loginResultFlow().first() }.firstOrNull() }
    }

    private fun scan(user: LoginResult, name: String) =
        home.scanResult.after { home.getDocScanning(user.token, user.session.user_id, 0, 107, image(name)) }

    private fun documents(user: LoginResult, page: Int, size: Int) =
        home.documentResult.after { home.loadDocuments(user.token, user.session.user_id, page, size) }

    /**
     * The bytes are 0 to 255 in order, named and typed as a PNG.
     */
    private fun image(name: String) = MultipartBody.Part.createFormData(
        "file", name, ByteArray(256) { it.toByte() }.toRequestBody("image/png".toMediaType())
    )

    /** Runs [action] and waits for the next value it posts. */
    private fun <T> StateLiveData<T>.after(action: () -> Unit): BaseResp<T> {
        // The current value is kept by reference, so any new response object counts as the answer,
        // even one equal to the old.
        val before = value
        action()
        return await { value?.takeIf { it !== before } }
    }
}

/** Runs the main looper until [what] gives a value (10 s at most). */
internal fun <T> await(what: () -> T?): T {
    // Each round idles the main looper before checking, so posted results land first. After 10 s,
    // check throws IllegalStateException.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short real sleep lets background threads such as HTTP replies progress between
        // rounds.
        Thread.sleep(10)
    }
}
