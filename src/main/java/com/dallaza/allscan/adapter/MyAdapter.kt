/*
 * Shows a mixed list in a RecyclerView where each element is either a native express ad object or
 * a DocumentBean, and picks a row layout for each element by its class. getItemViewType decides
 * the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * element back and fills the holder. Ad rows span the full width in two kinds of layout: in grids
 * through a span lookup installed on attach, and in staggered grids through full-span layout
 * params set as each row is attached to the window. The adapter only reads the data list, so
 * callers own its contents and must send change notifications.
 */
package com.dallaza.allscan.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.DocumentBean

import app.ads.ExpressAdBinder
import com.blankj.utilcode.util.TimeUtils

import java.util.WeakHashMap

/**
 * The data list may be null, and a null list behaves as empty: the item count is zero and nothing
 * is bound.
 */
class MyAdapter(
    mContext: Context, mData: List<Any>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    private val data: List<Any>? = mData
    private val downloadListeners: MutableMap<AdBannerViewHolder, TTAppDownloadListener> =
        WeakHashMap<AdBannerViewHolder, TTAppDownloadListener>()


    private fun randomColor(): Int {
        val random = Math.random()
        val range = 255.0
        return Color.argb(
            (random * range).toInt(),
            (Math.random() * range).toInt(),
            (Math.random() * range).toInt(),
            (Math.random() * range).toInt()
        )
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * A TTNativeExpressAd element gives type 1 and any other element gives 0. The list must hold
     * only ads and DocumentBean objects, because file rows are cast without a check.
     */
    override fun getItemViewType(position: Int): Int {
        if (data.isNullOrEmpty()) {
            return super.getItemViewType(position)
        }
        return if (data[position] is TTNativeExpressAd) VIEW_TYPE_AD else VIEW_TYPE_FILE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The lookup is installed only if the RecyclerView already has a GridLayoutManager when
        // this adapter is attached. VIEW_TYPE_AD_BANNER and VIEW_TYPE_AD are both 1, so every ad
        // row takes the whole row: with spanCount 3, an ad returns 3 and a file returns 1.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = getItemViewType(position)
                    var spanSize = 1
                    if (viewType == VIEW_TYPE_NONE || viewType == VIEW_TYPE_AD_BANNER) {
                        spanSize = layoutManager.spanCount
                    }
                    return spanSize
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (data != null) {
            when (holder) {
                is AdBannerViewHolder -> {
                    // The holder class was chosen from this element's view type, so the element
                    // here is an ad. Its slide interval is 5 * 1000 = 5000 ms, and render is
                    // called only after the ad has been bound into the banner frame.
                    val trendingAd = data[position] as TTNativeExpressAd?
                    trendingAd?.setSlideIntervalTime(5 * 1000)
                    ExpressAdBinder.bindAd(holder.adBanner, trendingAd)
                    trendingAd?.render()
                }
                is FileViewHolder -> {
                    val fileBean = data[position] as DocumentBean
                    // Coil queues the thumbnail URL for loading asynchronously into this view with
                    // a crossfade; if the layout has no image view, this step is skipped.
                    holder.fileImage?.let { imageView ->
                        val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
                        val request = ImageRequest.Builder(imageView.context)
                            .data(fileBean.thn_image_url)
                            .target(imageView)
                        request.crossfade(true)
                        imageLoader.enqueue(request.build())
                    }
                    holder.nameView?.text = fileBean.document_name
                    // document_size is converted to Long and formatted as a size string with a
                    // unit suffix, using the item view's context.
                    holder.sizeView?.text = Formatter.formatFileSize(
                        holder.itemView.context, fileBean.document_size
                            .toLong()
                    )
                    // create_time is stored in seconds
                    holder.timeView?.text = TimeUtils.millis2String(
                        fileBean.create_time * 1000,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                }

                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Only type 1 gets the ad layout; every other type gets the file layout, including 0 and
        // the default type returned for an empty list.
        return if (viewType == VIEW_TYPE_AD) {
            AdBannerViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_ad_banner, parent, false)
            )
        } else FileViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_recycler_filecontent, parent, false)
        )

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Staggered grids have no span lookup, so full width is set on each view as it is
        // attached, using the holder's layout position to find the element's type.
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val position = holder.getLayoutPosition()
            val viewType = getItemViewType(position)
            if (viewType == VIEW_TYPE_NONE || viewType == VIEW_TYPE_AD_BANNER) {
                layoutParams.isFullSpan = true
            }
        }
    }

    /**
     * A view missing from the inflated layout leaves its field null, and binding then skips that
     * view.
     */
    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileImage: ImageView?
        val nameView: TextView?
        val sizeView: TextView?
        val timeView: TextView?

        init {
            fileImage = itemView.findViewById(R.id.img_file)
            nameView = itemView.findViewById(R.id.tx_name)
            sizeView = itemView.findViewById(R.id.tx_file_size)
            timeView = itemView.findViewById(R.id.tx_file_time)
        }
    }

    class AdBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adBanner: FrameLayout? = itemView.findViewById(R.id.adBanner)
    }

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tipView: TextView
        var progressBar: ProgressBar

        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tipView = itemView.findViewById<View>(R.id.tv_load_more_tip) as TextView
            progressBar = itemView.findViewById<View>(R.id.pb_load_more_progress) as ProgressBar
        }
    }

    /**
     * VIEW_TYPE_AD_BANNER has the same value, 1, as VIEW_TYPE_AD, which is why the span checks
     * against it match ad rows.
     */
    companion object {
        private const val VIEW_TYPE_AD: Int = 1
        private const val VIEW_TYPE_FILE: Int = 0
        private const val VIEW_TYPE_NONE: Int = -1
        private const val VIEW_TYPE_AD_BANNER = 1
    }
}
