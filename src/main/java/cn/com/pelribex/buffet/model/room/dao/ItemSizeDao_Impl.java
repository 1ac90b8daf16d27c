/*
 * Implements ItemSizeDao for the item_size table on a Room database, so that size rows can be
 * inserted in bulk, wiped, flagged and read back as ItemSizeBean objects. The constructor builds
 * one insertion adapter and five reusable update statements, and every write method depends on
 * them. Each write acquires its statement, runs it inside a transaction on __db, and releases it
 * in finally. Each read binds its arguments into a pooled RoomSQLiteQuery, copies every column of
 * each cursor row into a new bean, then closes the cursor and releases the query. Across these
 * queries, a _limit of -1 marks a row as not limited and a sellout of 1 marks it as cleared.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked warnings come from the raw EntityInsertionAdapter field, because its insert call
 * is not type-checked against ItemSizeBean.
 */
@SuppressWarnings("unchecked")
public class ItemSizeDao_Impl implements ItemSizeDao {
  /**
   * Every statement, transaction and cursor in this class goes through this one database, so all
   * methods share its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Turns an ItemSizeBean into one INSERT. insertItemSizes is the only caller.
   */
  private final EntityInsertionAdapter __insertionAdapterOfItemSizeBean;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the statement out again on later
   * acquire calls, so it must be released after every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLimit;

  private final SharedSQLiteStatement __preparedStmtOfResetUnLimit;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClear;

  private final SharedSQLiteStatement __preparedStmtOfResetUnClear;

  public ItemSizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemSizeBean = new EntityInsertionAdapter<ItemSizeBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing the row. nullif(?, 0) stores NULL in place of a uid of 0, so a bean whose uid
        // is 0 stores NULL and one whose uid is 7 stores 7.
        return "INSERT OR ABORT INTO `item_size`(`uid`,`id`,`itemId`,`name`,`_default`,`price`,`priceVip`,`promotePrice`,`_sequence`,`sellout`,`_limit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemSizeBean value) {
        // The placeholder indexes 1 to 11 follow the column list in createQuery in the same order,
        // so reordering either side means renumbering the other.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getItemId());
        // A null name is bound as SQL NULL rather than passed to bindString. The read methods then
        // get it back as null through getString.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getIsDefault());
        stmt.bindDouble(6, value.getPrice());
        stmt.bindDouble(7, value.getPriceVip());
        stmt.bindDouble(8, value.getPromotePrice());
        stmt.bindLong(9, value.getSequence());
        stmt.bindLong(10, value.getSellOut());
        // sellLimit is a double, so _limit is bound and later read as a floating value. The -1
        // sentinel used by the reset and filter queries compares equal as -1.0.
        stmt.bindDouble(11, value.getSellLimit());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in item_size is deleted whatever its flags are.
        final String _query = "DELETE FROM item_size";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is the new _limit, then the size id, then the owning itemId.
        // updateLimit binds its arguments in exactly that order.
        final String _query = "UPDATE item_size set _limit=? WHERE id=? AND itemId=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUnLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This puts every limited row back to -1. The WHERE clause skips rows that already hold
        // -1, so only changed rows are written.
        final String _query = "UPDATE item_size set _limit=-1 WHERE _limit!=-1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is the new sellout value, then the size id, then itemId.
        // updateClear follows this order.
        final String _query = "UPDATE item_size set sellout=? WHERE id=? AND itemId=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUnClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite column names are case-insensitive, so sellOut here names the same column as
        // sellout in the other queries.
        final String _query = "UPDATE item_size set sellOut=0 WHERE sellOut=1";
        return _query;
      }
    };
  }

  /**
   * All beans are inserted inside one transaction. If any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the whole list back. An empty list commits a transaction
   * with no rows.
   */
  @Override
  public void insertItemSizes(List<ItemSizeBean> bean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemSizeBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is acquired before the transaction begins. It is released in finally after
    // endTransaction, so it returns for reuse even when the delete throws.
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

  /**
   * The signature takes itemId first, but SQL order binds it third. For example, updateLimit(5,
   * 12, 3.0) sets _limit to 3.0 on the row with id 12 and itemId 5. If no row matches, nothing
   * changes and no error is raised.
   */
  @Override
  public void updateLimit(long itemId, long itemSizeId, double sellLimit) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLimit.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, sellLimit);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, itemSizeId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, itemId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLimit.release(_stmt);
    }
  }

  /**
   * This clears every limit in one statement, for all items at once. Afterward
   * queryLimitedItemSizes returns an empty list until updateLimit writes a value other than -1.
   */
  @Override
  public void resetUnLimit() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnLimit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUnLimit.release(_stmt);
    }
  }

  /**
   * This uses the same bind-and-transaction pattern as updateLimit, with isClear widened to long.
   * For example, updateClear(5, 12, 1) marks size 12 of item 5. That row then drops out of
   * queryItemSizes and appears in queryClearedItemSizes.
   */
  @Override
  public void updateClear(long itemId, long itemSizeId, int isClear) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClear.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isClear);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, itemSizeId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, itemId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClear.release(_stmt);
    }
  }

  /**
   * Only rows whose flag is exactly 1 are reset to 0. Rows holding any other nonzero value that
   * updateClear may have written are left as they are.
   */
  @Override
  public void resetUnClear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUnClear.release(_stmt);
    }
  }

  /**
   * This returns one item's sizes, keeping only rows whose id is not -1 and whose sellout is 0.
   * For example, with itemId 5 and rows (id 12, sellout 0), (id 13, sellout 1) and (id -1, sellout
   * 0), only id 12 is returned. It reads without opening a transaction.
   */
  @Override
  public List<ItemSizeBean> queryItemSizes(long itemId) {
    final String _sql = "SELECT * FROM item_size WHERE itemId=? AND id!=-1 AND sellout=0";
    // The second argument is the number of bind slots, here one for itemId. The pooled query
    // object is handed back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. If a column is missing from
      // the result, getColumnIndexOrThrow throws, so a renamed column fails here at read time.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("_default");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellout");
      final int _cursorIndexOfSellLimit = _cursor.getColumnIndexOrThrow("_limit");
      // The list is presized to the row count. No matching rows yields an empty list, never null.
      final List<ItemSizeBean> _result = new ArrayList<ItemSizeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemSizeBean _item;
        _item = new ItemSizeBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpName;
        // A NULL name comes back as null from getString and is stored on the bean unchanged.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.setIsDefault(_tmpIsDefault);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final double _tmpSellLimit;
        // For rows reset by resetUnLimit this reads -1.0.
        _tmpSellLimit = _cursor.getDouble(_cursorIndexOfSellLimit);
        _item.setSellLimit(_tmpSellLimit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on success and on exceptions thrown
      // while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This looks up the size of an item whose _default is 1. The SQL has no ORDER BY, so if several
   * rows qualify, the one returned depends on the order SQLite produces. Unlike queryItemSizes, it
   * does not filter on sellout or id.
   */
  @Override
  public ItemSizeBean queryDefaultItemSize(long itemId) {
    final String _sql = "SELECT * FROM item_size WHERE itemId=? AND _default=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("_default");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellout");
      final int _cursorIndexOfSellLimit = _cursor.getColumnIndexOrThrow("_limit");
      final ItemSizeBean _result;
      // Only the first row is mapped. When the cursor is empty, moveToFirst returns false and the
      // method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ItemSizeBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.setIsDefault(_tmpIsDefault);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _result.setPriceVip(_tmpPriceVip);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _result.setPromotePrice(_tmpPromotePrice);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _result.setSellOut(_tmpSellOut);
        final double _tmpSellLimit;
        _tmpSellLimit = _cursor.getDouble(_cursorIndexOfSellLimit);
        _result.setSellLimit(_tmpSellLimit);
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
   * No arguments are bound (zero slots), so this returns cleared sizes across every item. No
   * matches give an empty list.
   */
  @Override
  public List<ItemSizeBean> queryClearedItemSizes() {
    final String _sql = "SELECT * FROM item_size WHERE sellout=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("_default");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellout");
      final int _cursorIndexOfSellLimit = _cursor.getColumnIndexOrThrow("_limit");
      final List<ItemSizeBean> _result = new ArrayList<ItemSizeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemSizeBean _item;
        _item = new ItemSizeBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.setIsDefault(_tmpIsDefault);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final double _tmpSellLimit;
        _tmpSellLimit = _cursor.getDouble(_cursorIndexOfSellLimit);
        _item.setSellLimit(_tmpSellLimit);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemSizeBean> queryLimitedItemSizes() {
    // Any _limit other than -1 counts, including 0 and fractional values written by updateLimit.
    final String _sql = "SELECT * FROM item_size WHERE _limit!=-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("_default");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellout");
      final int _cursorIndexOfSellLimit = _cursor.getColumnIndexOrThrow("_limit");
      final List<ItemSizeBean> _result = new ArrayList<ItemSizeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemSizeBean _item;
        _item = new ItemSizeBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.setIsDefault(_tmpIsDefault);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final double _tmpSellLimit;
        _tmpSellLimit = _cursor.getDouble(_cursorIndexOfSellLimit);
        _item.setSellLimit(_tmpSellLimit);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Here the arguments are bound in signature order, itemId then itemSizeId, matching the SQL.
   * This differs from updateLimit and updateClear, which bind the size id before itemId.
   */
  @Override
  public ItemSizeBean queryItemSize(long itemId, long itemSizeId) {
    final String _sql = "SELECT * FROM item_size WHERE itemId=? AND id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemSizeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("_default");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellout");
      final int _cursorIndexOfSellLimit = _cursor.getColumnIndexOrThrow("_limit");
      final ItemSizeBean _result;
      // If several rows share this itemId and id pair, only the first is returned. If none match,
      // the result is null, so callers must check before use.
      if(_cursor.moveToFirst()) {
        _result = new ItemSizeBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.setIsDefault(_tmpIsDefault);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _result.setPriceVip(_tmpPriceVip);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _result.setPromotePrice(_tmpPromotePrice);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _result.setSellOut(_tmpSellOut);
        final double _tmpSellLimit;
        _tmpSellLimit = _cursor.getDouble(_cursorIndexOfSellLimit);
        _result.setSellLimit(_tmpSellLimit);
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
