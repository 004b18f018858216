/*
 * Room access to the upload_file_record table, where a record is stored, looked up by md5, removed
 * or cleared.
 */
package com.dallaza.allscan.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dallaza.allscan.bean.FileRecord

@Dao
interface FileRecordDao {

    /**
     * Not suspending, so this insert and queryByMd5 run on the calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(stu: FileRecord): Long

    @Delete
    suspend fun removeOne(item: FileRecord): Int

    @Query("SELECT * FROM upload_file_record where md5 is :searchMd5")
    fun queryByMd5(searchMd5: String): FileRecord?

    @Query("DELETE FROM upload_file_record")
    suspend fun deleteAll()
}
