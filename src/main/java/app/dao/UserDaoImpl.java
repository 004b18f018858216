/*
 * Stores and reads LoginResult records in the login_result table of a Room database, flattening
 * each record into one row whose session_* columns hold its nested Session. The write methods
 * (insertOrReplace, removeOne and deleteAll) are suspending calls that run through
 * CoroutinesRoom.execute inside an explicit transaction. They use the adapters and the shared
 * statement built once in the constructor. The read methods rebuild a LoginResult from each cursor
 * row using the same column-by-column steps: queryAll and queryByUserId return a single snapshot,
 * while queryALlFlow runs its query again whenever Room reports that the table changed. Writers
 * and readers share one convention: booleans are stored as 1 or 0, and a missing Session is stored
 * as NULL in all five session columns.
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

import com.dallaza.allscan.bean.LoginResult;
import com.dallaza.allscan.bean.Session;
import com.dallaza.allscan.db.UserDao;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class UserDaoImpl implements UserDao {
  /**
   * The database that every statement, transaction and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binding; only insertOrReplace uses it.
   */
  private final EntityInsertionAdapter<LoginResult> __insertionAdapterOfLoginResult;

  /**
   * Holds the delete-by-token statement; only removeOne uses it.
   */
  private final EntityDeletionOrUpdateAdapter<LoginResult> __deletionAdapterOfLoginResult;

  /**
   * A single reusable DELETE statement for deleteAll; each use must acquire it and then release
   * it, so the same compiled statement can serve later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Builds the three statement holders against the given database; each holder's createQuery
   * supplies the SQL that Room compiles when the holder is acquired.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginResult = new EntityInsertionAdapter<LoginResult>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 11 used in bind below, so adding or
        // reordering a column means changing both places. OR REPLACE means a row that clashes with
        // an existing key or unique constraint replaces the old row instead of making the insert
        // fail.
        return "INSERT OR REPLACE INTO `login_result` (`expires_in`,`first_time_login`,`is_vip`,`timestamp`,`token`,`token_type`,`session_avatar`,`session_session_id`,`session_session_name`,`session_user_id`,`session_user_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginResult value) {
        // Binds each field to its placeholder by position: numbers are bound directly, and each
        // String is checked so that an absent value is stored as SQL NULL.
        stmt.bindLong(1, value.getExpires_in());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers below turn any non-zero
        // value back into true.
        _tmp = value.getFirst_time_login() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.is_vip() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getTimestamp());
        if (value.getToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToken());
        }
        if (value.getToken_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken_type());
        }
        final Session _tmpSession = value.getSession();
        // When a Session is present, its user id is always bound as a number, so session_user_id
        // is non-null and the readers rebuild a Session even if all its String fields were null.
        if (_tmpSession != null) {
          if (_tmpSession.getAvatar() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpSession.getAvatar());
          }
          if (_tmpSession.getSession_id() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpSession.getSession_id());
          }
          if (_tmpSession.getSession_name() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpSession.getSession_name());
          }
          stmt.bindLong(10, _tmpSession.getUser_id());
          if (_tmpSession.getUser_name() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpSession.getUser_name());
          }
        } else {
          // A null Session becomes NULL in all five session columns, which is exactly the pattern
          // the readers test for to hand back a null Session.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__deletionAdapterOfLoginResult = new EntityDeletionOrUpdateAdapter<LoginResult>(__db) {
      @Override
      public String createQuery() {
        // Rows match on token alone, so every row carrying that token is removed, whatever its
        // other fields hold.
        return "DELETE FROM `login_result` WHERE `token` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginResult value) {
        // With a null token the statement becomes token = NULL, which SQL never evaluates as true,
        // so nothing is deleted and the count is 0.
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of login_result is removed.
        final String _query = "DELETE FROM login_result";
        return _query;
      }
    };
  }

  /**
   * Suspends until the row is written, then resolves to the row id that insertAndReturnId reports
   * for the new or replacing row.
   */
  @Override
  public Object insertOrReplace(final LoginResult loginResult,
      final Continuation<? super Long> $completion) {
    // Passing true makes Room run the callable as a write on its transaction executor rather than
    // its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert sits between beginTransaction and setTransactionSuccessful. If it throws,
        // endTransaction in the finally block runs without the success mark, and the work is
        // rolled back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLoginResult.insertAndReturnId(loginResult);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Resolves to the number of rows removed: 0 when no row has the token, and more than 1 if
   * several rows share it.
   */
  @Override
  public Object removeOne(final LoginResult loginResult,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle binds the token, runs the DELETE and returns the affected-row count, which is
          // added to a total that starts at 0.
          _total +=__deletionAdapterOfLoginResult.handle(loginResult);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empties the table. It succeeds with Unit even when the table is already empty.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction, so it returns to the shared holder whether the delete succeeds or fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          // The affected-row count is discarded; the caller learns only that the delete finished.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Resolves to every row as a new list, in whatever order SQLite returns them because the query
   * has no ORDER BY; an empty table gives an empty list, never null.
   */
  @Override
  public Object queryAll(final Continuation<? super List<LoginResult>> $completion) {
    final String _sql = "SELECT * FROM login_result";
    // acquire takes a pooled query object sized for zero arguments; the release call in the
    // finally block below returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false keeps this read outside a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LoginResult>>() {
      @Override
      public List<LoginResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
          // fails straight away if the table lacks any expected column.
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
          final int _cursorIndexOfFirstTimeLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_time_login");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "session_avatar");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_session_id");
          final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_session_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_user_name");
          // getCount only sets the list's starting capacity; rows are added one per moveToNext
          // until the cursor is exhausted.
          final List<LoginResult> _result = new ArrayList<LoginResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoginResult _item;
            final int _tmpExpires_in;
            _tmpExpires_in = _cursor.getInt(_cursorIndexOfExpiresIn);
            final boolean _tmpFirst_time_login;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFirstTimeLogin);
            // Any non-zero integer reads as true, matching the 1 or 0 that the insert adapter
            // writes.
            _tmpFirst_time_login = _tmp != 0;
            final boolean _tmpIs_vip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVip);
            _tmpIs_vip = _tmp_1 != 0;
            final int _tmpTimestamp;
            _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpToken_type;
            if (_cursor.isNull(_cursorIndexOfTokenType)) {
              _tmpToken_type = null;
            } else {
              _tmpToken_type = _cursor.getString(_cursorIndexOfTokenType);
            }
            final Session _tmpSession;
            // A Session is built unless all five session columns are NULL. For example, a row with
            // only session_user_id = 7 yields a Session with user id 7 and null strings, while
            // five NULLs yield a null Session.
            if (!(_cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfSessionName) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserName))) {
              final String _tmpAvatar;
              if (_cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmpSession_id;
              if (_cursor.isNull(_cursorIndexOfSessionId)) {
                _tmpSession_id = null;
              } else {
                _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
              }
              final String _tmpSession_name;
              if (_cursor.isNull(_cursorIndexOfSessionName)) {
                _tmpSession_name = null;
              } else {
                _tmpSession_name = _cursor.getString(_cursorIndexOfSessionName);
              }
              final int _tmpUser_id;
              _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpUser_name;
              if (_cursor.isNull(_cursorIndexOfUserName)) {
                _tmpUser_name = null;
              } else {
                _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
              }
              _tmpSession = new Session(_tmpAvatar,_tmpSession_id,_tmpSession_name,_tmpUser_id,_tmpUser_name);
            } else {
              _tmpSession = null;
            }
            // The constructor takes the session between is_vip and timestamp, unlike the column
            // order, so the argument positions must follow the LoginResult constructor, not the
            // table.
            _item = new LoginResult(_tmpExpires_in,_tmpFirst_time_login,_tmpIs_vip,_tmpSession,_tmpTimestamp,_tmpToken,_tmpToken_type);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on every exit, including when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a cold Flow: each collector first receives the current rows, then a fresh list
   * whenever Room reports a change to login_result.
   */
  @Override
  public Flow<List<LoginResult>> queryALlFlow() {
    final String _sql = "SELECT * FROM login_result";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing login_result tells Room which table's writes trigger a new query; insertOrReplace,
    // removeOne and deleteAll all write to that table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"login_result"}, new Callable<List<LoginResult>>() {
      @Override
      public List<LoginResult> call() throws Exception {
        // Uses the same row mapping as queryAll; this callable runs again for every emission and
        // reuses the one statement acquired above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
          final int _cursorIndexOfFirstTimeLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_time_login");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "session_avatar");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_session_id");
          final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_session_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_user_name");
          final List<LoginResult> _result = new ArrayList<LoginResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoginResult _item;
            final int _tmpExpires_in;
            _tmpExpires_in = _cursor.getInt(_cursorIndexOfExpiresIn);
            final boolean _tmpFirst_time_login;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFirstTimeLogin);
            _tmpFirst_time_login = _tmp != 0;
            final boolean _tmpIs_vip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVip);
            _tmpIs_vip = _tmp_1 != 0;
            final int _tmpTimestamp;
            _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpToken_type;
            if (_cursor.isNull(_cursorIndexOfTokenType)) {
              _tmpToken_type = null;
            } else {
              _tmpToken_type = _cursor.getString(_cursorIndexOfTokenType);
            }
            final Session _tmpSession;
            if (!(_cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfSessionName) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserName))) {
              final String _tmpAvatar;
              if (_cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmpSession_id;
              if (_cursor.isNull(_cursorIndexOfSessionId)) {
                _tmpSession_id = null;
              } else {
                _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
              }
              final String _tmpSession_name;
              if (_cursor.isNull(_cursorIndexOfSessionName)) {
                _tmpSession_name = null;
              } else {
                _tmpSession_name = _cursor.getString(_cursorIndexOfSessionName);
              }
              final int _tmpUser_id;
              _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpUser_name;
              if (_cursor.isNull(_cursorIndexOfUserName)) {
                _tmpUser_name = null;
              } else {
                _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
              }
              _tmpSession = new Session(_tmpAvatar,_tmpSession_id,_tmpSession_name,_tmpUser_id,_tmpUser_name);
            } else {
              _tmpSession = null;
            }
            _item = new LoginResult(_tmpExpires_in,_tmpFirst_time_login,_tmpIs_vip,_tmpSession,_tmpTimestamp,_tmpToken,_tmpToken_type);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays acquired because later
          // emissions run the same callable again.
          _cursor.close();
        }
      }

      // The pooled query is returned to the pool in finalize, when the callable object is
      // garbage-collected, not after each run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Resolves to the first matching row, or to null when no row has that user id. With several
   * matches, the first row in SQLite's order wins because there is no ORDER BY.
   */
  @Override
  public Object queryByUserId(final int user_id,
      final Continuation<? super LoginResult> $completion) {
    // IS behaves like = here because the bound argument is an int and never NULL, so rows whose
    // session_user_id is NULL never match.
    final String _sql = "SELECT * FROM login_result where session_user_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1; the user id is bound here, before the query is handed to
    // the executor.
    _statement.bindLong(_argIndex, user_id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LoginResult>() {
      @Override
      public LoginResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
          final int _cursorIndexOfFirstTimeLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_time_login");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "session_avatar");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_session_id");
          final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_session_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_user_name");
          final LoginResult _result;
          // moveToFirst returns false for an empty result, which sends control to the null branch
          // below.
          if (_cursor.moveToFirst()) {
            final int _tmpExpires_in;
            _tmpExpires_in = _cursor.getInt(_cursorIndexOfExpiresIn);
            final boolean _tmpFirst_time_login;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFirstTimeLogin);
            _tmpFirst_time_login = _tmp != 0;
            final boolean _tmpIs_vip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVip);
            _tmpIs_vip = _tmp_1 != 0;
            final int _tmpTimestamp;
            _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpToken_type;
            if (_cursor.isNull(_cursorIndexOfTokenType)) {
              _tmpToken_type = null;
            } else {
              _tmpToken_type = _cursor.getString(_cursorIndexOfTokenType);
            }
            final Session _tmpSession;
            if (!(_cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfSessionName) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserName))) {
              final String _tmpAvatar;
              if (_cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmpSession_id;
              if (_cursor.isNull(_cursorIndexOfSessionId)) {
                _tmpSession_id = null;
              } else {
                _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
              }
              final String _tmpSession_name;
              if (_cursor.isNull(_cursorIndexOfSessionName)) {
                _tmpSession_name = null;
              } else {
                _tmpSession_name = _cursor.getString(_cursorIndexOfSessionName);
              }
              final int _tmpUser_id;
              _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpUser_name;
              if (_cursor.isNull(_cursorIndexOfUserName)) {
                _tmpUser_name = null;
              } else {
                _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
              }
              _tmpSession = new Session(_tmpAvatar,_tmpSession_id,_tmpSession_name,_tmpUser_id,_tmpUser_name);
            } else {
              _tmpSession = null;
            }
            // Uses the same constructor argument order as the list readers, with the session
            // placed between is_vip and timestamp.
            _result = new LoginResult(_tmpExpires_in,_tmpFirst_time_login,_tmpIs_vip,_tmpSession,_tmpTimestamp,_tmpToken,_tmpToken_type);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Flow reader, this one-shot query returns its pooled statement as soon as
          // the single read finishes.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists no type converters, because every column maps to an int, a boolean or a String that the
   * code above handles directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
