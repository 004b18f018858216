/*
 * Builds the top of the VIP screen: a tappable rules label that opens VipRulesActivity, an image
 * banner and a line indicator. The indicator's slot count and the banner's pages both come from
 * imageResIds, so they always have the same length. The banner's page-change callbacks are
 * forwarded to the indicator so its line follows the banner. Tapping an indicator slot scrolls the
 * banner to that page.
 */
package com.dallaza.allscan.vip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.dpi
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.wedgit.banner.Banner
import com.dallaza.allscan.wedgit.banner.ScaleInTransformer
import com.dallaza.allscan.wedgit.clickFlow
import com.dallaza.allscan.wedgit.throttleFirst
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView

/**
 * act supplies the Context for starting VipRulesActivity and the lifecycleScope in which tap
 * events are collected.
 */
class DslVipTopItem(private val act: AppCompatActivity) : DslAdapterItem() {
    /**
     * Four banner images; their order is the page order, and index i here matches indicator slot
     * i.
     */
    private val imageResIds = listOf(
            R.drawable.tp_2,
            R.drawable.tp_3,
            R.drawable.tp_4,
            R.drawable.tp_5
        )

    var loginResult: LoginResult? = null

    init {
        itemLayoutId = R.layout.item_vip_top
        itemSpanCount = -1
        itemIsGroupHead = true
    }


    /**
     * The click flow, the navigator and the banner setup are built again on every bind. Views
     * missing from the layout are skipped through the safe calls.
     */
    override fun onItemBind(itemHolder: DslViewHolder, i: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, i, adapterItem)
        // Tap events on tvRule pass through throttleFirst(300) and open VipRulesActivity. The
        // collector runs in act.lifecycleScope and is cancelled when that scope ends.
        val mRules = itemHolder.view(R.id.tvRule) as TextView?
        mRules?.clickFlow()
            ?.throttleFirst(300)
            ?.onEach {
                act.startActivity(Intent(act, VipRulesActivity::class.java))
            }
            ?.launchIn(act.lifecycleScope)
        val mBanner=itemHolder.view(R.id.banner) as Banner?
        val mTvExpire=itemHolder.tv(R.id.tvTips)
        val indicator=itemHolder.view(R.id.magic_indicator) as MagicIndicator?
        indicator?.setBackgroundColor(itemHolder.context.getColor(R.color.gray1))
        val navigator=CommonNavigator(itemHolder.context)
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // One slot per banner image, four in all.
                return imageResIds.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = dpi * 1.5f
                indicator.setColors(Color.parseColor("#FE6F61"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // DummyPagerTitleView draws no title; each slot is only a click target that moves
                // the banner to page index.
                val simplePagerTitleView = DummyPagerTitleView(context)
                simplePagerTitleView.setOnClickListener { v -> switchToPage(mBanner, index, v) }
                return simplePagerTitleView
            }
        }
        indicator?.navigator=navigator
        // Page margins are given in dp, 20 and 10 here, and are converted to pixels with
        // UIUtil.dip2px.
        mBanner?.setAutoTurningTime(3000)?.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)?.setPageMargin(
            UIUtil.dip2px(
                itemHolder.context,
                20.0
            ), UIUtil.dip2px(itemHolder.context, 10.0)
        )?.addPageTransformer(ScaleInTransformer())
            ?.setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
                // Each ViewPager2 callback is passed on to the indicator unchanged, which keeps
                // the indicator line in step with the banner position.
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    indicator?.onPageSelected(position)
                }


                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    indicator?.onPageScrollStateChanged(state)
                }
            })?.setAdapter(ImageAdapter(imageResIds))
    }


    /**
     * Smooth-scrolls the banner to index; nothing happens when mBanner is null.
     */
    private fun switchToPage(mBanner: Banner?, index: Int, v: View) {
        mBanner?.setCurrentItem(index, true)
    }

    /**
     * Shows one page per drawable resource id in items, inflating item_img for each view holder.
     */
    class ImageAdapter(private val items: List<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only ImageViewHolder instances.
            val imageViewHolder = holder as ImageViewHolder
            val imageResId = items[position]
            imageViewHolder.imageView.setImageResource(imageResId)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_img, parent, false)
            return ImageViewHolder(itemView)
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once, when the holder is created. item_img must contain ivImg, or assigning
         * null to this non-null property fails at that point.
         */
        val imageView: ImageView = itemView.findViewById(R.id.ivImg)

    }
}
