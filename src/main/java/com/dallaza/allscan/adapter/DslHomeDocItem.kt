package com.dallaza.allscan.adapter

import android.text.format.Formatter
import coil.request.ImageRequest
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.DocumentBean
import g.g.a.c.v0

/**
 * dsl首页列表条目
 */
class DslHomeDocItem: DslAdapterItem() {
    init {
        r1(R.layout.item_recycler_filecontent)
    }
    override fun E0(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
        super.E0(itemHolder, itemPosition, adapterItem)
        // Only DocumentBean data is bound. Otherwise the views keep their previous content.
        if(r() is DocumentBean){
            val bean:DocumentBean= r() as DocumentBean
            val imgIcon=itemHolder.z(R.id.img_file)
            imgIcon?.let {
                val loader = f.a.imageLoader(it.context)
                val builder = ImageRequest.Builder(it.context).i(bean.thn_image_url).Y(it)
                builder.h(true)
                loader.enqueue(builder.e())
            }

            itemHolder.X(R.id.tx_name)?.text= bean.document_name
            // document_size is taken as bytes and formatted for the locale, e.g. 1500 shows as
            // about 1.5 kB.
            itemHolder.X(R.id.tx_file_size)?.text=
                Formatter.formatFileSize(itemHolder.r(),
                    bean.document_size.toLong()  //文档大小
                )
            // create_time is taken as seconds and multiplied by 1000 to give the milliseconds
            // millis2String expects.
            itemHolder.X(R.id.tx_file_time)?.text= v0.millis2String(bean.create_time*1000,"yyyy/MM/dd HH:mm:ss")
        }
    }

}
