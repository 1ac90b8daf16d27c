/*
 * Implements MethodDao over the `method` table, where each row ties a method to an item with a
 * fee, a fee type and a _sequence value. The constructor prepares a reusable insertion adapter and
 * a shared DELETE, and insertMethods and clearTable each run one of them inside a transaction. The
 * three queries each bind a single id, walk the cursor into MethodBean objects, and close the
 * cursor and release the pooled query before returning. queryMethod returns one bean or null,
 * while the item queries return a list that is empty when nothing matches.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.MethodBean;

import java.util.ArrayList;
import java.util.List;

public class MethodDao_Impl implements MethodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMethodBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public MethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMethodBean = new EntityInsertionAdapter<MethodBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL for a uid of 0. The Java field sequence is stored in the column
        // `_sequence`, and the bind order uid, id, itemId, name, makeFee, feeType, sequence must
        // match this column list.
        return "INSERT OR ABORT INTO `method`(`uid`,`id`,`itemId`,`name`,`makeFee`,`feeType`,`_sequence`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MethodBean value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getItemId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // makeFee is bound as a double, and of the fields written here only name can be stored as
        // NULL.
        stmt.bindDouble(5, value.getMakeFee());
        stmt.bindLong(6, value.getFeeType());
        stmt.bindLong(7, value.getSequence());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM method";
        return _query;
      }
    };
  }

  @Override
  public void insertMethods(List<MethodBean> methods) {
    // One transaction covers the whole list. A failing row throws before setTransactionSuccessful,
    // so endTransaction rolls back the rows already inserted and the table keeps none of the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMethodBean.insert(methods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is acquired first and released after endTransaction in the finally block, so
    // it returns to the shared slot even when the DELETE fails.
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
  public MethodBean queryMethod(long id) {
    // Filters on id, not on the uid key. If several rows share an id, only the first one returned
    // is mapped, and no match gives null.
    final String _sql = "SELECT * FROM method WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMakeFee = _cursor.getColumnIndexOrThrow("makeFee");
      final int _cursorIndexOfFeeType = _cursor.getColumnIndexOrThrow("feeType");
      // The bean's sequence value is read from the `_sequence` column, matching the name used by
      // the insert.
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final MethodBean _result;
      if(_cursor.moveToFirst()) {
        _result = new MethodBean();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setItemId(_cursor.getLong(_cursorIndexOfItemId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setMakeFee(_cursor.getDouble(_cursorIndexOfMakeFee));
        _result.setFeeType(_cursor.getInt(_cursorIndexOfFeeType));
        _result.setSequence(_cursor.getInt(_cursorIndexOfSequence));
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
  public List<MethodBean> queryItemMethods(long itemId) {
    // Returns every method row for the item in whatever order SQLite yields them; there is no
    // ORDER BY, so _sequence is read but does not order the list.
    final String _sql = "SELECT * FROM method WHERE itemId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMakeFee = _cursor.getColumnIndexOrThrow("makeFee");
      final int _cursorIndexOfFeeType = _cursor.getColumnIndexOrThrow("feeType");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      // The list is sized from getCount so it does not grow while filling; with zero rows the loop
      // never runs and an empty list is returned.
      final List<MethodBean> _result = new ArrayList<MethodBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final MethodBean _item;
        _item = new MethodBean();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setItemId(_cursor.getLong(_cursorIndexOfItemId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setMakeFee(_cursor.getDouble(_cursorIndexOfMakeFee));
        _item.setFeeType(_cursor.getInt(_cursorIndexOfFeeType));
        _item.setSequence(_cursor.getInt(_cursorIndexOfSequence));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MethodBean> queryItemMethodsNoPrice(long itemId) {
    // Works like queryItemMethods but keeps only rows whose makeFee equals 0, compared as a
    // number. For example, fees 0, 2.5 and 0 on one item yield the two zero-fee rows.
    final String _sql = "SELECT * FROM method WHERE itemId=? AND makeFee = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMakeFee = _cursor.getColumnIndexOrThrow("makeFee");
      final int _cursorIndexOfFeeType = _cursor.getColumnIndexOrThrow("feeType");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final List<MethodBean> _result = new ArrayList<MethodBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MethodBean _item;
        _item = new MethodBean();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setItemId(_cursor.getLong(_cursorIndexOfItemId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setMakeFee(_cursor.getDouble(_cursorIndexOfMakeFee));
        _item.setFeeType(_cursor.getInt(_cursorIndexOfFeeType));
        _item.setSequence(_cursor.getInt(_cursorIndexOfSequence));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
