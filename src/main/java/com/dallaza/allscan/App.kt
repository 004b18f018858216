package com.dallaza.allscan

import android.app.Application
import androidx.paging.ExperimentalPagingApi
import app.ads.AdManagerHolder
import app.core.AppContext
import app.core.manager.AppManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$page`
import com.android.common.utils.SpUtils
import com.dallaza.allscan.di.moduleCameraX
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Start-up that the screens rely on: Koin with the app module, MMKV, the context holder, the
 * activity stack, ARouter's routes and the ad SDK. Analytics start after consent, in
 * PolicyDismissListener.
 */
@ExperimentalPagingApi
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        SpUtils.init(this)
        AppManager.getInstance().init(this)
        ARouter.init(this)
        // Registered here because no build plugin injects the generated route table.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$page`())
        AdManagerHolder.init(this)
        startKoin {
            androidContext(this@App)
            modules(moduleCameraX)
        }
    }
}
