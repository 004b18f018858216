/*
 * Checks a backend for a newer app version and shows an update dialog. checkUpdate builds the
 * request URL from the BACKEND_SETTING system property, or a default host when it is unset, and
 * passes it to AllenVersionChecker. UpdateRequestListener parses the response, and when the
 * server's version code is higher it returns UIData from buildVersionBundle, which createDialog
 * then renders. A forced update hides the close button, blocks cancelling and registers a
 * force-update listener that exits the process.
 */
package app.util

import app.network.retrofit.BACKEND_SETTING
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.ui.CustomDialog
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.UpdateBean
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import org.json.JSONObject
import kotlin.system.exitProcess

object UpdateChecker {

    /**
     * 检查并提示更新
     * @param context 上下文
     * @param needShowToast 是否显示请求失败及"暂无更新"的提示
     */
    fun checkUpdate(context: Context, needShowToast: Boolean = false) {
        // needShowToast only controls the toasts for failures and the no-update case; a newer
        // version yields the dialog either way.
        AllenVersionChecker.getInstance()
            .requestVersion()
            .setRequestUrl((System.getProperty(BACKEND_SETTING) ?: "https://api.example") + "/api/check/upgrade?platform=1")
            .request(UpdateRequestListener(needShowToast))
            .setCustomVersionDialogListener(createDialogListener())
            .setShowDownloadingDialog(false)
            .executeMission(context)
    }

    /**
     * 创建自定义对话框监听
     */
    private fun createDialogListener() = CustomVersionDialogListener { context, versionBundle ->
        createDialog(context, versionBundle)
    }

    /**
     * 创建更新对话框
     */
    private fun createDialog(
        context: Context,
        versionBundle: UIData
    ): Dialog {
        val dialog = CustomDialog(
            context,
            R.style.BaseDialog,
            R.layout.custom_dialog_two_layout
        )

        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_msg)
        val ivClose = dialog.findViewById<ImageFilterView>(R.id.iv_close)

        // 设置内容
        tvTitle.text = versionBundle.title
        tvContent.text = versionBundle.content

        // 设置关闭按钮
        ivClose.setOnClickListener { handleCloseClick(context, it) }

        // 根据更新类型处理对话框
        if (versionBundle.mustUpdate == 1) {
            // 强制更新
            ivClose.visibility = View.GONE
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Returns true for the back key, consuming it so back cannot dismiss a forced dialog;
            // other keys pass through.
            dialog.setOnKeyListener { dialog, keyCode, _ ->
                isBackKey(keyCode)
            }
        } else {
            // 非强制更新
            ivClose.visibility = View.VISIBLE
            // Cancelable is left at its default here; only outside touches are explicitly allowed
            // to dismiss.
            dialog.setCanceledOnTouchOutside(true)
        }

        return dialog
    }

    /**
     * 处理关闭点击
     */
    private fun handleCloseClick(context: Context, view: View) {
        // Close delegates to the activity's back handling; with a non-Activity context the tap
        // does nothing.
        if (context is Activity) {
            context.onBackPressed()
        }
    }

    /**
     * 判断是否为返回键
     */
    private fun isBackKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * 版本检查请求监听器
     */
    class UpdateRequestListener(
        private val needShowToast: Boolean
    ) : RequestVersionListener {
        override fun onRequestVersionFailure(message: String) {
            if (needShowToast) {
                ToastUtils.showShort(message)
            }
        }

        override fun onRequestVersionSuccess(
            downloadBuilder: DownloadBuilder,
            result: String
        ): UIData? {
            return try {
                val jsonObject = JSONObject(result)
                // A missing or non-numeric code reads as -1, which takes the no-update branch.
                val code = jsonObject.optInt("code", -1)
                if (code == 0) {
                    val dataJson = jsonObject.optString("data", "")
                    // An empty or missing data field returns null silently, with no toast even
                    // when needShowToast is set.
                    if (dataJson.isNotEmpty()) {
                        val updateBean = Gson().fromJson(
                            dataJson,
                            UpdateBean::class.java
                        )
                        // 后台版本号大于当前版本号时提示更新
                        val apiVersionCode = updateBean.version_code
                        // Strictly greater: server 12 against installed 11 prompts, while 11
                        // against 11 gives the no-update toast.
                        if (apiVersionCode > AppUtils.getAppVersionCode()) {
                            if (updateBean.is_must_update == 1) {
                                // The force-update callback calls exitProcess(0), terminating the
                                // app's process.
                                downloadBuilder.setForceUpdateListener { exitProcess(0) }
                            }
                            return buildVersionBundle(updateBean)
                        } else if (needShowToast) {
                            ToastUtils.showShort("暂无更新")
                        }
                    }
                } else if (needShowToast) {
                    ToastUtils.showShort("暂无更新")
                }
                null
            } catch (e: Exception) {
                // Malformed JSON or a Gson failure is logged and treated as no update, without a
                // toast.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 构建版本包
     */
    internal fun buildVersionBundle(updateBean: UpdateBean): UIData {
        // Maps UpdateBean fields onto UIData; mustUpdate carries is_must_update, which
        // createDialog compares against 1.
        val versionBundle = UIData.create()
        versionBundle.setTitle(updateBean.title)
        versionBundle.setDownloadUrl(updateBean.apk_url)
        versionBundle.setContent(updateBean.desc)
        versionBundle.setMustUpdate(updateBean.is_must_update)
        return versionBundle
    }
}
