/*
 * Base ViewModel for network calls: DSL requests go to NetRequest under viewModelScope, while
 * launchData wraps a suspend request in a LiveData that emits Loading, then Response2 or Error,
 * then Finished.
 */
package com.dallaza.allscan.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.android.common.network.net.RequestViewModel
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.net.MyDeal
import com.dallaza.allscan.net.NetRequest
import app.network.retrofit.BaseResp
import app.network.retrofit.state.ResponseState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseViewModel(application: Application) : RequestViewModel(application) {
    /**
     * 用来管理dsl请求
     */
    fun <T> launchDsl(
        ignore: Boolean = false,
        apiDSL: MyDeal<T>.() -> Unit
    ) = NetRequest.launchDsl(this.viewModelScope, ignore, apiDSL)

    /**
     * 异步请求 通过回调的方式返回数据
     */
    fun <Response> launchData(
        context: CoroutineContext = EmptyCoroutineContext,
        timeoutInMs:Long = 3000L,
        request: suspend () -> BaseResp<Response>
    ): LiveData<ResponseState<Response>> = liveData<ResponseState<Response>>(context,timeoutInMs) {
        emit(ResponseState.Loading())
        try {
            // The request runs on the IO dispatcher; liveData cancels it if no observer stays
            // active for timeoutInMs.
            withContext(Dispatchers.IO) {
                val result = request.invoke()
                if (result.isSuccess()){
                    val responseInfo = result.data
                    // A successful response with null data is still reported as an Error, so
                    // Response2 never carries null.
                    responseInfo?.let {
                        emit(ResponseState.Response2(it))
                    } ?: let {
                        emit(ResponseState.Error(Exception("数据异常")))
                    }
                } else{
                    emit(ResponseState.Error(Exception("请求失败")))
                }
            }
        } catch (e: Exception) {
            // A thrown exception is logged and emitted as an Error holding that exception.
            LogUtils.e("BaseViewModel", e.message)
            emit(ResponseState.Error(e))
        } finally {
            // Finished follows both success and failure, so observers can end progress display.
            emit(ResponseState.Finished())
        }

    }
}
