/*
 * A header row whose title and icon are set on the item beforehand and copied into the view on
 * each bind.
 */
package com.dallaza.allscan.fileconvert

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R

class DslConvertTitleItem : DslAdapterItem() {

  var title:String = ""
  /**
   * Used when the caller sets no icon.
   */
  var iconResource:Int = R.drawable.ic_outline_camera_front


 override fun onItemBind(
   itemHolder: DslViewHolder,
   itemPosition: Int,
   adapterItem: DslAdapterItem
 ) {
  super.onItemBind(itemHolder, itemPosition, adapterItem)

  itemHolder.tv(R.id.tvName)?.text = title

  itemHolder.img(R.id.img_file)?.setImageResource(iconResource)
 }

 init {
  itemLayoutId = R.layout.item_file_convert_title
 }
}
