/*
 * OkHttp interceptor that copies each outgoing request, adds one fixed header to the copy and
 * sends it on down the chain, returning the response it gets back.
 */
package app.auth

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 获取请求
        val request = chain.request()
        // 添加 header
        val newRequest =
            request.newBuilder()
                .addHeader("impacted", "text/html; charset=UTF-8")
                .build()
        // 将新的请求发出去
        return chain.proceed(newRequest)
    }
}
