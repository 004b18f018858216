/*
 * Backs a media preview list in which each Media item is shown as a full image in item_picture,
 * with a play icon over videos. Images load through Coil, and video items go through a frame
 * fetcher so that a still image is displayed. Callers address an item by the current page index
 * through removeItemAt, getUriAt and forItemAt, and each of these ignores an index at or past
 * itemCount. Clicks and deletions are reported back through the two constructor callbacks.
 */
package com.dallaza.allscan.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.Media
import coil.Coil
import coil.fetch.VideoFrameUriFetcher
import coil.request.ImageRequest
import com.dallaza.allscan.R
import com.dallaza.allscan.utils.layoutInflater

class MediaAdapter(
    private val onItemClick: (isVideo: Boolean, uri: Uri) -> Unit,
    private val onDeleteClick: (isFinish: Boolean, uri: Uri) -> Unit
) : ListAdapter<Media, MediaAdapter.PicturesViewHolder>(MediaDiffCallback()) {
    /**
     * Builds a copy of the list without the item and submits it so that ListAdapter diffs and
     * animates the removal. The callback receives the removed URI, with isFinish true when the
     * list has become empty. newItems.size is used because submitList applies the change
     * asynchronously, so itemCount may still show the old size.
     */
    fun removeItemAt(currentPage: Int) {
        if (currentPage < itemCount) {
            val item = getItem(currentPage)
            val newItems = currentList.toMutableList()
            newItems.removeAt(currentPage)
            submitList(newItems)
            onDeleteClick(newItems.size == 0, item.mediaUri)
        }
    }

    fun getUriAt(currentPage: Int): Uri? {
        if (currentPage < itemCount) {
            return getItem(currentPage).mediaUri
        }
        return null
    }

    fun forItemAt(currentPage: Int, action: (Media) -> Unit) {
        if (currentPage < itemCount) {
            val item = getItem(currentPage)
            action(item)
        }
    }

    inner class PicturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**大图预览*/
        private val imagePreview: ImageView = itemView.findViewById(R.id.imagePreview)
        private val imagePlay: ImageView = itemView.findViewById(R.id.imagePlay)

        fun bind(item: Media) {
            imagePlay.isVisible = item.isVideoFlag
            val mediaUri = item.mediaUri

            val imageLoader = Coil.imageLoader(imagePreview.context)
            // Video items add VideoFrameUriFetcher so that Coil decodes a frame from the video
            // URI; both branches set the same target.
            imageLoader.enqueue(
                ImageRequest.Builder(imagePreview.context).data(mediaUri).apply {
                    if (item.isVideoFlag) {
                        target(imagePreview)
                        fetcher(VideoFrameUriFetcher(itemView.context))
                    } else target(imagePreview)
                }.build()
            )
            //点击预览
            imagePreview.setOnClickListener {
                // The listener is set again on every bind, so a recycled holder reports the item
                // that is now bound to it.
                onItemClick(item.isVideoFlag, item.mediaUri)
            }
        }
    }

    override fun onBindViewHolder(holder: PicturesViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicturesViewHolder {
        val view = parent.context.layoutInflater.inflate(R.layout.item_picture, parent, false)
        return PicturesViewHolder(view)
    }
}
