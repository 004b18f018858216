/*
 * Runs one suspend request in a caller-supplied coroutine scope and reports its outcome through
 * optional callbacks. Callers set the request and handlers with the setter functions, then call
 * launch. Callbacks run on the Main dispatcher and the request on IO. The Boolean results of
 * onStart, onError and onFinally are ignored.
 */
package com.android.common.network.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewModelDsl<Response> {

    /**
     * If launch runs before this is set, reading it throws inside the try, so onError receives
     * that exception.
     */
    lateinit var request: suspend () -> Response

    fun request(request: suspend () -> Response) {
        this.request = request
    }

    fun onResponse(onResponse: ((Response) -> Unit)?) {
        this.onResponse = onResponse;
    }

    fun onStart(onStart: (() -> Boolean)?) {
        this.onStart = onStart;
    }

    fun onError(onError: ((err: Exception) -> Boolean)?) {
        this.onError = onError;
    }

    fun onFinally(onFinally: (() -> Boolean)?) {
        this.onFinally = onFinally;
    }

    var onStart: (() -> Boolean)? = null
    var onResponse: ((Response) -> Unit)? = null
    var onError: ((err: Exception) -> Boolean)? = null
    var onFinally: (() -> Boolean)? = null

    fun launch(viewModelScope: CoroutineScope) {
        viewModelScope.launch(Dispatchers.Main) {
            onStart?.invoke()
            try {
                // Switches to IO only for the request, so onResponse gets the result back on Main.
                val rs = withContext(Dispatchers.IO) {
                    request()
                }

                onResponse?.invoke(rs)

            } catch (e: Exception) {
                e.printStackTrace()
                // Any Exception from the request or from onResponse ends up here.
                onError?.invoke(e)
            } finally {
                // Runs after both success and error.
                onFinally?.invoke()
            }

        }
    }
}
