package app.network.retrofit

import com.android.common.network.DataState
import com.google.gson.annotations.SerializedName

/**
 * 接口返回的基础数据结构
 */
class BaseResp<T> {
    /**
     * Default of -1 means a response without a code field is never treated as successful; only 0
     * counts.
     */
    @SerializedName("code")
    var errorCode: Int = -1 //错误码初始化为-1 避免与正常值错误码0相同

    @SerializedName("msg")
    var errorMsg: String? = null //错误信息

    @SerializedName("data")
    var data: T? = null //数据
    var dataState: DataState? = null //数据状态

    @Transient // not in the server's JSON; keeps Gson off Throwable's fields (closed to reflection on Java 17)
    var error: Throwable? = null

    /**
     * 是否成功
     */
    val isSuccess: Boolean
        get() = errorCode == 0

    @JvmName("isSuccessCall")
    fun isSuccess() = isSuccess

    @JvmName("updateDataState")
    fun setDataState(state: DataState?) {
        dataState = state
    }

    override fun toString(): String {
        return "BaseResp(errorCode=$errorCode, errorMsg=$errorMsg, data=$data, dataState=$dataState, error=$error, isSuccess=$isSuccess)"
    }


}
