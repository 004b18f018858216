/*
 * Room access to the login_result table: suspending inserts, deletes and queries, plus a Flow of
 * all rows.
 */
package com.dallaza.allscan.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dallaza.allscan.bean.LoginResult
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    /**
     * Replace means saving a login with an existing key overwrites that stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(stu: LoginResult): Long

    @Delete
    suspend fun removeOne(item: LoginResult): Int

    @Query("SELECT * FROM login_result")
    suspend fun queryAll(): MutableList<LoginResult>

    /**
     * Emits the whole table once on collection, then again after each change to login_result.
     */
    @Query("SELECT * FROM login_result")
    fun queryALlFlow(): Flow<MutableList<LoginResult?>?>

    @Query("DELETE FROM login_result")
    suspend fun deleteAll()

    /**
     * Matches on the session_user_id column.
     */
    @Query("SELECT * FROM login_result where session_user_id is :user_id")
    suspend fun queryByUserId(user_id: Int): LoginResult
}
