/*
 * Carries a server-reported failure code and message, with data and error left null.
 */
package com.android.common.network

data class ApiFailedResponse<T>(
    override var errorCode:Int?,
    override val errorMsg: String?
) : ApiResponse<T>(errorCode = errorCode, errorMsg = errorMsg)
