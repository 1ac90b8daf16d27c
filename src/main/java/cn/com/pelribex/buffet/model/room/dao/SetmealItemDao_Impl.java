/*
 * Writes, clears and queries set-meal item rows in setmeal_item, and turns each result row into a
 * SetMealItem. All methods share one RoomDatabase. The insert adapter and the DELETE statement are
 * built once in the constructor and reused on every call. Each query binds its ids into a pooled
 * RoomSQLiteQuery, reads the same twelve columns by name, and releases the cursor and query in
 * finally. getRequiredSoldOutItems is the only query that looks beyond this table: it joins
 * item_size to keep just the required entries whose size is marked sold out. Clearing and bulk
 * inserting are separate transactions.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.SetMealItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SetmealItemDao_Impl implements SetmealItemDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insertSetmealItems call. It owns the compiled INSERT and binds one SetMealItem
   * per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSetMealItem;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SetmealItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetMealItem = new EntityInsertionAdapter<SetMealItem>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 is turned into NULL by nullif, so unsaved items are not stored under key 0.
        // OR ABORT makes a duplicate or constraint clash throw, which then rolls back the
        // surrounding insert transaction.
        return "INSERT OR ABORT INTO `setmeal_item`(`uid`,`setmealItemId`,`setmealGroupId`,`itemId`,`sizeId`,`required`,`defaultQty`,`addPrice`,`addPriceByQty`,`maxLimitQty`,`_sequence`,`apportionFlg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SetMealItem value) {
        // The twelve bind positions must stay in the same order as the column list in createQuery.
        // Moving a column in one place without the other puts values into the wrong columns with
        // no error.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSetmealItemId());
        stmt.bindLong(3, value.getSetmealGroupId());
        stmt.bindLong(4, value.getItemId());
        stmt.bindLong(5, value.getSizeId());
        // required is stored as a plain number. The queries below test required=1, so only rows
        // stored with exactly 1 count as required; a stored 2, for example, would be skipped.
        stmt.bindLong(6, value.getRequired());
        stmt.bindDouble(7, value.getDefaultQty());
        stmt.bindDouble(8, value.getAddPrice());
        stmt.bindLong(9, value.getAddPriceByQty());
        stmt.bindDouble(10, value.getMaxLimitQty());
        stmt.bindLong(11, value.getSequence());
        final int _tmp;
        // apportionFlg is kept in SQLite as the integer 1 or 0. Reads map any non-zero value back
        // to true.
        _tmp = value.getApportionFlg() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM setmeal_item";
        return _query;
      }
    };
  }

  @Override
  public void insertSetmealItems(List<SetMealItem> setMealItems) {
    // One transaction covers the whole list. A failure on any row leaves setTransactionSuccessful
    // uncalled, so endTransaction discards all rows inserted by this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSetMealItem.insert(setMealItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The DELETE is borrowed before the transaction begins and released in finally after it ends,
    // so the shared statement is handed back even when the delete fails.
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
  public List<SetMealItem> getRequiredSoldOutItems(long setmealItemId) {
    // The join matches each set-meal item to its item_size row on both itemId and sizeId =
    // item_size.id, then keeps rows where that size has sellout=1 and the entry has required=1.
    // For set meal 10 with a required dish (itemId 5, sizeId 7), the dish is returned only if
    // item_size holds a row with itemId 5, id 7 and sellout 1. Only si.* is selected, so the
    // columns match the plain queries.
    final String _sql = "SELECT si.* FROM setmeal_item si, item_size _is WHERE si.setmealItemId=? AND si.itemId=_is.itemId AND si.sizeId=_is.id AND _is.sellout=1 AND si.required=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, setmealItemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Because only si.* is selected, the column names come back unprefixed and the same lookup
      // code works. getColumnIndexOrThrow fails at once if a column is missing.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSetmealItemId = _cursor.getColumnIndexOrThrow("setmealItemId");
      final int _cursorIndexOfSetmealGroupId = _cursor.getColumnIndexOrThrow("setmealGroupId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfRequired = _cursor.getColumnIndexOrThrow("required");
      final int _cursorIndexOfDefaultQty = _cursor.getColumnIndexOrThrow("defaultQty");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfAddPriceByQty = _cursor.getColumnIndexOrThrow("addPriceByQty");
      final int _cursorIndexOfMaxLimitQty = _cursor.getColumnIndexOrThrow("maxLimitQty");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfApportionFlg = _cursor.getColumnIndexOrThrow("apportionFlg");
      // The list is presized from the row count. No matches gives an empty list, never null.
      final List<SetMealItem> _result = new ArrayList<SetMealItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SetMealItem _item;
        _item = new SetMealItem();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpSetmealItemId;
        _tmpSetmealItemId = _cursor.getLong(_cursorIndexOfSetmealItemId);
        _item.setSetmealItemId(_tmpSetmealItemId);
        final long _tmpSetmealGroupId;
        _tmpSetmealGroupId = _cursor.getLong(_cursorIndexOfSetmealGroupId);
        _item.setSetmealGroupId(_tmpSetmealGroupId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final int _tmpRequired;
        // required is read back as an int, not a boolean, so callers see the stored number.
        _tmpRequired = _cursor.getInt(_cursorIndexOfRequired);
        _item.setRequired(_tmpRequired);
        final double _tmpDefaultQty;
        _tmpDefaultQty = _cursor.getDouble(_cursorIndexOfDefaultQty);
        _item.setDefaultQty(_tmpDefaultQty);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _item.setAddPrice(_tmpAddPrice);
        final int _tmpAddPriceByQty;
        _tmpAddPriceByQty = _cursor.getInt(_cursorIndexOfAddPriceByQty);
        _item.setAddPriceByQty(_tmpAddPriceByQty);
        final double _tmpMaxLimitQty;
        _tmpMaxLimitQty = _cursor.getDouble(_cursorIndexOfMaxLimitQty);
        _item.setMaxLimitQty(_tmpMaxLimitQty);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpApportionFlg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApportionFlg);
        // Any non-zero stored value becomes true, matching the 1/0 encoding used on insert.
        _tmpApportionFlg = _tmp != 0;
        _item.setApportionFlg(_tmpApportionFlg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SetMealItem> queryItemsBy(long setmealItemId, long setmealGroupId) {
    // Both conditions must hold, so the result is the items of one group within one set meal. No
    // ORDER BY is given, so callers needing _sequence order must sort.
    final String _sql = "SELECT * FROM setmeal_item WHERE setmealItemId=? AND setmealGroupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, setmealItemId);
    // Argument indexes are 1-based and follow the placeholder order: set meal id first, group id
    // second.
    _argIndex = 2;
    _statement.bindLong(_argIndex, setmealGroupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSetmealItemId = _cursor.getColumnIndexOrThrow("setmealItemId");
      final int _cursorIndexOfSetmealGroupId = _cursor.getColumnIndexOrThrow("setmealGroupId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfRequired = _cursor.getColumnIndexOrThrow("required");
      final int _cursorIndexOfDefaultQty = _cursor.getColumnIndexOrThrow("defaultQty");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfAddPriceByQty = _cursor.getColumnIndexOrThrow("addPriceByQty");
      final int _cursorIndexOfMaxLimitQty = _cursor.getColumnIndexOrThrow("maxLimitQty");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfApportionFlg = _cursor.getColumnIndexOrThrow("apportionFlg");
      final List<SetMealItem> _result = new ArrayList<SetMealItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SetMealItem _item;
        _item = new SetMealItem();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpSetmealItemId;
        _tmpSetmealItemId = _cursor.getLong(_cursorIndexOfSetmealItemId);
        _item.setSetmealItemId(_tmpSetmealItemId);
        final long _tmpSetmealGroupId;
        _tmpSetmealGroupId = _cursor.getLong(_cursorIndexOfSetmealGroupId);
        _item.setSetmealGroupId(_tmpSetmealGroupId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final int _tmpRequired;
        _tmpRequired = _cursor.getInt(_cursorIndexOfRequired);
        _item.setRequired(_tmpRequired);
        final double _tmpDefaultQty;
        _tmpDefaultQty = _cursor.getDouble(_cursorIndexOfDefaultQty);
        _item.setDefaultQty(_tmpDefaultQty);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _item.setAddPrice(_tmpAddPrice);
        final int _tmpAddPriceByQty;
        _tmpAddPriceByQty = _cursor.getInt(_cursorIndexOfAddPriceByQty);
        _item.setAddPriceByQty(_tmpAddPriceByQty);
        final double _tmpMaxLimitQty;
        _tmpMaxLimitQty = _cursor.getDouble(_cursorIndexOfMaxLimitQty);
        _item.setMaxLimitQty(_tmpMaxLimitQty);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpApportionFlg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApportionFlg);
        _tmpApportionFlg = _tmp != 0;
        _item.setApportionFlg(_tmpApportionFlg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SetMealItem queryItemBy(long setmealItemId, long itemId, long sizeId) {
    // All three ids must match. The result is the entry for one dish in one size inside one set
    // meal.
    final String _sql = "SELECT * FROM setmeal_item WHERE setmealItemId=? AND itemId=? AND sizeId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, setmealItemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, sizeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSetmealItemId = _cursor.getColumnIndexOrThrow("setmealItemId");
      final int _cursorIndexOfSetmealGroupId = _cursor.getColumnIndexOrThrow("setmealGroupId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfRequired = _cursor.getColumnIndexOrThrow("required");
      final int _cursorIndexOfDefaultQty = _cursor.getColumnIndexOrThrow("defaultQty");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfAddPriceByQty = _cursor.getColumnIndexOrThrow("addPriceByQty");
      final int _cursorIndexOfMaxLimitQty = _cursor.getColumnIndexOrThrow("maxLimitQty");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfApportionFlg = _cursor.getColumnIndexOrThrow("apportionFlg");
      final SetMealItem _result;
      // Only the first row is read. If several rows match, which one is returned is not fixed
      // because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new SetMealItem();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpSetmealItemId;
        _tmpSetmealItemId = _cursor.getLong(_cursorIndexOfSetmealItemId);
        _result.setSetmealItemId(_tmpSetmealItemId);
        final long _tmpSetmealGroupId;
        _tmpSetmealGroupId = _cursor.getLong(_cursorIndexOfSetmealGroupId);
        _result.setSetmealGroupId(_tmpSetmealGroupId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _result.setSizeId(_tmpSizeId);
        final int _tmpRequired;
        _tmpRequired = _cursor.getInt(_cursorIndexOfRequired);
        _result.setRequired(_tmpRequired);
        final double _tmpDefaultQty;
        _tmpDefaultQty = _cursor.getDouble(_cursorIndexOfDefaultQty);
        _result.setDefaultQty(_tmpDefaultQty);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _result.setAddPrice(_tmpAddPrice);
        final int _tmpAddPriceByQty;
        _tmpAddPriceByQty = _cursor.getInt(_cursorIndexOfAddPriceByQty);
        _result.setAddPriceByQty(_tmpAddPriceByQty);
        final double _tmpMaxLimitQty;
        _tmpMaxLimitQty = _cursor.getDouble(_cursorIndexOfMaxLimitQty);
        _result.setMaxLimitQty(_tmpMaxLimitQty);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final boolean _tmpApportionFlg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApportionFlg);
        _tmpApportionFlg = _tmp != 0;
        _result.setApportionFlg(_tmpApportionFlg);
      } else {
        // No matching row returns null rather than an empty object, so callers must check for null
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SetMealItem> querySetRequiredItems(long setmealItemId) {
    // Returns every required entry of the set meal, sold out or not. getRequiredSoldOutItems
    // narrows the same set to the entries whose size is sold out.
    final String _sql = "SELECT * FROM setmeal_item WHERE setmealItemId=? and required=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, setmealItemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSetmealItemId = _cursor.getColumnIndexOrThrow("setmealItemId");
      final int _cursorIndexOfSetmealGroupId = _cursor.getColumnIndexOrThrow("setmealGroupId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfRequired = _cursor.getColumnIndexOrThrow("required");
      final int _cursorIndexOfDefaultQty = _cursor.getColumnIndexOrThrow("defaultQty");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfAddPriceByQty = _cursor.getColumnIndexOrThrow("addPriceByQty");
      final int _cursorIndexOfMaxLimitQty = _cursor.getColumnIndexOrThrow("maxLimitQty");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfApportionFlg = _cursor.getColumnIndexOrThrow("apportionFlg");
      // An unknown set meal id, or one with no required entries, gives an empty list.
      final List<SetMealItem> _result = new ArrayList<SetMealItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SetMealItem _item;
        _item = new SetMealItem();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpSetmealItemId;
        _tmpSetmealItemId = _cursor.getLong(_cursorIndexOfSetmealItemId);
        _item.setSetmealItemId(_tmpSetmealItemId);
        final long _tmpSetmealGroupId;
        _tmpSetmealGroupId = _cursor.getLong(_cursorIndexOfSetmealGroupId);
        _item.setSetmealGroupId(_tmpSetmealGroupId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final int _tmpRequired;
        _tmpRequired = _cursor.getInt(_cursorIndexOfRequired);
        _item.setRequired(_tmpRequired);
        final double _tmpDefaultQty;
        _tmpDefaultQty = _cursor.getDouble(_cursorIndexOfDefaultQty);
        _item.setDefaultQty(_tmpDefaultQty);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _item.setAddPrice(_tmpAddPrice);
        final int _tmpAddPriceByQty;
        _tmpAddPriceByQty = _cursor.getInt(_cursorIndexOfAddPriceByQty);
        _item.setAddPriceByQty(_tmpAddPriceByQty);
        final double _tmpMaxLimitQty;
        _tmpMaxLimitQty = _cursor.getDouble(_cursorIndexOfMaxLimitQty);
        _item.setMaxLimitQty(_tmpMaxLimitQty);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpApportionFlg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApportionFlg);
        _tmpApportionFlg = _tmp != 0;
        _item.setApportionFlg(_tmpApportionFlg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both happen even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
