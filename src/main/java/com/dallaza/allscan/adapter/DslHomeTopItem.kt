/*
 * Builds the home screen's header list item. It shows a banner ViewPager2 with a line indicator,
 * recolours the shortcut buttons to match the selected page, and wires throttled click flows that
 * open ScanActivity, the VIP screen, or send an event. onItemBind sets up the views, the page
 * callback and the click collectors, reading vipVisible as it goes. Attaching the item to the
 * window starts a coroutine that rotates the banner, and detaching it cancels that coroutine
 * through the shared job field. setVipVisible only takes effect at the next bind.
 */
package com.dallaza.allscan.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.android.common.channel.sendEvent
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.dpi
import com.angcyo.dsladapter.dslItem
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.vip.VipActivity
import com.dallaza.allscan.wedgit.clickFlow
import com.dallaza.allscan.wedgit.throttleFirst
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView

/**
 * All flows are launched in fragment.viewLifecycleOwner.lifecycleScope, so binding or attaching
 * needs the fragment's view to exist, and the collectors end when that view is destroyed.
 */
class DslHomeTopItem(private val fragment: Fragment) : DslAdapterItem() {

    // 自动轮播任务
    private var job: Job? = null

    //最上方Vip入口是否显示
    private var vipVisible = true

    /**
     * This list sets the indicator segment count, the number of banner pages and the range of the
     * random page pick.
     */
    private val bannerIds = arrayListOf(R.drawable.banner_home_1,
        R.drawable.banner_home_2)

    init {
        itemLayoutId = R.layout.home_top
        itemSpanCount = -1
    }


    /**
     * The view's context launches the activity, and the extras carry the chosen ActionType and the
     * "ToHomePage" back tag.
     */
    private fun startScanActivity(currentView: View, type: ActionType) {
        val intent = Intent(currentView.context, ScanActivity::class.java)
        intent.putExtra("actionType", type)
        intent.putExtra("back_page", "ToHomePage")
        currentView.context.startActivity(intent)
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        val vp2 = itemHolder.v<ViewPager2>(R.id.vpTop)
        val ivVip = itemHolder.img(R.id.iv_vip)
        // Both branches set the visibility so that a recycled holder never keeps the state from an
        // earlier bind.
        if (vipVisible) ivVip?.visibility = View.VISIBLE else ivVip?.visibility = View.GONE
        val imgOcr = itemHolder.tv(R.id.btn_scan_text)
        val docOcr = itemHolder.tv(R.id.btn_scan_content)
        val color1 = ContextCompat.getColor(itemHolder.context, R.color.colorPrimary)
        val color2 = ContextCompat.getColor(itemHolder.context, R.color.color_689afe)

        val tx01 = itemHolder.tv(R.id.tx01)
        val tx02 = itemHolder.tv(R.id.tx02)
        val tx03 = itemHolder.tv(R.id.tx03)
        val tx04 = itemHolder.tv(R.id.tx04)
        val scanTextView = itemHolder.tv(R.id.btn_scan_text)
        val scanContentView = itemHolder.tv(R.id.btn_scan_content)

        //轮播指示器
        val indicator = itemHolder.v<MagicIndicator>(R.id.magic_indicator)
        indicator?.setBackgroundColor(Color.parseColor("#40ffffff"))
        val commonNavigator = CommonNavigator(itemHolder.context)
        // Adjust mode spreads the indicator segments evenly across the full width, one per banner.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return bannerIds.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line is 1.5 dp thick, scaled by the library's dpi factor.
                indicator.lineHeight = dpi * 1.5f
                indicator.setColors(Color.WHITE)
                return indicator
            }

            // Dummy title views have no content and only give the indicator one slot per page.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = DummyPagerTitleView(context)
                return titleView
            }
        }
        indicator?.setNavigator(commonNavigator)

        (vp2?.getTag(R.id.vpTop) as? ViewPager2.OnPageChangeCallback)?.let {
            vp2?.unregisterOnPageChangeCallback(it)
        }
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                indicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Page 0 tints the shortcuts colorPrimary and any other page tints them color_689afe;
            // for example, selecting page 1 gives all six buttons color_689afe. One drawable is
            // shared by the four tx views and a second by the two scan buttons.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val drawable = ContextCompat.getDrawable(itemHolder.context, R.drawable.shape_circle_16a085)
                val drawable2 = ContextCompat.getDrawable(itemHolder.context, R.drawable.shape_circle_16a085)
                when (position) {
                    0 -> {
                        drawable?.setTint(color1)
                        drawable2?.setTint(color1)
                    }
                    else -> {
                        drawable?.setTint(color2)
                        drawable2?.setTint(color2)
                    }
                }
                if(drawable!=null){
                    tx01?.background = drawable
                    tx02?.background = drawable
                    tx03?.background = drawable
                    tx04?.background = drawable
                }

                if(drawable2!=null){
                    scanTextView?.background = drawable2
                    scanContentView?.background = drawable2
                }

                // The indicator is told about the selection only after the recolouring is done.
                indicator?.onPageSelected(position)
            }
        }
        vp2?.registerOnPageChangeCallback(pageCallback)
        // The callback is stored under the same id that the next bind reads back to unregister it.
        vp2?.setTag(R.id.vpTop, pageCallback)
        if (vp2 != null) {
            // A fresh inner adapter is built on each bind, with one banner item per drawable id,
            // and each item's itemBind sets its own image.
            val adapter = DslAdapter()
            for (img in bannerIds) {
                adapter.dslItem(R.layout.item_home_banner) {
                    itemBind = { itemHolder, _, _, _ ->
                        itemHolder.v<AppCompatImageView>(R.id.ivImg)?.setImageResource(img)
                    }
                }
            }
            vp2.adapter = adapter
        }
        // throttleFirst lets through only the first click in each 300 ms window, so a quick double
        // tap starts one activity, not two.
        imgOcr?.clickFlow()?.throttleFirst(300L)?.onEach {
            startScanActivity(itemHolder.itemView, ActionType.IMG2TXT)
        }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)


        docOcr?.clickFlow()?.throttleFirst(300L)?.onEach {
            startScanActivity(itemHolder.itemView, ActionType.DOCUMENT_SCANNING)
        }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        tx01?.clickFlow()?.throttleFirst(300L)?.onEach {
            startScanActivity(itemHolder.itemView, ActionType.CERTIFICATE_SCANNING)
        }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        tx02?.clickFlow()?.throttleFirst(300L)?.onEach {
            startScanActivity(itemHolder.itemView, ActionType.FORMAT_CONVERSION)
        }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        tx03?.clickFlow()?.throttleFirst(300L)?.onEach {
            startScanActivity(itemHolder.itemView, ActionType.SEE_ALL_THINGS)
        }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        // 跳首页
        tx04?.clickFlow()?.throttleFirst(300L)?.onEach {
            // No activity is started here; instead an event with code 1 and the "ToHomePage" tag
            // is sent through sendEvent.
            sendEvent(1, "ToHomePage")
        }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        ivVip?.clickFlow()?.throttleFirst(300L)?.onEach {
            itemHolder.itemView.context.startActivity(Intent(itemHolder.context, VipActivity::class.java))
        }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

    }

    override fun onItemViewAttachedToWindow(itemHolder: DslViewHolder, itemPosition: Int) {
        super.onItemViewAttachedToWindow(itemHolder, itemPosition)
        val vp2 = itemHolder.v<ViewPager2>(R.id.vpTop)
        // The flow emits every 5 s starting from index 1 and breaks once index passes 10000. That
        // is 10000 emissions, about 13.9 hours, and the emitted value itself is ignored.
        job = flow {
            var index = 1
            while (true) {
                delay(5000L)
                // 发送元素
                emit(index)
                if (++index > 10000) break
            }
        }.onEach {
            // Any index except the current one is picked at random, so with two banners the pager
            // always switches: current 0 leaves [1], and current 1 leaves [0]. With fewer than two
            // banners the filtered list would be empty and random() would throw.
            vp2?.setCurrentItem(bannerIds.indices.filter { it != vp2?.currentItem }
                .random())
        }.launchIn(fragment.viewLifecycleOwner.lifecycleScope) // 它在主线程中执行
    }

    override fun onItemViewDetachedFromWindow(itemHolder: DslViewHolder, itemPosition: Int) {
        super.onItemViewDetachedFromWindow(itemHolder, itemPosition)
        // Stops the rotation while the item is off screen; the next attach starts a new job.
        job?.cancel()
    }

    fun getVipVisible(): Boolean {
        return vipVisible
    }

    /**
     * Only the field is stored here and the adapter is not notified, so the item must be rebound
     * for the icon to change.
     */
    fun setVipVisible(vipVisible: Boolean) {
        this.vipVisible = vipVisible
    }


}
