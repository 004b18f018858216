/*
 * Room row in upload_file_record that maps each unique md5 key to a url.
 */
package com.dallaza.allscan.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upload_file_record")
data class FileRecord(
    @PrimaryKey val md5: String, val url: String
) {


}
