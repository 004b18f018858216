/*
 * Wraps one suspending request that returns a BaseResp and routes its outcome to optional
 * callbacks. Callers set the callbacks through the properties or the setter methods, then call
 * launch. On Main, launch runs onStart, then the request on the IO dispatcher, then a response or
 * error callback, and finally onFinally.
 */
package com.dallaza.allscan.net

import app.network.retrofit.BaseResp
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDeal<Response> {

    /**
     * Must be assigned before launch; if it is unset, the access throws inside the try block, so
     * the failure reaches onError as an exception.
     */
    lateinit var request: suspend () -> BaseResp<Response>
    /**
     * The Boolean results of onStart, onError and onFinally are never read by launch.
     */
    var onStart: (() -> Boolean)? = null
    var onResponse: ((Response) -> Unit)? = null
    var onResponseIgnoreNull: ((Response?) -> Unit)? = null
    var onError: ((Exception) -> Boolean)? = null
    var onFinally: (() -> Boolean)? = null


    // Runs the request on IO and hands the result to the callbacks on Main.
    internal fun launch(
        viewModelScope: CoroutineScope,
        ignoreNull: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            onStart?.invoke()
            try {
                val response = withContext(Dispatchers.IO) {
                    request()
                }
                when {
                    response.isSuccess() -> {
                        // With ignoreNull, a successful but null payload still reaches
                        // onResponseIgnoreNull, and onResponse is skipped.
                        if (ignoreNull) {
                            onResponseIgnoreNull?.invoke(response.data)
                        } else {
                            // Without ignoreNull, success with null data is reported through
                            // onError rather than onResponse.
                            if (response.data == null) {
                                onError?.invoke(Exception("数据解析异常"))
                            } else {
                                onResponse?.invoke(response.data!!)
                            }
                        }
                    }

                    else -> {
                        onError?.invoke(Exception("status:${response.errorMsg} ,msg:${response.errorMsg}"))
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("MyDeal", e.message)
                onError?.invoke(e)
            } finally {
                // Runs after a success, a failed status or a thrown exception alike.
                onFinally?.invoke()
            }
        }
    }


    fun setRequest2(request: suspend () -> BaseResp<Response>) {
        this.request = request
    }

    fun setOnStart2(onStart: (() -> Boolean)?) {
        this.onStart = onStart
    }

    fun setOnResponse2(onResponse: ((Response) -> Unit)?) {
        this.onResponse = onResponse
    }

    fun setOnResponseIgnoreNull2(onResponse: ((Response?) -> Unit)?) {
        onResponseIgnoreNull = onResponse
    }

    fun setOnError2(onError: ((Exception) -> Boolean)?) {
        this.onError = onError
    }

    fun setOnFinally2(onFinally: (() -> Boolean)?) {
        this.onFinally = onFinally
    }
}
