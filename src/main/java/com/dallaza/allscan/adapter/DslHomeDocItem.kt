/*
 * Binds one document row: when itemData is a DocumentBean it loads the thumbnail from
 * thn_image_url and fills in the name, size and creation time; any other data leaves the row
 * unbound.
 */
package com.dallaza.allscan.adapter

import android.text.format.Formatter
import coil.request.ImageRequest
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.DocumentBean
import com.blankj.utilcode.util.TimeUtils

/**
 * dsl首页列表条目
 */
class DslHomeDocItem: DslAdapterItem() {
    init {
        itemLayoutId = R.layout.item_recycler_filecontent
    }
    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        if(itemData is DocumentBean){
            val bean:DocumentBean= itemData as DocumentBean
            val imgIcon=itemHolder.img(R.id.img_file)
            imgIcon?.let {
                val loader = coil.Coil.imageLoader(it.context)
                val builder = ImageRequest.Builder(it.context).data(bean.thn_image_url).target(it)
                builder.crossfade(true)
                loader.enqueue(builder.build())
            }

            itemHolder.tv(R.id.tx_name)?.text= bean.document_name
            // document_size is turned into a Long for Formatter.formatFileSize, which writes the
            // byte count with a unit suited to the context's locale.
            itemHolder.tv(R.id.tx_file_size)?.text=
                Formatter.formatFileSize(itemHolder.context,
                    bean.document_size.toLong()  //文档大小
                )
            // create_time is multiplied by 1000, so it is read as seconds: a value of 90 becomes
            // 90000 ms before it is formatted with the given pattern.
            itemHolder.tv(R.id.tx_file_time)?.text= TimeUtils.millis2String(bean.create_time*1000,"yyyy/MM/dd HH:mm:ss")
        }
    }

}
