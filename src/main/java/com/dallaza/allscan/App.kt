/*
 * Runs once per process, in a fixed order: the context holder, preferences and activity stack
 * first, then routing, ads and the TBS web core, and dependency injection last. ARouter needs its
 * route groups added before init runs. Because Koin starts last, none of the earlier steps may
 * resolve Koin objects.
 */
package com.dallaza.allscan

import android.app.Application
import androidx.paging.ExperimentalPagingApi
import app.ads.AdManagerHolder
import app.core.AppContext
import app.core.manager.AppManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$page`
import com.android.common.utils.SpUtils
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.di.moduleCameraX
import com.tencent.smtt.sdk.QbSdk
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Start-up that the screens rely on: Koin with the app module, MMKV, the context holder, the
 * activity stack, ARouter's routes, the ad SDK and TBS (the file preview's reader). Analytics start after consent, in
 * PolicyDismissListener.
 */
@ExperimentalPagingApi
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        SpUtils.init(this)
        AppManager.getInstance().init(this)
        // The route tables ARouter's build plugin would register: ARouter's own (its interceptor
        // service, which every navigation passes) and the app's pages.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        LogisticsCenter.addRouteGroupDynamic("page", `ARouter$$Group$$page`())
        // Called after both groups are added so the first navigation already finds them.
        ARouter.init(this)
        AdManagerHolder.init(this)
        // Starts loading the TBS core without waiting. The callback only logs whether the X5 core
        // was loaded, and nothing here waits on it.
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {}
            override fun onViewInitFinished(isX5: Boolean) {
                LogUtils.d("X5 core loaded: $isX5")
            }
        })
        startKoin {
            androidContext(this@App)
            modules(moduleCameraX)
        }
    }
}
