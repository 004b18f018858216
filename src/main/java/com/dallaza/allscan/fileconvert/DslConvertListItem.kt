/*
 * Binds a ConvertData row: an icon chosen by ImgUtil from its file_url, the document name as the
 * title, and a button that opens the file.
 */
package com.dallaza.allscan.fileconvert

import android.content.Intent
import android.view.View
import coil.load
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.google.android.material.button.MaterialButton
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.ConvertData
import com.dallaza.allscan.utils.ImgUtil

class DslConvertListItem  : DslAdapterItem() {

 override fun onItemBind(
   itemHolder: DslViewHolder,
   itemPosition: Int,
   adapterItem: DslAdapterItem
 ) {
  super.onItemBind(itemHolder, itemPosition, adapterItem)

  val data = itemData ?: return
  if (data !is ConvertData) return

itemHolder.img(R.id.icon)?.let { img ->

  var res = ImgUtil.getImgResByName(data.file_url)

  img.load(res) { crossfade(true) }

 }


  itemHolder.tv(R.id.title)?.text = data.document_name
// The listener is set again on every bind, replacing the old one, so a recycled row opens the data
// it now shows.
itemHolder.v<MaterialButton>(R.id.pBtn)?.setOnClickListener {
 openConvertFile(data,it)
}

 }

 /**
  * Opens WebActivity with the file url in mPath and open_type set to 1, started from the clicked
  * view's context.
  */
 private fun openConvertFile(convert: ConvertData, view: View) {
  view.context.let { context->
   Intent(view.context, com.dallaza.allscan.web.WebActivity::class.java).run {
    putExtra("mPath", convert.file_url)
    putExtra("open_type", 1)
    context.startActivity(this)
   }
  }
 }


 init {
  itemLayoutId = R.layout.item_convert
 }

}
