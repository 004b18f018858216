/*
 * Room entity for the download_list table, keyed by url; equality and hashing both go through the
 * overridable tag().
 */
package com.dallaza.allscan.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "download_list")
open class DownloadParam(
    @PrimaryKey
    var url: String, var saveName: String = "", var savePath: String = "",
    var extra: String = ""
) {

    /**
     * Defaults to url, the primary key; an override changes both equals and hashCode.
     */
    open fun tag(): String {
        return url
    }

    override fun equals(other: Any?): Boolean {
        if (null == other) return false
        if (this === other) return true
        // Matches any DownloadParam, subclasses included, whose tag is equal; saveName, savePath
        // and extra are ignored.
        return if (other is DownloadParam) {
            tag() == other.tag()
        } else false
    }

    override fun hashCode(): Int {
        return tag().hashCode()
    }


}
