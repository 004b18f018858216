/*
 * Shows GeneralContentDataItem results as cards with a keyword, a confidence score and a
 * description. replaceItems swaps the whole backing list and redraws every row, and
 * onBindViewHolder formats each item's score as a percentage.
 */
package com.dallaza.allscan.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.GeneralContentDataItem
import com.dallaza.allscan.utils.layoutInflater

class SeeAllThingDataAdapter :
    RecyclerView.Adapter<SeeAllThingDataAdapter.ViewHolder>() {

    private val items: MutableList<GeneralContentDataItem> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<GeneralContentDataItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items[position]?.let {
            holder.titleView.text = it.keyword
            // score is treated as a fraction, so 0.8734 becomes "87.34" and is shown as
            // "可信度87.34%". String.format uses the default locale, so the decimal separator can be
            // a comma.
            val scoreStr = String.format("%.2f", it.score * 100)
            holder.scoreView.text = "可信度$scoreStr%"
            // A missing baike_info passes null here, which leaves the content view empty.
            holder.contentView.text = it.baike_info?.description
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            parent.context.layoutInflater.inflate(
                R.layout.item_see_all_thing_content,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        val contentView = itemView.findViewById<TextView>(R.id.tvContent)
        val scoreView = itemView.findViewById<TextView>(R.id.tvScore)
    }
}
