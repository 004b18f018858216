/*
 * Builds a sentence with two tappable agreement links and appends it to a TextView. The user and
 * privacy texts come from string resources. Each gets a span that opens its web page on click,
 * plus a blue ForegroundColorSpan. The two links are placed between the caller's head, center and
 * end strings.
 */
package app.util

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.ui.ClickSpanTouchListener
import com.dallaza.allscan.R

/**
 * 协议超链接设置
 */
object AgreementLinks {
    @SuppressLint("ClickableViewAccessibility")
    fun appendAgreementLinks(tvAppend: TextView, head: String, center: String, end: String) {
        tvAppend.setOnTouchListener(ClickSpanTouchListener())
        val ssb = SpannableStringBuilder()
        val policyStr = tvAppend.context.getText(R.string.policy_agreement)
        val userStr = tvAppend.context.getText(R.string.user_agreement)
        val userLink = SpannableStringBuilder()
        val policyLink = SpannableStringBuilder()
        userLink.append(userStr)
        userLink.setSpan(UserAgreementSpan(tvAppend), 0, userLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userLink.setSpan(
            ForegroundColorSpan(tvAppend.context.getColor(R.color.blue)),
            0,
            userLink.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        policyLink.append(policyStr)
        policyLink.setSpan(PrivacyAgreementSpan(tvAppend), 0, policyLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        policyLink.setSpan(
            ForegroundColorSpan(tvAppend.context.getColor(R.color.blue)),
            0,
            policyLink.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // E.g. head "Read ", center " and ", end "." gives "Read <user> and <privacy>.".
        ssb.append(head).append(userLink).append(center).append(policyLink).append(end)
        // append keeps the text already in the view, so a second call adds a second sentence.
        tvAppend.append(ssb)
    }
}
