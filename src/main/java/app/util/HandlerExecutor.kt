/*
 * Adapts a Handler to Executor, posting each task to the handler's looper thread.
 */
package app.util

import android.os.Handler
import java.util.concurrent.Executor

open class HandlerExecutor constructor(val handler: Handler) : Executor {
    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
