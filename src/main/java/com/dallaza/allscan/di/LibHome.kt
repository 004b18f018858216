/*
 * Builds a Koin module that wires shared singletons and view models. The Room database, the
 * Retrofit-made HomeApi and the HomeRepo wrapping it are each created once and reused, and every
 * viewModel entry resolves its constructor arguments from them with get(). Koin must be started
 * with an Android context, or resolving the database or Application fails.
 */
package com.dallaza.allscan.di

import android.app.Application
import androidx.paging.ExperimentalPagingApi
import androidx.room.Room
import app.network.retrofit.RetrofitManager
import com.dallaza.allscan.activity.FeedBackViewModel
import com.dallaza.allscan.adapter.SeeAllThingDataAdapter
import com.dallaza.allscan.db.AppDataBase
import com.dallaza.allscan.dealimg.DealImgViewModel
import com.dallaza.allscan.fileconvert.FileConvertViewModel
import com.dallaza.allscan.fragments.result.ResultViewModel
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.pay.PayViewModel
import com.dallaza.allscan.repo.HomeApi
import com.dallaza.allscan.repo.HomeRepo
import com.dallaza.allscan.viewmodel.HomeViewModel
import com.dallaza.allscan.viewmodel.UpdateViewModel
import com.dallaza.allscan.vip.VipViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The getter returns the same private module on every read, and callers must also opt into the
 * experimental paging API.
 */
@ExperimentalPagingApi
val moduleCameraX: Module
    get() = cameraXModule
private val cameraXModule: Module = module {
    single<AppDataBase> {
        Room.databaseBuilder(androidContext(), AppDataBase::class.java, "my_allscan.db")
            .fallbackToDestructiveMigration()
            .build()
    }
    single<HomeApi> { RetrofitManager.createRetrofit().createService(HomeApi::class.java) }
    single { HomeRepo(service = get()) }
    // One adapter instance is shared by every class that injects it.
    single { SeeAllThingDataAdapter() }
    viewModel { HomeViewModel(repo = get()) }
    viewModel { FileConvertViewModel(repo = get()) }
    viewModel { PayViewModel(repo = get(), dataBase = get(), api = get()) }
    viewModel { DealImgViewModel() }
    viewModel { VipViewModel(repo = get()) }
    viewModel { ResultViewModel(repo = get()) }
    viewModel { LoginViewModel(repo = get(), dataBase = get(), api = get()) }
    viewModel { UpdateViewModel(application = get<Application>(),api = get()) }
    viewModel { FeedBackViewModel(application = get<Application>(),repo = get()) }
}
