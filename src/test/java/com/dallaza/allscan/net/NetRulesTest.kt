/*
 * Checks how BaseRepository.executeResp turns a server answer into a DataState on a StateLiveData.
 * Code 0 succeeds unless data is null or an empty list. Codes 4 and 7 fail and also start
 * VipActivity or LoginAction, while any other code fails without starting anything. A thrown
 * exception becomes an error that carries it. Every case goes through execute, which runs the call
 * to completion, drains the main looper and then reads the live data's value; ARouter is
 * re-initialised before each test and Koin is stopped after it.
 */
package com.dallaza.allscan.net

import android.os.Looper
import app.network.retrofit.BaseResp
import com.alibaba.android.arouter.launcher.ARouter
import com.android.common.base.BaseRepository
import com.android.common.network.DataState
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.vip.VipActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** The common BaseRepository.executeResp's rules for the server's {code, msg, data} answers. */
@RunWith(RobolectricTestRunner::class)
class NetRulesTest {

    @Before
    fun setUp() {
        // ARouter inits once a JVM and keeps the first test's Application: give it this test's one.
        ARouter.getInstance().destroy()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Clears Koin's global context so the next test can start a fresh one rather than finding
        // this one still running.
        stopKoin()
    }

    @Test
    fun codeZeroIsSuccessUnlessDataIsNullOrAnEmptyList() {
        assertEquals(DataState.STATE_SUCCESS, execute { resp(0, "x") }.dataState)
        assertEquals(DataState.STATE_SUCCESS, execute { resp(0, listOf(1)) }.dataState)
        assertEquals(DataState.STATE_EMPTY, execute { resp(0, null) }.dataState)
        assertEquals(DataState.STATE_EMPTY, execute { resp(0, emptyList<Int>()) }.dataState)
    }

    @Test
    fun code4RoutesToVipAnd7ToLoginOthersJustFail() {
        assertEquals(DataState.STATE_FAILED, execute { resp(4, null) }.dataState)
        // nextStarted takes the oldest queued start, so each check sees only the launch caused by
        // the call just before it, and the final null shows that code 1 started nothing.
        assertEquals(VipActivity::class.java.name, nextStarted())
        assertEquals(DataState.STATE_FAILED, execute { resp(7, null) }.dataState)
        assertEquals(LoginAction::class.java.name, nextStarted())
        assertEquals(DataState.STATE_FAILED, execute { resp(1, "x") }.dataState)
        assertNull(nextStarted())
    }

    @Test
    fun anExceptionIsAnErrorThatKeepsIt() {
        val e = IOException("no network")
        val resp = execute<Any> { throw e }
        assertEquals(DataState.STATE_ERROR, resp.dataState)
        assertSame(e, resp.error)
    }

    /**
     * The answer is always typed BaseResp<Any>, whatever the caller's T; only errorCode and data
     * are set, and msg keeps its default.
     */
    private fun resp(code: Int, data: Any?) = BaseResp<Any>().apply { errorCode = code; this.data = data }

    private fun <T> execute(block: suspend () -> BaseResp<T>): BaseResp<T> {
        val live = StateLiveData<T>()
        runBlocking { BaseRepository().executeResp(block, live) }
        // Runs whatever the call posted to the main looper, such as a live-data value or an
        // activity start, before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test outright if the call left no value at all.
        return live.value!!
    }

    /**
     * Gives the class name of the next started activity, or null when nothing was started.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
}
