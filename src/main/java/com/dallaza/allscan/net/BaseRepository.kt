/*
 * Runs a network call on the IO dispatcher and turns its outcome into one ApiResponse shape.
 * executeHttp catches anything the block throws and passes it to handleError, while a returned
 * response goes to checkResponse. checkResponse reports a non-successful response to
 * ExceptionHandler and wraps its code and message in ApiFailedResponse. A successful response goes
 * through buildResponse.
 */
package com.dallaza.allscan.net

import com.android.common.network.ApiEmptyResponse
import com.android.common.network.ApiErrorResponse
import com.android.common.network.ApiFailedResponse
import com.android.common.network.ApiResponse
import com.android.common.network.ApiSuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {
    // Missing data and an empty list both count as an empty response
    private fun <T> buildResponse(response: ApiResponse<T>): ApiResponse<T> =
        response.data?.let {
            if (it is List<*> && it.isEmpty()) {
                ApiEmptyResponse()
            } else {
                ApiSuccessResponse(it)
            }
        } ?: ApiEmptyResponse()

    /**
     * Reports the throwable to ExceptionHandler first, then returns it wrapped, so callers get an
     * error value instead of an exception.
     */
    internal fun <T> handleError(e: Throwable): ApiErrorResponse<T> {
        ExceptionHandler.handlingExceptions(e)
        return ApiErrorResponse(e)
    }

    internal fun <T> checkResponse(data: ApiResponse<T>): ApiResponse<T> =
        if (data.isSuccess()) {
            buildResponse(data)
        } else {
            ExceptionHandler.handlingApiExceptions(data.errorCode, data.errorMsg)
            ApiFailedResponse(data.errorCode, data.errorMsg)
        }

    suspend fun <T> executeHttp(block: suspend () -> ApiResponse<T>): ApiResponse<T> {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                block()
            }.fold({
                checkResponse(it)
            }, {
                handleError(it)
            })
        }
    }

}
