/*
 * Models the server's response body, with Gson mapping the data, code and msg keys. The error
 * field is not mapped and stays null unless a subclass passes it.
 */
package com.android.common.network

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 与服务器规定的响应体数据结构
 */
open class ApiResponse<T>(
    @SerializedName("data")
    open val data: T? = null,
    @SerializedName("code")
    open var errorCode: Int? = null,
    @SerializedName("msg")
    open val errorMsg: String? = null,
    open val error: Throwable? = null,
) : Serializable {

    fun isSuccess(): Boolean {
        // Success means a code of exactly 0; a null code counts as failure.
        return errorCode == 0
    }

    override fun toString(): String {
        return "ApiResponse(data=$data, errorCode=$errorCode, errorMsg=$errorMsg, error=$error)"
    }

}
