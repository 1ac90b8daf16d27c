/*
 * Stores and reads rows of the `language` table, where each row pairs a numeric id and a type tag
 * with a text value. The constructor builds two objects once: an insertion adapter that binds each
 * LanguageBean to an INSERT, and a shared DELETE statement that empties the table. Each lookup
 * follows the same path. It acquires a pooled query, binds the id if the method takes one, and
 * maps the first matching row into a new LanguageBean or returns null. It then closes the cursor
 * and releases the query. Both writes run inside a transaction on the RoomDatabase passed to the
 * constructor.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.LanguageBean;

import java.util.List;

/**
 * Each instance keeps its database and the two reusable write statements for its whole life, while
 * every getter builds and frees its own query object per call.
 */
public class LanguageDao_Impl implements LanguageDao {
  /**
   * Database that every statement and transaction in this class runs against; it is set once in
   * the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by insertList; it is created once so its statement can be
   * reused across calls instead of being rebuilt for each list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLanguageBean;

  /**
   * Holds the DELETE used by clearTable; it has to be acquired before use and released afterwards
   * so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public LanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps LanguageBean fields onto the four placeholders in column order uid, id, type, language;
    // the bind indices must stay in step with the column list in createQuery.
    this.__insertionAdapterOfLanguageBean = new EntityInsertionAdapter<LanguageBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a uid of 0, so uid 0 goes in as NULL while uid 7
        // goes in as 7. OR ABORT makes a constraint clash throw, which ends the enclosing
        // insertList without committing.
        return "INSERT OR ABORT INTO `language`(`uid`,`id`,`type`,`language`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanguageBean value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        // A null type is written as SQL NULL, so reading it back through getString gives null
        // again rather than some placeholder text.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanguage());
        }
      }
    };
    // Removes every row whatever its id or type, since the statement has no WHERE clause.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM language";
        return _query;
      }
    };
  }

  @Override
  public void insertList(List<LanguageBean> list) {
    // The whole list goes in under one transaction. If any row fails, the exception skips
    // setTransactionSuccessful, and endTransaction rolls back the rows already written, so none of
    // the list is kept. An empty list commits with nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert threw, and commits only if setTransactionSuccessful was
      // reached first.
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The shared statement is taken before the transaction begins and handed back only after
    // endTransaction, so it is never released while its transaction is still open.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released even when the delete throws, so the shared statement is not left held for later
      // callers.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LanguageBean getItemName(long id) {
    // Matches rows whose id equals the argument and whose type is 'itemName'. Only the first
    // matching row is read, so extra rows for the same id are ignored. No match yields null rather
    // than an empty bean.
    final String _sql = "SELECT * FROM language where id=? and type='itemName'";
    // The 1 is the number of bound arguments; the query object comes from a pool and goes back
    // through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query runs without a transaction; the finally block closes the cursor even if mapping a
    // column throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name, and getColumnIndexOrThrow throws if the result
      // lacks any of these four columns.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // getString returns null when the stored type or language is SQL NULL, so a bean can come
        // back with null text.
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run on every exit,
      // including an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getItemSizeName(long id) {
    // Same lookup as getItemName but filtered on type 'itemSizeName'; returns null when the id has
    // no row of that type.
    final String _sql = "SELECT * FROM language where id=? and type='itemSizeName'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getItemClassName(long id) {
    // Filters on the type 'buffetOrderPosCcTypeName'. Rows of any other type stored under the same
    // id are never returned here, so such an id still yields null.
    final String _sql = "SELECT * FROM language where id=? and type='buffetOrderPosCcTypeName'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getItemSystemClassName(long id) {
    // Filters on type 'itemSmallClassName' and returns the first match for the id, or null.
    final String _sql = "SELECT * FROM language where id=? and type='itemSmallClassName'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getPkgGroupName(long id) {
    // Filters on type 'pkgClassName' and returns the first match for the id, or null.
    final String _sql = "SELECT * FROM language where id=? and type='pkgClassName'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getMethodName(long id) {
    // Filters on type 'methodName'. One id can hold rows of several types, and only the
    // 'methodName' one is read here.
    final String _sql = "SELECT * FROM language where id=? and type='methodName'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getMethodGroupName(long id) {
    // Filters on type 'methodGroupName' and returns the first match for the id, or null.
    final String _sql = "SELECT * FROM language where id=? and type='methodGroupName'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getUnitName(long id) {
    // Filters on type 'itemUnitName' and returns the first match for the id, or null.
    final String _sql = "SELECT * FROM language where id=? and type='itemUnitName'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getShopName() {
    // No id is bound, so any row with type 'shopName' matches. With several such rows only the one
    // the cursor yields first is returned, and there is no ORDER BY to fix which one that is.
    final String _sql = "SELECT * FROM language where type='shopName'";
    // Zero arguments are declared, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageBean getShopAddress() {
    // Works like getShopName but for type 'shopAddress': there is no id filter, the first row
    // wins, and an empty result gives null.
    final String _sql = "SELECT * FROM language where type='shopAddress'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final LanguageBean _result;
      if(_cursor.moveToFirst()) {
        _result = new LanguageBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
