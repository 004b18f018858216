/*
 * Lists fixed ScanType entries as text cards in a RecyclerView, and tapping a card smooth-scrolls
 * the attached RecyclerView to that card. The adapter stores the RecyclerView it is attached to
 * for this purpose, so clicks depend on onAttachedToRecyclerView having run first. Binding resets
 * each label to the grayIconTint color, and setTextWhite and setTextPrimary let a caller restyle a
 * holder afterwards.
 */
package com.dallaza.allscan.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.ScanType

class ScanTypeAdapter(
    private val data: List<ScanType>
) : RecyclerView.Adapter<ScanTypeAdapter.ViewHolder>() {

    private var recyclerView: RecyclerView? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cityName: TextView = itemView.findViewById(R.id.city_name)

        init {
            itemView.findViewById<View>(R.id.container).setOnClickListener(this)
        }

        fun setTextWhite(){
            cityName.setTextColor(Color.WHITE)
        }
        fun setTextPrimary(){
            cityName.setTextColor(ContextCompat.getColor(itemView.context,R.color.colorPrimary))
        }

        override fun onClick(v: View) {
            // The position is read at click time rather than captured at bind time, so it still
            // matches the card after the list changes.
            recyclerView!!.smoothScrollToPosition(getAdapterPosition())
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Resetting the color here undoes any white or primary tint that a recycled holder still
        // carries.
        val primaryColor = ContextCompat.getColor(holder.itemView.context, R.color.grayIconTint)
        holder.cityName.setTextColor(primaryColor)

        val category = data[position]
        holder.cityName.text = category.cityName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city_card, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
