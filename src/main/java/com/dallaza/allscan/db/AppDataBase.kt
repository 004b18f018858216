/*
 * Declares the Room database with four tables (login results, uploaded file records, download
 * parameters and ad flags) at schema version 2. It hands out DAOs for users, file records and
 * downloads, and a nested object holds the migration from version 1 to 2.
 */
package com.dallaza.allscan.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dallaza.allscan.bean.AdEnabled
import com.dallaza.allscan.bean.DownloadParam
import com.dallaza.allscan.bean.FileRecord
import com.dallaza.allscan.bean.LoginResult

@Database(
    entities = [
        LoginResult::class,
        FileRecord::class,
        DownloadParam::class,
        AdEnabled::class
    ],
    version = 2,
    exportSchema = true
)
abstract class AppDataBase : RoomDatabase() {


    companion object {
        /**
         * File name Room uses for the database on the device, so changing it opens a new, empty
         * database.
         */
        const val DATA_BASE_NAME = "my_allscan.db"
    }

    object Inner {

        private val migration12 = object : Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {

            }

        }

        /**
         * Returns the same shared Migration(1, 2) instance on every call.
         */
        fun getMigration(): Migration {
            return Inner.migration12
        }

    }


    abstract val userDao: UserDao
    abstract  fun getFileRecordDao(): FileRecordDao

    abstract fun getDownloadDao(): DownloadDao
}
