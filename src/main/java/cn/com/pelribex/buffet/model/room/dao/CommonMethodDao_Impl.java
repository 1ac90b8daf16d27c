/*
 * Serves CommonMethodDao from the method_all table through the given RoomDatabase. Writes run in
 * transactions that are committed only after the statement succeeds. The three reads each acquire
 * a pooled query, bind their one argument, copy the cursor into CommonMethod objects, and release
 * the cursor and the query in finally. The group reads join method_group_item to method_all, so
 * they need both tables filled, and they follow the group's _sequence rather than the method ids.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.CommonMethod;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CommonMethodDao_Impl implements CommonMethodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommonMethod;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public CommonMethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonMethod = new EntityInsertionAdapter<CommonMethod>(__db) {
      @Override
      public String createQuery() {
        // id is bound as given, with no nullif, so the caller supplies every key. OR ABORT makes a
        // constraint violation throw and roll back the whole list passed to insertMethods.
        return "INSERT OR ABORT INTO `method_all`(`id`,`name`,`makeFee`,`feeType`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonMethod value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // makeFee is stored as a double, and that stored value is what the makeFee = 0 test in
        // getNoMakeFeeMethodsByGroup compares.
        stmt.bindDouble(3, value.getMakeFee());
        stmt.bindLong(4, value.getFeeType());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM method_all";
        return _query;
      }
    };
  }

  @Override
  public void insertMethods(List<CommonMethod> methods) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonMethod.insert(methods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public CommonMethod queryMethod(long id) {
    // Looks up a single method by id. An empty table or an unknown id gives null, not an
    // exception.
    final String _sql = "SELECT * FROM method_all WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMakeFee = _cursor.getColumnIndexOrThrow("makeFee");
      final int _cursorIndexOfFeeType = _cursor.getColumnIndexOrThrow("feeType");
      final CommonMethod _result;
      // Only the first row is read; if several rows shared the id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new CommonMethod();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final double _tmpMakeFee;
        _tmpMakeFee = _cursor.getDouble(_cursorIndexOfMakeFee);
        _result.setMakeFee(_tmpMakeFee);
        final int _tmpFeeType;
        _tmpFeeType = _cursor.getInt(_cursorIndexOfFeeType);
        _result.setFeeType(_tmpFeeType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query given back to Room's pool on every path, including when
      // a column is missing.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CommonMethod> getMethodsByGroup(long groupId) {
    // Methods of the group in the group's own order (_sequence of method_group_item).
    final String _sql = "SELECT ma.* FROM method_group_item mgi JOIN method_all ma ON mgi.methodId = ma.id WHERE mgi.groupId=? ORDER BY mgi._sequence";
    // 1 is the number of bound arguments, and groupId is bound at index 1 because SQLite arguments
    // count from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only ma.* is selected, so these names find method_all's own columns and never a column of
      // method_group_item.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMakeFee = _cursor.getColumnIndexOrThrow("makeFee");
      final int _cursorIndexOfFeeType = _cursor.getColumnIndexOrThrow("feeType");
      // The inner join drops group entries whose methodId has no method_all row. A method listed
      // twice in the group comes back twice, and an unknown group gives an empty list, never null.
      final List<CommonMethod> _result = new ArrayList<CommonMethod>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonMethod _item;
        _item = new CommonMethod();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final double _tmpMakeFee;
        _tmpMakeFee = _cursor.getDouble(_cursorIndexOfMakeFee);
        _item.setMakeFee(_tmpMakeFee);
        final int _tmpFeeType;
        _tmpFeeType = _cursor.getInt(_cursorIndexOfFeeType);
        _item.setFeeType(_tmpFeeType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CommonMethod> getNoMakeFeeMethodsByGroup(long groupId) {
    // As getMethodsByGroup, keeping only methods without a make fee.
    final String _sql = "SELECT ma.* FROM method_group_item mgi JOIN method_all ma ON mgi.methodId = ma.id WHERE mgi.groupId=? AND ma.makeFee = 0 ORDER BY mgi._sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // makeFee = 0 keeps exact zeros only. In a group with fees 0, 2.5 and 0 in _sequence order,
      // the two free methods come back in that order; a fee of 0.01 or a negative fee is left out.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMakeFee = _cursor.getColumnIndexOrThrow("makeFee");
      final int _cursorIndexOfFeeType = _cursor.getColumnIndexOrThrow("feeType");
      final List<CommonMethod> _result = new ArrayList<CommonMethod>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonMethod _item;
        _item = new CommonMethod();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final double _tmpMakeFee;
        _tmpMakeFee = _cursor.getDouble(_cursorIndexOfMakeFee);
        _item.setMakeFee(_tmpMakeFee);
        final int _tmpFeeType;
        _tmpFeeType = _cursor.getInt(_cursorIndexOfFeeType);
        _item.setFeeType(_tmpFeeType);
        _result.add(_item);
      }
      // The list is empty, not null, when no method of the group is free.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
