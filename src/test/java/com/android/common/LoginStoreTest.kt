/*
 * Watches the user table through the DAO's flow while rows are inserted and deleted, and checks
 * that each change is emitted and matches what the one-shot queries read.
 */
package com.android.common

import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.bean.Session
import com.dallaza.allscan.db.AppDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The signed-in user kept in the app's Room database (the Koin single App starts). */
@RunWith(RobolectricTestRunner::class)
class LoginStoreTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun storedUserIsReadBackAndFlowsUntilDeleted() = runBlocking {
        // The database comes from the Koin graph the Application started, so this is the app's own
        // Room instance.
        val dao = GlobalContext.get().get<AppDataBase>().userDao
        val user = LoginResult(7200, true, false, Session("a.png", "s1", "sid", 42, "138****0001"), 1700000000, "tok", "Bearer")
        // An unlimited channel queues every emission, so the collector never blocks, and the test
        // reads them in order.
        val seen = Channel<List<LoginResult?>?>(Channel.UNLIMITED)
        val watch = launch(Dispatchers.IO) { dao.queryALlFlow().collect { seen.send(it) } }
        // A missing emission fails after 10 s instead of hanging the test.
        suspend fun next() = withTimeout(10_000) { seen.receive() }

        // The first emission is the table's current state, empty at the start.
        assertEquals(emptyList<LoginResult>(), next())
        dao.insertOrReplace(user)
        // insertOrReplace must cause a new emission holding the row.
        assertEquals(listOf(user), next())
        assertEquals(listOf(user), dao.queryAll())
        assertEquals(user, dao.queryByUserId(42))

        dao.deleteAll()
        // Deleting all rows must emit the empty list again.
        assertEquals(emptyList<LoginResult>(), next())
        assertEquals(emptyList<LoginResult>(), dao.queryAll())
        watch.cancel()
    }
}
