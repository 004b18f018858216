/*
 * Wraps a payload as data, with code, message and error left null.
 */
package com.android.common.network

data class ApiSuccessResponse<T>(val response: T) : ApiResponse<T>(data = response)
