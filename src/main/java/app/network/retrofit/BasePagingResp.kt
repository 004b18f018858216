package app.network.retrofit

/**
 * 分页接口的返回基类
 */
data class BasePagingResp<T>(
    // 错误码
    var code: Int,
    // 错误信息
    var msg: String,
)
