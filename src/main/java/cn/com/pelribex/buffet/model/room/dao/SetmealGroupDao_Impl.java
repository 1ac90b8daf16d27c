/*
 * Stores and reads set-meal group rows in the setmeal_group table through one RoomDatabase handle
 * that every method shares. The constructor builds the insert adapter and the DELETE statement
 * once. insertSetmealGroups and clearTable then only bind and run them inside a transaction.
 * queryGroupBy takes a fresh query object per call and maps each cursor row into a new
 * SetMealGroup. Replacing the table's contents takes two calls, clearTable and then
 * insertSetmealGroups, which run as separate transactions unless the caller wraps both.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SetmealGroupDao_Impl implements SetmealGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSetMealGroup;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SetmealGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetMealGroup = new EntityInsertionAdapter<SetMealGroup>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a uid of 0 as NULL, so an entity whose uid was never set is not
        // written with the literal key 0. OR ABORT makes a constraint clash throw instead of
        // skipping or replacing the row.
        return "INSERT OR ABORT INTO `setmeal_group`(`uid`,`itemId`,`id`,`name`,`maxQty`,`minQty`,`_sequence`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SetMealGroup value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSetmealItemId());
        stmt.bindLong(3, value.getSetmealGroupId());
        // Positions must follow the column list in the query above. Name is the only
        // reference-typed field, so a null name is bound as SQL NULL rather than passed to
        // bindString.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindDouble(5, value.getMaxQty());
        stmt.bindDouble(6, value.getMinQty());
        stmt.bindLong(7, value.getSequence());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM setmeal_group";
        return _query;
      }
    };
  }

  @Override
  public void insertSetmealGroups(List<SetMealGroup> setMealGroup) {
    // The whole list is inserted under one transaction. If any row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row from this call.
    // An empty list inserts nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSetMealGroup.insert(setMealGroup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The shared DELETE is borrowed before the transaction and handed back in finally after
    // endTransaction, so it is returned even when the delete throws.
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
  public List<SetMealGroup> queryGroupBy(long setMealMainItemId) {
    final String _sql = "SELECT * FROM setmeal_group WHERE itemId=?";
    // Sized for one argument. Both this query object and the cursor are released in finally, so
    // every exit path gives them back, including a missing column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, setMealMainItemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSetmealItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSetmealGroupId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMaxQty = _cursor.getColumnIndexOrThrow("maxQty");
      final int _cursorIndexOfMinQty = _cursor.getColumnIndexOrThrow("minQty");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      // An itemId with no groups yields an empty list, never null. Row order is whatever SQLite
      // returns, because the query has no ORDER BY.
      final List<SetMealGroup> _result = new ArrayList<SetMealGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SetMealGroup _item;
        _item = new SetMealGroup();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpSetmealItemId;
        _tmpSetmealItemId = _cursor.getLong(_cursorIndexOfSetmealItemId);
        _item.setSetmealItemId(_tmpSetmealItemId);
        final long _tmpSetmealGroupId;
        _tmpSetmealGroupId = _cursor.getLong(_cursorIndexOfSetmealGroupId);
        _item.setSetmealGroupId(_tmpSetmealGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final double _tmpMaxQty;
        _tmpMaxQty = _cursor.getDouble(_cursorIndexOfMaxQty);
        _item.setMaxQty(_tmpMaxQty);
        final double _tmpMinQty;
        _tmpMinQty = _cursor.getDouble(_cursorIndexOfMinQty);
        _item.setMinQty(_tmpMinQty);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
