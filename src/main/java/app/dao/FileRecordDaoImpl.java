/*
 * Implements FileRecordDao, which maps an md5 to a url, on a Room database. Statements for
 * insert-or-replace, delete by md5 and delete-all are built once in the constructor. removeOne and
 * deleteAll suspend through CoroutinesRoom.execute, while insertOrReplace and queryByMd5 run
 * directly on the caller's thread; every write happens inside a transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallaza.allscan.bean.FileRecord;
import com.dallaza.allscan.db.FileRecordDao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps FileRecord to the upload_file_record table, keyed by md5. insertOrReplace and queryByMd5
 * block the calling thread.
 */
public final class FileRecordDaoImpl implements FileRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileRecord> __insertionAdapterOfFileRecord;

  private final EntityDeletionOrUpdateAdapter<FileRecord> __deletionAdapterOfFileRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FileRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileRecord = new EntityInsertionAdapter<FileRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a second record with the same md5 overwrite the stored url instead of
        // failing.
        return "INSERT OR REPLACE INTO `upload_file_record` (`md5`,`url`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileRecord value) {
        // A null md5 or url is bound as SQL NULL.
        if (value.getMd5() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMd5());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfFileRecord = new EntityDeletionOrUpdateAdapter<FileRecord>(__db) {
      @Override
      public String createQuery() {
        // Matches on md5 alone, so the url of the record passed to removeOne plays no part.
        return "DELETE FROM `upload_file_record` WHERE `md5` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileRecord value) {
        if (value.getMd5() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMd5());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_file_record";
        return _query;
      }
    };
  }

  @Override
  public long insertOrReplace(final FileRecord stu) {
    // Room throws here if the call is made inside a suspending transaction, because this method
    // opens a blocking transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. The write commits only after
      // setTransactionSuccessful; otherwise endTransaction in the finally rolls it back.
      long _result = __insertionAdapterOfFileRecord.insertAndReturnId(stu);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object removeOne(final FileRecord item, final Continuation<? super Integer> $completion) {
    // Runs on Room's transaction executor, so this delete suspends rather than blocks.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Adds the number of deleted rows, which is 0 when no row has this md5.
          _total +=__deletionAdapterOfFileRecord.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the finally, so the shared statement
        // goes back to its pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns the record with this md5, or null.
   */
  @Override
  public FileRecord queryByMd5(final String searchMd5) {
    // IS lets a null searchMd5 find a row stored with a NULL md5, which = would never match.
    final String _sql = "SELECT * FROM upload_file_record where md5 is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchMd5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMd5);
    }
    // The same guard as in insertOrReplace, since this query also blocks the caller.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name; a missing column throws.
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final FileRecord _result;
      // Only the first matching row is read; when there is none the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result = new FileRecord(_tmpMd5,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because no column needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
