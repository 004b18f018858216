/*
 * Supplies the concrete database behind AppDataBase: it describes four tables, creates and checks
 * them when the database opens, and hands out DAO objects built on first use. createOpenHelper
 * wires a RoomOpenHelper delegate for schema version 2 into the SQLite helper factory taken from
 * the configuration. The delegate creates the tables and drops them on destructive migration. On
 * open it records the database and starts invalidation tracking, and it compares each table with
 * its expected shape. createInvalidationTracker lists the same four tables so observers hear of
 * writes to them, and the three DAO getters share the instance lock for creation.
 */
package com.dallaza.allscan.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.DownloadDaoImpl;
import app.dao.FileRecordDaoImpl;
import app.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field is volatile so that the unlocked first read in its getter sees a fully
  // constructed object published by another thread.
  private volatile UserDao userDao;

  private volatile FileRecordDao fileRecordDao;

  private volatile DownloadDao downloadDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The two hash strings after the delegate are the identity hash, which createAllTables also
    // stores, and the legacy hash; RoomOpenHelper compares them with the stored value to tell
    // whether the schema on disk matches this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every column is NOT NULL and each table has a single-column primary key (token here),
        // which matches the notNull flags and key positions checked in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `login_result` (`expires_in` INTEGER NOT NULL, `first_time_login` INTEGER NOT NULL, `is_vip` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `token` TEXT NOT NULL, `token_type` TEXT NOT NULL, `session_avatar` TEXT NOT NULL, `session_session_id` TEXT NOT NULL, `session_session_name` TEXT NOT NULL, `session_user_id` INTEGER NOT NULL, `session_user_name` TEXT NOT NULL, PRIMARY KEY(`token`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_file_record` (`md5` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`md5`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_list` (`url` TEXT NOT NULL, `saveName` TEXT NOT NULL, `savePath` TEXT NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`url`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Adenableds` (`appid` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `num` INTEGER NOT NULL, `ext` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The master table keeps one row with a fixed id holding the identity hash, and INSERT OR
        // REPLACE means running creation again overwrites that row instead of adding another.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c83dc141b7b6bf30891c290fe3493382')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped, not the master table, and registered callbacks
        // are then told that data was lost.
        db.execSQL("DROP TABLE IF EXISTS `login_result`");
        db.execSQL("DROP TABLE IF EXISTS `upload_file_record`");
        db.execSQL("DROP TABLE IF EXISTS `download_list`");
        db.execSQL("DROP TABLE IF EXISTS `Adenableds`");
        // Callbacks are optional, so a null list just skips notification, here and in onCreate and
        // onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The opened database is recorded and the invalidation tracker is set up on it before any
        // user callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before a migration starts.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // For each table, builds the expected TableInfo and compares it with what TableInfo.read
        // finds on disk. The first mismatch returns a failure that names the table and entity
        // class and shows both descriptions, and later tables are then not checked. In each Column
        // the fourth argument is the primary key position (1 for the key column, 0 otherwise), and
        // the null means no default value is expected.
        final HashMap<String, TableInfo.Column> _columnsLoginResult = new HashMap<String, TableInfo.Column>(11);
        _columnsLoginResult.put("expires_in", new TableInfo.Column("expires_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("first_time_login", new TableInfo.Column("first_time_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("token_type", new TableInfo.Column("token_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("session_avatar", new TableInfo.Column("session_avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("session_session_id", new TableInfo.Column("session_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("session_session_name", new TableInfo.Column("session_session_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("session_user_id", new TableInfo.Column("session_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResult.put("session_user_name", new TableInfo.Column("session_user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginResult = new TableInfo("login_result", _columnsLoginResult, _foreignKeysLoginResult, _indicesLoginResult);
        final TableInfo _existingLoginResult = TableInfo.read(db, "login_result");
        if (!_infoLoginResult.equals(_existingLoginResult)) {
          return new RoomOpenHelper.ValidationResult(false, "login_result(com.dallaza.allscan.bean.LoginResult).\n"
                  + " Expected:\n" + _infoLoginResult + "\n"
                  + " Found:\n" + _existingLoginResult);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadFileRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsUploadFileRecord.put("md5", new TableInfo.Column("md5", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileRecord.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadFileRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadFileRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadFileRecord = new TableInfo("upload_file_record", _columnsUploadFileRecord, _foreignKeysUploadFileRecord, _indicesUploadFileRecord);
        final TableInfo _existingUploadFileRecord = TableInfo.read(db, "upload_file_record");
        if (!_infoUploadFileRecord.equals(_existingUploadFileRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_file_record(com.dallaza.allscan.bean.FileRecord).\n"
                  + " Expected:\n" + _infoUploadFileRecord + "\n"
                  + " Found:\n" + _existingUploadFileRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadList = new HashMap<String, TableInfo.Column>(4);
        _columnsDownloadList.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadList.put("saveName", new TableInfo.Column("saveName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadList.put("savePath", new TableInfo.Column("savePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadList.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadList = new TableInfo("download_list", _columnsDownloadList, _foreignKeysDownloadList, _indicesDownloadList);
        final TableInfo _existingDownloadList = TableInfo.read(db, "download_list");
        if (!_infoDownloadList.equals(_existingDownloadList)) {
          return new RoomOpenHelper.ValidationResult(false, "download_list(com.dallaza.allscan.bean.DownloadParam).\n"
                  + " Expected:\n" + _infoDownloadList + "\n"
                  + " Found:\n" + _existingDownloadList);
        }
        final HashMap<String, TableInfo.Column> _columnsAdenableds = new HashMap<String, TableInfo.Column>(6);
        _columnsAdenableds.put("appid", new TableInfo.Column("appid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdenableds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdenableds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdenableds = new TableInfo("Adenableds", _columnsAdenableds, _foreignKeysAdenableds, _indicesAdenableds);
        final TableInfo _existingAdenableds = TableInfo.read(db, "Adenableds");
        if (!_infoAdenableds.equals(_existingAdenableds)) {
          return new RoomOpenHelper.ValidationResult(false, "Adenableds(com.dallaza.allscan.bean.AdEnabled).\n"
                  + " Expected:\n" + _infoAdenableds + "\n"
                  + " Found:\n" + _existingAdenableds);
        }
        // Reached only when all four tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c83dc141b7b6bf30891c290fe3493382", "d12273b999a1a44e95ca3d08b2f105ed");
    // The callback goes into a helper configuration that carries the context and database name
    // from the Room configuration; the configured factory picks the concrete SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no full-text shadow tables and no views, so
    // only the four table names are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "login_result","upload_file_record","download_list","Adenableds");
  }

  @Override
  public void clearAllTables() {
    // Guards against running on the main thread, since the deletes, checkpoint and VACUUM below
    // are blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if a
      // statement fails, the transaction is not marked successful and none of the deletes is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `login_result`");
      _db.execSQL("DELETE FROM `upload_file_record`");
      _db.execSQL("DELETE FROM `download_list`");
      _db.execSQL("DELETE FROM `Adenableds`");
      super.setTransactionSuccessful();
    } finally {
      // These steps run in finally even after a failure. The full write-ahead-log checkpoint
      // writes logged pages back to the main file, and VACUUM runs only when no enclosing
      // transaction is still open, because SQLite refuses VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are defined, so the spec map is not read and an empty list is
    // returned.
    return Arrays.asList();
  }

  @Override
  public FileRecordDao getFileRecordDao() {
    // Double-checked locking: the fast path reads the volatile field without locking, and the
    // synchronized recheck makes sure only one FileRecordDaoImpl is built when threads race on the
    // first call. The other two getters lock on the same database instance.
    if (fileRecordDao != null) {
      return fileRecordDao;
    } else {
      synchronized(this) {
        if(fileRecordDao == null) {
          fileRecordDao = new FileRecordDaoImpl(this);
        }
        return fileRecordDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Same pattern as getFileRecordDao; only one DownloadDaoImpl is ever built per database
    // instance.
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new DownloadDaoImpl(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Same pattern again; a UserDaoImpl is created on first call and reused afterwards.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports as required, so
    // these can be checked against the converters that were registered.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FileRecordDao.class, FileRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
