/*
 * Copies resultStatus, result and memo out of the pay result map, turning a null map or a missing
 * key into an empty string.
 */
package app.config

/**
 * 支付宝支付结果（PayTask.payV2 返回的 map）
 */
class PayResult(rawResult: Map<String?, String?>?) {
    val resultStatus: String = rawResult?.get("resultStatus").orEmpty()
    val result: String = rawResult?.get("result").orEmpty()
    val memo: String = rawResult?.get("memo").orEmpty()

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
