/*
 * A clickable text span for the user agreement. On tap it starts WebActivity from the given
 * TextView's context, with the user agreement page address in the "mPath" extra.
 */
package app.util

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dallaza.allscan.web.WebActivity

/**
 * 用户协议
 */
class UserAgreementSpan(private val mView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        val cxt = mView.context
        val i = Intent(mView.context, WebActivity::class.java)
        i.putExtra("mPath", "http://app.example/agreement/user-agreement.html")
        cxt.startActivity(i)
    }

    override fun updateDrawState(ds: TextPaint) {
        // 不调用 super：不加下划线，颜色由 ForegroundColorSpan 决定
    }
}
