/*
 * Parses the authorisation result map and splits its result text into key/value pairs, from which
 * result_code and auth_code are read.
 */
package app.config

/**
 * 支付宝授权结果（AuthTask.authV2 返回的 map）；result 中的各项为 key="value" 用 & 连接，
 * [removeBrackets] 时去掉值两边的引号
 */
class AuthResult(rawResult: Map<String?, String?>?, removeBrackets: Boolean) {
    val resultStatus: String = rawResult?.get("resultStatus").orEmpty()
    val result: String = rawResult?.get("result").orEmpty()
    val memo: String = rawResult?.get("memo").orEmpty()
    /**
     * Pieces without "=" are dropped, a value keeps any later "=", and a repeated key keeps its
     * last value. For example, with removeBrackets, auth_code="x=1" gives x=1.
     */
    private val values = result.split("&").filter { "=" in it }.associate {
        val value = it.substringAfter("=")
        it.substringBefore("=") to if (removeBrackets) value.removeSurrounding("\"") else value
    }
    val resultCode: String? = values["result_code"]
    val authCode: String? = values["auth_code"]

    override fun toString() = "authCode={$authCode}; resultStatus={$resultStatus}; memo={$memo}; result={$result}"
}
