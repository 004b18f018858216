/*
 * Holds shared string keys, a few millisecond durations and a URL prefix as compile-time
 * constants, so every caller uses the same spelling and value.
 */
package app.auth

object Constants {
    const val TASK_ID = "task_id"
    const val PATH = "mPath"
    const val DST_CONTENT = "dst_content"
    const val REFRESH = "refresh"
    const val PAY_RESULT = "pay_result"
    const val FIRST_POLICY = "first_policy"
    const val OPEN_TYPE = "open_type"
    const val DOC_ID = "doc_id"
    const val DOC_TYPE = "doc_type"
    const val SRC_CONTENT = "src_content"
    const val BACK_PAGE = "back_page"
    const val ACTION_TYPE = "actionType"
    const val EMPTY_ACTION = "empty_action"
    const val SCAN_RESULT = "scan_result"
    const val REFRESH_FORMAT = "refresh_format"
    const val REFRESH_HOME = "refresh_home"
    const val FIRST_OPEN_TIME = "first_open_time"
    const val CARD_TYPE = "cardType"
    const val WX_PAY = "wx_pay"
    const val Page = "Page"
    const val ToHomePage = "ToHomePage"
    const val IMAGE = "image"
    /**
     * 30 * 1000L is 30,000 ms, or 30 seconds; the L suffix makes the whole expression a Long.
     */
    const val TIME_OUT = 30 * 1000L
    /**
     * 1,500 ms here and 1,000 ms on the next line, both as Long.
     */
    const val DISMISS_TIME = 1500L
    const val CYCLE_TIME = 1000L
    /**
     * The string ends with an empty WOPISrc= query parameter, so whatever is appended to it
     * becomes that parameter's value.
     */
    const val WEB_PRE =
        "https://psg3-word-view.officeapps.live.com/wv/mWord.aspx?ui=zh-CN&rs=zh-CN&WOPISrc="
}
