/*
 * Describes one converted document, with both file and image URLs, and can be passed through Java
 * serialization.
 */
package com.dallaza.allscan.bean

import kotlinx.coroutines.Job
import java.io.Serializable

/**
 * 转换类型数据Item.
 *
 * [taskId] 任务ID号；[progressJob] 任务Job，不参与序列化
 */
data class ConvertData(
    val create_time: Int,
    val doc_type: Int,
    val document_name: String,
    val document_size: Int,
    val file_url: String,
    val id: Int,
    val image_url: String
):Serializable{

    var taskId: Long? = null

    /**
     * Excluded from serialization, so after deserialization this is null and any running Job must
     * be found elsewhere.
     */
    @Transient
    var progressJob: Job? = null

    /**
     * Prints only the constructor fields, never taskId or progressJob.
     */
    override fun toString(): String {
        return "ConvertData(create_time=$create_time, doc_type=$doc_type, document_name='$document_name', document_size=$document_size, file_url='$file_url', id=$id, image_url='$image_url')"
    }
}
