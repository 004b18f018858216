/*
 * Holds one shared Retrofit instance built from a single OkHttp client builder. The init block
 * sets ten-second timeouts, turns off redirects, and attaches an in-memory cookie jar and a
 * body-level logging interceptor that redacts cookie headers. Extra interceptors must be added
 * before createRetrofit, because that call builds the client from the builder. createService
 * throws until createRetrofit has run.
 */
package app.network.retrofit

import android.util.Log
import app.network.retrofit.cookie.MemoryCookieJar
import kotlin.UninitializedPropertyAccessException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

private const val TAG = "RetrofitManager"

/**
 * System property that points the backend base URLs (this one and the update check) at another
 * server, e.g. "http://127.0.0.1:8080"; unset, the given hosts are used.
 */
const val BACKEND_SETTING = "allscan.backend"

object RetrofitManager {

    private lateinit var retrofit: Retrofit
    private val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()



    /**
     * Changes the shared builder, so it only affects clients built by a later createRetrofit call;
     * returns the manager for chaining.
     */
    fun addInterceptor2(interceptor: Interceptor) = apply {
        clientBuilder.addInterceptor(interceptor)
    }

    init {
        clientBuilder.apply {
            val unit = TimeUnit.SECONDS; //10秒
            val timeout: Long = 10
            callTimeout(timeout, unit) //调用超时时间
            connectTimeout(timeout, unit) //连接超时时间
            readTimeout(timeout, unit) //读取超时时间
            writeTimeout(timeout, unit) //写入超时时间
            retryOnConnectionFailure(true) //连接失败时重试
            followRedirects(false) //关闭自动跳转

            //Cookie
            cookieJar(cookieJar = MemoryCookieJar())

            //日志拦截器
            addInterceptor(HttpLoggingInterceptor(logger = ::logMessage).apply {
                level = HttpLoggingInterceptor.Level.BODY
                redactHeader("Set-Cookie")
                redactHeader("Cookie")
            })
        }
    }

    private fun logMessage(message: String) {
        Log.d(TAG, "log: $message")
    }



    /**
     * 创建接口
     */
    fun <T> createService(serviceClass: Class<T>): T {
        if (!::retrofit.isInitialized) {
            throw UninitializedPropertyAccessException("Retrofit必须初始化")
        } else {
            return retrofit.create(serviceClass)

        }
    }
    /**
     * Each call replaces the Retrofit instance with a client built from the builder's current
     * settings. The base URL comes from the system property, or the default host when that
     * property is unset.
     */
    fun createRetrofit() =   apply {
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BACKEND_SETTING) ?: "https://api.backend.example")
             .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }






}
