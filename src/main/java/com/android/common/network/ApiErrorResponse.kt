/*
 * Wraps a thrown exception as the response's error, with code and message left null.
 */
package com.android.common.network

data class ApiErrorResponse<T>(val throwable: Throwable) : ApiResponse<T>(error = throwable)
