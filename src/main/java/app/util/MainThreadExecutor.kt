/*
 * Executor that posts every task to the main looper, so it runs on the UI thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

class MainThreadExecutor : HandlerExecutor(Handler(Looper.getMainLooper())) {
    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
