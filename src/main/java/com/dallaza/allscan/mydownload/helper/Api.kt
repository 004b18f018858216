/*
 * Declares a suspending Retrofit GET to a per-call URL with caller-supplied headers, returning the
 * raw body wrapped in a Response.
 */
package com.dallaza.allscan.mydownload.helper

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody

interface Api {
    @Streaming//大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    suspend fun get(
        @Url url: String,
        @HeaderMap headers: MutableMap<String, String>
    ): Response<ResponseBody>

}
