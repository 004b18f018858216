/*
 * Builds the unsigned parameters of an app-pay order. buildOrderParamMap puts the caller's
 * timestamp and order number among fixed values, and linkedMapOf keeps the keys in the listed
 * alphabetical order. buildOrderParam then joins them into key=value pairs, URL-encoding only the
 * values, so the space and colons of a timestamp become + and %3A.
 */
package app.config

import java.net.URLEncoder

/**
 * 拼装支付宝 app 支付的订单参数（未签名）
 */
object OrderParamBuilder {

    private const val APP_ID = "APP_ID_PLACEHOLDER"

    /**
     * 订单参数：下单时间 [timestamp]（yyyy-MM-dd HH:mm:ss）和商户订单号 [outTradeNo]
     */
    fun buildOrderParamMap(timestamp: String, outTradeNo: String): Map<String, String> = linkedMapOf(
        "app_id" to APP_ID,
        "biz_content" to "{\"out_trade_no\":\"$outTradeNo\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"subject\":\"1\",\"total_amount\":0.01}",
        "charset" to "utf-8",
        "format" to "JSON",
        "method" to "alipay.trade.app.pay",
        "sign_type" to "RSA2",
        "timestamp" to timestamp,
        "version" to "1.0"
    )

    /**
     * key=value（value 经 URL 编码）用 & 连接
     */
    fun buildOrderParam(map: Map<String, String>): String =
        map.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
}
