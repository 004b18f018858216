/*
 * Binds a FileConvertData row: it shows the display name and parent folder, and picks a file-type
 * icon from the name's extension.
 */
package com.dallaza.allscan.fileconvert

import coil.load
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.FileConvertData

class DslConvertItem : DslAdapterItem() {

 override fun onItemBind(
   itemHolder: DslViewHolder,
   itemPosition: Int,
   adapterItem: DslAdapterItem
 ) {
  super.onItemBind(itemHolder, itemPosition, adapterItem)

  // Rows whose data is missing or of another type keep whatever the layout and earlier binds left
  // in them.
  val data = itemData ?: return
  if (data !is FileConvertData) return

  itemHolder.tv(R.id.tvName)?.text = data.displayName
  itemHolder.tv(R.id.tvParent)?.text = data.parent
  // Suffix matching is case-sensitive: .pdf, .ppt/.pptx and .doc/.docx get their own icons, and
  // any other name, such as report.PDF, gets the spreadsheet icon.
  if (data.displayName.endsWith(".pdf")){
   itemHolder.img(R.id.img_file)?.load(R.mipmap.type_pdf) { crossfade(true) }
  }else if (data.displayName.endsWith(".ppt")){
   itemHolder.img(R.id.img_file)?.load(R.mipmap.type_ppt) { crossfade(true) }
  }else if (data.displayName.endsWith(".pptx")){
   itemHolder.img(R.id.img_file)?.load(R.mipmap.type_ppt) { crossfade(true) }
  }else if (data.displayName.endsWith(".doc")){
   itemHolder.img(R.id.img_file)?.load(R.mipmap.type_word) { crossfade(true) }
  }else if (data.displayName.endsWith(".docx")){
   itemHolder.img(R.id.img_file)?.load(R.mipmap.type_word) { crossfade(true) }
  }else {
   itemHolder.img(R.id.img_file)?.load(R.mipmap.type_excel) { crossfade(true) }
  }

 }

 init {
  itemLayoutId = R.layout.item_file_convert
 }
}
