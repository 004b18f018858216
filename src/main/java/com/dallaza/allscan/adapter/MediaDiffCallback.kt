/*
 * Lets ListAdapter diff Media lists: two items count as the same entry when their mediaUri
 * matches, and as unchanged when they are equal.
 */
package com.dallaza.allscan.adapter

import androidx.recyclerview.widget.DiffUtil
import app.media.Media

class MediaDiffCallback : DiffUtil.ItemCallback<Media>() {
    override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean {
        return oldItem.mediaUri == newItem.mediaUri
    }
}
