/*
 * Handles the WeChat SDK's callback intent and turns a pay response into a boolean event with the
 * tag "wx_pay".
 */
package com.dallaza.allscan.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.common.channel.sendEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's pay callback (<package>.wxapi.WXPayEntryActivity). It only reports whether WeChat
 * said the payment went through ("wx_pay"); VipActivity then asks the server for the order.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        // An intent the SDK does not handle closes the activity, so it never lingers with nothing
        // to show.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it, not the one that created the
        // activity.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Other response types post nothing; every response finishes the activity.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, "wx_pay")
        }
        finish()
    }
}
