/*
 * Suspending Room queries over the download_list table: insert, delete by key, clear all, list
 * all, or look up a single row by url.
 */
package com.dallaza.allscan.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dallaza.allscan.bean.DownloadParam

@Dao
interface DownloadDao {

    /**
     * Returns the row id of the new row. When the key already exists, the old row is deleted
     * first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(bean: DownloadParam): Long

    @Delete
    suspend fun removeOne(item: DownloadParam): Int

    @Query("SELECT * FROM download_list")
    suspend fun queryAll(): MutableList<DownloadParam>

    @Query("DELETE FROM download_list")
    suspend fun deleteAll()

    /**
     * Returns null when no row has this url.
     */
    @Query("SELECT * FROM download_list where url is :url")
    suspend fun queryByUserUrl(url: String): DownloadParam?
}
