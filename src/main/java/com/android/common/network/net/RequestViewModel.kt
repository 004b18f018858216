/*
 * Gives view models two ways to run suspend requests: a LiveData stream of ResponseState values,
 * or a callback DSL launched in viewModelScope. The shared loadingLiveData and errorLiveData
 * fields hold the default loading flag and last error. apiCallback and apiDSL wrap the caller's
 * hooks so that, unless a hook returns true, showLoading, postError and hideLoading update those
 * fields. Both fields are written through value, so these defaults must run on the main thread.
 */
package com.android.common.network.net

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.network.retrofit.state.ResponseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.JvmOverloads

open class RequestViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the last failure passed to postError; null until one arrives.
     */
    open val errorLiveData = MutableLiveData<Throwable?>()

    open val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * 请求开始，默认显示loading
     */
    open fun showLoading() {
        // Setting value delivers the change to observers at once, but throws if called off the
        // main thread.
        loadingLiveData.value = true
    }

    open fun hideLoading() {
        loadingLiveData.value = false
    }

    /**
     * 请求失败
     */
    open fun postError(exception: Exception?) {
        // Clears loading first, so a failure also ends the loading state without a separate
        // hideLoading call.
        loadingLiveData.value = false
        errorLiveData.value = exception
    }

    fun <Response> launchApi(
        apiDSL: ViewModelDsl<Response>.() -> Unit
    ) {
        // The DSL block only fills the builder; nothing runs until launch is given viewModelScope.
        ViewModelDsl<Response>().let {
            apiDSL(it)
            it.launch(viewModelScope)
        }
    }

    fun <Response> apiLiveData(
        context: CoroutineContext = EmptyCoroutineContext,
        timeoutInMs: Long = 3000,
        request: suspend () -> Response
    ): LiveData<ResponseState<Response>> = liveData(context, timeoutInMs) {
        emit(ResponseState.Loading())
        try {
            // Only the request runs on the IO dispatcher; each emit stays in the builder's
            // context.
            val response = withContext(Dispatchers.IO) {
                ResponseState.Response2(request())
            }
            emit(response)
        } catch (exception: Exception) {
            exception.printStackTrace()
            emit(ResponseState.Error<Response>(exception))
        } finally {
            emit(ResponseState.Finished())
        }
    }

    /**
     * @param request 网络请求
     * @param onResponse 接口成功回调
     * @param onStart 接口开始回调，返回true时不显示loading
     * @param onError 接口错误回调，返回true时不显示异常信息
     * @param onFinally 接口结束回调，返回true时不隐藏loading
     */
    @JvmOverloads
    fun <Response> apiCallback(
        request: suspend () -> Response,
        onResponse: (Response) -> Unit,
        onStart: (() -> Boolean)? = null,
        onError: ((Exception) -> Boolean)? = null,
        onFinally: (() -> Boolean)? = null
    ) {
        // Each wrapper returns false whatever the caller answers. A null hook counts as not
        // handled, so the default runs; for example, onError returning true skips postError.
        launchApi<Response>(apiDSL = {
            this.request = { request() }
            this.onResponse = { onResponse(it) }
            this.onStart = {
                if (onStart?.invoke() != true) showLoading()
                false
            }
            this.onError = {
                if (onError?.invoke(it) != true) postError(it)
                false
            }
            this.onFinally = {
                if (onFinally?.invoke() != true) hideLoading()
                false
            }
        })
    }

    fun <Response> apiDSL(
        apiDSL: ViewModelDsl<Response>.() -> Unit
    ) {
        // Every hook builds a fresh ViewModelDsl and reruns the caller's block to read one field,
        // so any side effects in that block repeat once per hook call.
        launchApi<Response>(apiDSL = {
            this.request = {
                ViewModelDsl<Response>().apply(apiDSL).request()
            }
            this.onResponse = {
                ViewModelDsl<Response>().apply(apiDSL).onResponse?.invoke(it)
            }
            this.onStart = {
                ViewModelDsl<Response>().apply(apiDSL).let { dsl ->
                    val handled = dsl.onStart?.invoke()
                    if (handled != true) showLoading()
                    // Unlike apiCallback, this passes the caller's answer back to the launcher, so
                    // a true result reports the step as handled.
                    handled == true
                }
            }
            this.onError = { error ->
                ViewModelDsl<Response>().apply(apiDSL).let { dsl ->
                    val handled = dsl.onError?.invoke(error)
                    if (handled != true) postError(error)
                    handled == true
                }
            }
            this.onFinally = {
                ViewModelDsl<Response>().apply(apiDSL).let { dsl ->
                    val handled = dsl.onFinally?.invoke()
                    if (handled != true) hideLoading()
                    handled == true
                }
            }
        })
    }
}
