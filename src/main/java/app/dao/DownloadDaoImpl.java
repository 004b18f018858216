/*
 * Implements DownloadDao on a Room database using SQL statements built once in the constructor: an
 * insert-or-replace, a delete by url and a delete of every row, plus queries built per call. Every
 * method is a suspend function that hands a Callable to CoroutinesRoom.execute. Writes run inside
 * a transaction and reads outside one, and one shared conversion step turns each row into a
 * DownloadParam.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallaza.allscan.bean.DownloadParam;
import com.dallaza.allscan.db.DownloadDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps DownloadParam to the download_list table, keyed by url.
 */
public final class DownloadDaoImpl implements DownloadDao {
  private final RoomDatabase __db;

  /**
   * Writes all four columns of one DownloadParam; only insertOrReplace uses it.
   */
  private final EntityInsertionAdapter<DownloadParam> __insertionAdapterOfDownloadParam;

  /**
   * Deletes the row that matches a DownloadParam's url; only removeOne uses it.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadParam> __deletionAdapterOfDownloadParam;

  /**
   * A single compiled statement that empties the table; deleteAll acquires it and releases it
   * around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadParam = new EntityInsertionAdapter<DownloadParam>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row with a conflicting key overwrite the stored one instead of
        // failing. With url as the key, saving the same url twice leaves one row holding the newer
        // values.
        return "INSERT OR REPLACE INTO `download_list` (`url`,`saveName`,`savePath`,`extra`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadParam value) {
        // Placeholders 1 to 4 follow the column list above, and a null property is stored as SQL
        // NULL.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getSaveName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSaveName());
        }
        if (value.getSavePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSavePath());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtra());
        }
      }
    };
    this.__deletionAdapterOfDownloadParam = new EntityDeletionOrUpdateAdapter<DownloadParam>(__db) {
      @Override
      public String createQuery() {
        // Only the url is compared, so the other fields of the passed object need not match the
        // stored row.
        return "DELETE FROM `download_list` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadParam value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    // Built once and shared: acquire hands out the compiled statement and release gives it back
    // for the next call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_list";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrReplace(final DownloadParam bean,
      final Continuation<? super Long> $completion) {
    // The true flag runs the Callable on Room's transaction executor, so the caller suspends
    // instead of blocking.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful must be reached before endTransaction, or the insert is rolled
        // back.
        __db.beginTransaction();
        try {
          // Returns the rowid of the written row.
          final Long _result = __insertionAdapterOfDownloadParam.insertAndReturnId(bean);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Ends the transaction on every path, so an exception thrown by the insert rolls the
          // write back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeOne(final DownloadParam item,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle binds the url and runs the delete, adding the number of removed rows: 0 when no
          // row has this url.
          _total +=__deletionAdapterOfDownloadParam.handle(item);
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
        // Acquired before the transaction and released in the finally after it ends, so the shared
        // statement is handed back even when the delete throws.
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

  @Override
  public Object queryAll(final Continuation<? super List<DownloadParam>> $completion) {
    final String _sql = "SELECT * FROM download_list";
    // The query takes no arguments, hence the count of 0. The statement comes from Room's pool and
    // is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets the cancellation of the calling coroutine reach the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadParam>>() {
      @Override
      public List<DownloadParam> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<DownloadParam> _result = new ArrayList<DownloadParam>(_cursor.getCount());
          // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them.
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor, _cursorIndexOfUrl, _cursorIndexOfSaveName, _cursorIndexOfSavePath, _cursorIndexOfExtra));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the row whose url is the given one, or null.
   */
  @Override
  public Object queryByUserUrl(final String url,
      final Continuation<? super DownloadParam> $completion) {
    // IS lets a null url match rows whose url is NULL, which a comparison with = would never
    // match.
    final String _sql = "SELECT * FROM download_list where url is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DownloadParam>() {
      @Override
      public DownloadParam call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final DownloadParam _result;
          // Only the first row is read; when no row has this url the result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor, _cursorIndexOfUrl, _cursorIndexOfSaveName, _cursorIndexOfSavePath, _cursorIndexOfExtra);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads the four columns at the given positions, turning SQL NULL into a null field. Both
   * queries share this step, so their rows map the same way.
   */
  private DownloadParam __entityCursorConverter(Cursor _cursor, int _cursorIndexOfUrl,
      int _cursorIndexOfSaveName, int _cursorIndexOfSavePath, int _cursorIndexOfExtra) {
    final String _tmpUrl;
    if (_cursor.isNull(_cursorIndexOfUrl)) {
      _tmpUrl = null;
    } else {
      _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
    }
    final String _tmpSaveName;
    if (_cursor.isNull(_cursorIndexOfSaveName)) {
      _tmpSaveName = null;
    } else {
      _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
    }
    final String _tmpSavePath;
    if (_cursor.isNull(_cursorIndexOfSavePath)) {
      _tmpSavePath = null;
    } else {
      _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
    }
    final String _tmpExtra;
    if (_cursor.isNull(_cursorIndexOfExtra)) {
      _tmpExtra = null;
    } else {
      _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
    }
    return new DownloadParam(_tmpUrl,_tmpSaveName,_tmpSavePath,_tmpExtra);
  }

  /**
   * Empty because no column needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
