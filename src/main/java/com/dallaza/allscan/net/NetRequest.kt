/*
 * Wraps a caller's request DSL block and launches it, either as a ViewModelDsl on a new IO scope
 * (apiDSL through apiNet) or as a MyDeal on a given scope (launchDsl through api). Each outer
 * callback rebuilds the caller's block and forwards to the matching handler. Handlers the caller
 * leaves unset are skipped, and onStart, onError and onFinally then yield false.
 */
package com.dallaza.allscan.net

import com.android.common.network.net.ViewModelDsl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object NetRequest {


    /**
     * Applies the block to a new MyDeal and launches it on the supplied scope, passing ignore
     * straight through.
     */
    private fun <Response> api(
        viewModelScope:CoroutineScope, ignore:Boolean=false,
        function: MyDeal<Response>.() -> Unit
    ){
        MyDeal<Response>().apply(function).launch(viewModelScope, ignore)
    }

    private fun <Response> apiNet(function: ViewModelDsl<Response>.() -> Unit) {
        // Each call creates a new IO-dispatcher scope, so the request is not tied to any caller's
        // lifecycle.
        ViewModelDsl<Response>().apply(function).launch(CoroutineScope(Dispatchers.IO))
    }

    // Each callback builds a fresh copy of the caller's DSL and forwards to its handler.
    fun <Response> apiDSL(apiDSL: ViewModelDsl<Response>.() -> Unit){
        apiNet {
            request = {
                val api = ViewModelDsl<Response>().apply(apiDSL)
                api.request()
            }

            onResponse = {
                val api = ViewModelDsl<Response>().apply(apiDSL)
                api.onResponse?.invoke(it)
            }

            // Evaluates to false when the caller's block set no onStart.
            onStart = {
                val api = ViewModelDsl<Response>().apply(apiDSL)
                api.onStart?.invoke() ?: false
            }

            onError = {
                val api = ViewModelDsl<Response>().apply(apiDSL)
                api.onError?.invoke(it) ?: false
            }

            onFinally = {
                val api = ViewModelDsl<Response>().apply(apiDSL)
                api.onFinally?.invoke() ?: false
            }
        }
    }

    fun <T> launchDsl(viewModelScope:CoroutineScope = CoroutineScope(Dispatchers.IO), ignore: Boolean = false, apiDSL: MyDeal<T>.() -> Unit){
        api(viewModelScope,ignore) {
            request = {
                val api = MyDeal<T>().apply(apiDSL)
                api.request()
            }
            // Only one response handler is wired: onResponseIgnoreNull when ignore is true,
            // otherwise onResponse.
            if(ignore){
                onResponseIgnoreNull = {
                    val api = MyDeal<T>().apply(apiDSL)
                    api.onResponseIgnoreNull?.invoke(it)
                }
            }else{
                onResponse = {
                    val api = MyDeal<T>().apply(apiDSL)
                    api.onResponse?.invoke(it)
                }
            }

            onStart = {
                val api = MyDeal<T>().apply(apiDSL)
                api.onStart?.invoke() ?: false
            }

            onError = {
                val api = MyDeal<T>().apply(apiDSL)
                api.onError?.invoke(it) ?: false
            }

            onFinally = {
                val api = MyDeal<T>().apply(apiDSL)
                api.onFinally?.invoke() ?: false
            }
        }
    }
}
