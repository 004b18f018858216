/*
 * Tracks live activities through application lifecycle callbacks so that destroy can finish all of
 * them at once. Only create and destroy events change the stack, and nothing is recorded until
 * init has been given the Application.
 */
package app.core.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

/**
 * Activity 栈管理：[init] 后自动记录创建和销毁的 Activity
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Activities are added in creation order; one created before init is never recorded.
     */
    private val activityStack = Stack<Activity>()

    fun init(application: Application) {
        // Unregistering first makes a repeated init harmless; otherwise this object would be
        // registered twice and every activity recorded twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * 关闭全部 Activity
     */
    fun destroy() {
        // Loops over a copy, because onActivityDestroyed removes entries from the same stack.
        for (activity in activityStack.toList()) {
            if (!activity.isFinishing) activity.finish()
        }
        // Empties the stack at once instead of waiting for each destroy callback.
        activityStack.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val sInstance by lazy { AppManager() }

        @JvmStatic
        fun getInstance() = sInstance
    }
}
