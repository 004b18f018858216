/*
 * A Dialog with the given theme that inflates its layout at construction, so its views exist
 * before show is called.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * 使用指定主题和布局的对话框
 */
class CustomDialog(context: Context, @StyleRes themeResId: Int, @LayoutRes layoutId: Int) :
    Dialog(context, themeResId) {
    init {
        setContentView(layoutId)
    }
}
