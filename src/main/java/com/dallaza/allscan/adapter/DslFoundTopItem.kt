/*
 * Builds the header of the found page: a status bar spacer, a settings button, and an avatar,
 * name, description and banner whose content and taps depend on login state. itemData selects the
 * mode. Null means logged out, so the four user views open LoginAction and show bundled default
 * images. A LoginResult shows the session's name and avatar and sends banner taps to ScanActivity
 * for VIP users or to VipActivity otherwise. The small click helpers all lead into openLogin.
 */
package com.dallaza.allscan.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import coil.request.ImageRequest
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.activity.SettingActivity
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.vip.VipActivity
import com.android.common.ui.statusbar.StatusBarUtil

class DslFoundTopItem: DslAdapterItem() {
    init {
        itemLayoutId = R.layout.found_top
        itemSpanCount = -1
    }

    /**
     * Runs on every attach rather than once, setting the spacer's height to the current status bar
     * height.
     */
    override fun onItemViewAttachedToWindow(itemHolder: DslViewHolder, itemPosition: Int) {
        super.onItemViewAttachedToWindow(itemHolder, itemPosition)
        val view = itemHolder.view(R.id.status_bar_view)
        view?.run {
            layoutParams.height = StatusBarUtil.getStatusBarHeight(context)
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.VISIBLE
        }
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        // The settings listener is set on every bind, whatever the login state.
        val ivSetting = itemHolder.view(R.id.ivSetting)as ImageView?
        ivSetting?.setOnClickListener {
            openSettings(it)
        }

        val vipBanner = itemHolder.img(R.id.vipBanner)
        val ivAvatar = itemHolder.img(R.id.ivAvatar)
        val tvDesc = itemHolder.tv(R.id.tvDesc)
        val tvName = itemHolder.tv(R.id.tvName)
        val data = itemData
        // Null itemData is the logged-out case; data that is neither null nor a LoginResult binds
        // nothing beyond the settings button, and the views keep what they showed before.
        if(data==null){//未登录
            vipBanner?.setOnClickListener {
                onBannerClick(this,it)
            }
            ivAvatar?.setOnClickListener {
                onAvatarClick(this,it)
            }
            tvName?.setOnClickListener {
                onNameClick(this,it)
            }
            tvDesc?.setOnClickListener {
                onDescClick(this,it)
            }
            tvName?.text="登录 / 注册"
            tvDesc?.text="新用户登录后尊享免费次数"
            itemHolder.itemView.setBackgroundResource(R.drawable.bg_unlogin)

            // user_gray and banner_new are bundled drawables, so these requests need no network.
            ivAvatar?.let {
                val loader = coil.Coil.imageLoader(it.context)
                val builder = ImageRequest.Builder(it.context).data(R.drawable.user_gray).target(it)
                builder.crossfade(true)
                loader.enqueue(builder.build())
            }
            vipBanner?.let {
                val loader = coil.Coil.imageLoader(it.context)
                val builder = ImageRequest.Builder(it.context).data(R.drawable.banner_new).target(it)
                builder.crossfade(true)
                loader.enqueue(builder.build())
            }

        }else if(data is LoginResult){
            vipBanner?.setOnClickListener {
                openScanOrVip(data,it)
            }
            // These three listeners are cleared because a reused holder may still carry the login
            // handlers from the logged-out branch.
            ivAvatar?.setOnClickListener(null)
            tvName?.setOnClickListener(null)
            tvDesc?.setOnClickListener(null)
            tvName?.text = " ${data.session.user_name} "
            itemHolder.itemView.setBackgroundResource(R.drawable.bg_login)

            if(data.is_vip){

                tvDesc?.text="vip用户尊享无限次数"
                vipBanner?.let {
                    val loader = coil.Coil.imageLoader(it.context)
                    val builder = ImageRequest.Builder(it.context).data(R.drawable.banner_vip).target(it)
                    builder.crossfade(true)
                    loader.enqueue(builder.build())
                }
                ivAvatar?.let {
                    val loader = coil.Coil.imageLoader(it.context)
                    // session.avatar is loaded as given; if that request fails, Coil shows vip_def
                    // here and user_def in the non-VIP branch, so the two kinds of user get
                    // different fallbacks.
                    val builder = ImageRequest.Builder(it.context).data(data.session.avatar).target(it)
                    builder.crossfade(true)
                    builder.error(R.drawable.vip_def)
                    loader.enqueue(builder.build())
                }

            }else{
                tvDesc?.text="vip用户尊享无限次数"
                tvDesc?.text="${data.session.user_id.toString()}"
                vipBanner?.let {
                    val loader = coil.Coil.imageLoader(it.context)
                    val builder = ImageRequest.Builder(it.context).data(R.drawable.banner_new).target(it)
                    builder.crossfade(true)
                    loader.enqueue(builder.build())
                }
                ivAvatar?.let {
                    val loader = coil.Coil.imageLoader(it.context)
                    val builder = ImageRequest.Builder(it.context).data(data.session.avatar).target(it)
                    builder.crossfade(true)
                    builder.error(R.drawable.user_def)
                    loader.enqueue(builder.build())
                }

            }

        }



    }

    /**
     * Starts SettingActivity from the tapped view's context.
     */
    private fun openSettings(it: View) {
        //启动设置
        it.context.startActivity(Intent(it.context,SettingActivity::class.java))
    }

    /**
     * Only reached from a logged-in banner tap; is_vip alone decides between ScanActivity and
     * VipActivity.
     */
    private fun openScanOrVip(data: LoginResult, it: View) {
        //vipBanner
        if(data.is_vip){
            val intent = Intent(it.context, ScanActivity::class.java)
            // The ActionType value goes in as a Serializable extra, since Kotlin enum classes are
            // serializable; the page travels as a resource id, not as a fragment instance.
            intent.putExtra("actionType",ActionType.IMG2TXT)
            intent.putExtra("Page", R.id.cameraFragment)
            intent.putExtra("back_page", "ToHomePage")
            it.context.startActivity(intent)
        }else{
            it.context.startActivity(Intent(it.context,VipActivity::class.java))
        }

    }
    /**
     * These four handlers differ only in which view triggered them; each takes the item explicitly
     * and calls its openLogin, so login navigation changes in one place.
     */
    private fun onDescClick(dslFoundTopItem: DslFoundTopItem,it: View) {
        dslFoundTopItem.openLogin(it)
    }

    private fun onNameClick(dslFoundTopItem: DslFoundTopItem,it: View) {
        dslFoundTopItem.openLogin(it)
    }

    private fun onAvatarClick(dslFoundTopItem: DslFoundTopItem,it: View) {
        dslFoundTopItem.openLogin(it)
    }

    private fun onBannerClick(dslFoundTopItem: DslFoundTopItem,it: View) {
        dslFoundTopItem.openLogin(it)
    }

    /**
     * Starts LoginAction as an activity, with no extras.
     */
    private fun openLogin(it: View) {
        it.context.startActivity(Intent(it.context,LoginAction::class.java))
    }
}
