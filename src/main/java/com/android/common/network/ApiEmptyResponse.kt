/*
 * Represents a response with no data, code, message or error.
 */
package com.android.common.network

class ApiEmptyResponse<T> : ApiResponse<T>()
