/*
 * A bottom popup that lets the user pick one of five image filters for the fragment that opened
 * it. A horizontal RecyclerView driven by a DslAdapter shows the filter cards, and a selection
 * change stores the chosen FilterItem.id in currentItemIndex. Tapping the cv card resets that
 * value to 0 and clears every selection. Each time the popup is shown, onShow reads the fragment's
 * current filter and restores either the highlighted cv card or the matching list item. btnOk
 * hands currentItemIndex to applyFilter on IdCardFragment or DealImgFragment and then dismisses
 * the popup.
 */
package com.dallaza.allscan.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.OnItemSelectorListener
import com.angcyo.dsladapter.SelectorParams
import com.angcyo.dsladapter.dslItem
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.FilterItem
import com.dallaza.allscan.dealimg.DealImgFragment
import com.dallaza.allscan.dealimg.IdCardFragment
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class BottomFilter(context: Context, val frag: Fragment) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.bottom_filter
    }

    private var rvContent: RecyclerView? = null
    private var btnClose: ImageFilterView? = null
    private var btnOk: ImageFilterView? = null

    private var ivOrl: AppCompatImageView? = null
    private var flOrl: FrameLayout? = null
    private var cv: CardView? = null
    /**
     * The ids run from 1 to 5 and are the values sent to applyFilter, while 0 stands for the cv
     * card, which is not part of this list.
     */
    private val list by lazy {
        arrayOf(
            FilterItem(
                R.drawable.lj_conbri,
                1,
                "柔和"
            ),
            FilterItem(
                R.drawable.lj_glow,
                2,
                "增亮"
            ),
            FilterItem(
                R.drawable.lj_meansbinary,
                3,
                "黑白"
            ),
            FilterItem(
                R.drawable.lj_sincity,
                4,
                "灰度"
            ),
            FilterItem(
                R.drawable.lj_sepiatone,
                5,
                "暖色"
            ),
        )
    }

    private val dslAdapter = DslAdapter()
    /**
     * This holds a FilterItem.id, not a list position, or 0 when the cv card is chosen. For
     * example, selecting the third card (position 2) stores id 3.
     */
    private var currentItemIndex = 0

    override fun onCreate() {
        rvContent = findViewById(R.id.rvContent)
        btnClose = findViewById(R.id.btnClose)
        btnOk = findViewById(R.id.btnOk)
        ivOrl=findViewById(R.id.ivOrl)
        flOrl=findViewById(R.id.flOrl)
        cv=findViewById(R.id.cv)
        cv?.setOnClickListener {
            currentItemIndex=0
            dslAdapter.adapterItems.forEach { adapterItem ->
                adapterItem.itemIsSelected = false
            }
            // Rebinding every item re-runs itemBindOverride, which hides each ivDot now that no
            // item is selected.
            dslAdapter.updateAllItem()
            // bgCard is one lazily loaded drawable that both this handler and itemClick tint.
            // flOrl's background therefore switches between colorPrimary (cv chosen) and white (a
            // list item chosen).
            flOrl?.background=bgCard?.apply {
                setTint(colorPrimary)
            }
        }
        rvContent?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            dslAdapter.apply {
                itemSelectorHelper.selectorModel = 1
                itemSelectorHelper.onItemSelectorListener = object : OnItemSelectorListener {
                    override fun onSelectorItemChange(
                        selectorItems: MutableList<DslAdapterItem>,
                        selectorIndexList: MutableList<Int>,
                        isSelectorAll: Boolean,
                        selectorParams: SelectorParams
                    ) {
                        super.onSelectorItemChange(
                            selectorItems,
                            selectorIndexList,
                            isSelectorAll,
                            selectorParams
                        )
                        // Only the first selected item is read. An empty list, as when a selection
                        // is cleared, leaves currentItemIndex unchanged.
                        if (selectorItems.isNotEmpty()) {
                            if (selectorItems[0].itemData is FilterItem) {
                                currentItemIndex = (selectorItems[0].itemData as FilterItem).id
                            }
                        }
                    }

                    override fun onSelectorModelChange(oldModelValueIndex: Int, newIndex: Int) {
                        super.onSelectorModelChange(oldModelValueIndex, newIndex)
                    }
                }
                list.forEach { stickerItem ->
                    dslItem(R.layout.item_filter) {
                        itemData = stickerItem
                        itemBindOverride = { itemHolder, _, _, _ ->
                            val ivCard = itemHolder.img(R.id.ivCard)
                            val tvCard = itemHolder.tv(R.id.tvCard)
                            if (itemIsSelected) {
                                // The dot reflects itemIsSelected at bind time, so it only updates
                                // when the item is rebound.
                                itemHolder.img(R.id.ivDot)?.visibility = View.VISIBLE
                            } else {
                                itemHolder.img(R.id.ivDot)?.visibility = View.GONE
                            }
                            tvCard?.text = stickerItem.name
                            ivCard?.apply {
                                this.load(stickerItem.resId) {
                                    crossfade(true)
                                }
                            }
                        }
                        // updateItemSelector(true) selects this item through the adapter's
                        // selector helper, whose listener above records its id. The shared
                        // background is then tinted white to un-highlight the cv card.
                        itemClick = {
                            updateItemSelector(true)
                            flOrl?.background=bgCard?.apply {
                                setTint(Color.WHITE)
                            }
                        }
                    }
                }
            }.also {
                adapter = it
            }
            btnOk?.setOnClickListener {
                // Fragments of any other type get no filter applied, but the popup is still
                // dismissed.
                when (frag) {
                    is IdCardFragment->frag.applyFilter(currentItemIndex)
                    is DealImgFragment->frag.applyFilter(currentItemIndex)
                }

                dismiss()
            }
            btnClose?.setOnClickListener {
                dismiss()
            }
        }

    }

    override fun onShow() {
        // onShow runs on every display, so the selection is synced to the fragment's current
        // filter rather than to what was picked last time.
        currentItemIndex = when (frag) {
            is IdCardFragment->frag.getFilterType()
            is DealImgFragment->frag.getCurrentFilter()
            else->0
        }
        if (currentItemIndex==0) {
            flOrl?.background=bgCard?.apply {
                setTint(colorPrimary)
            }
        }else{
            // The stored id is mapped back to an adapter position: id 4 matches list index 3,
            // which is then selected.
            dslAdapter.itemSelectorHelper.selector(list.indexOfFirst { it.id==currentItemIndex })
        }
    }

    /**
     * Loaded lazily so the context is only read on first use, after the popup has been created.
     */
    private val bgCard by lazy {
        ContextCompat.getDrawable(context, R.drawable.bg_card_s)
    }
    private val colorPrimary by lazy {
        ContextCompat.getColor(context, R.color.colorPrimary)
    }

}
