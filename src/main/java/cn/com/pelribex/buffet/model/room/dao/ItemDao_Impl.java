/*
 * Maps item rows in a Room-managed SQLite database to and from ItemBean objects, and keeps several
 * per-item columns in step: sale limit, sell-out state and ordering. Writes either use an
 * insertion adapter that binds all 24 columns, or use one of five reusable single-purpose
 * statements built once in the constructor. Each write runs inside its own transaction on the
 * shared RoomDatabase, so a failure leaves the table unchanged. Reads acquire a pooled query, bind
 * any argument, and copy each cursor row field by field into a new ItemBean. They release the
 * cursor and query in a finally block.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemDao against the item table, with joins to item_class, class_items and item_size
 * for ordering and filtering. Every member works through the one RoomDatabase passed to the
 * constructor. An instance holds no per-call state beyond the reusable statements, so each public
 * method stands alone and callers need no particular call order.
 */
public class ItemDao_Impl implements ItemDao {
  /**
   * Database every statement and query in this class runs on; transactions are begun and ended on
   * it, so writes here join any transaction already open on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Binds one ItemBean into the 24-placeholder INSERT below; insertItems and insertItem both route
   * through it, so a column change needs the query text and bind() updated together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfItemBean;

  /**
   * Reusable DELETE statement that empties the item table; acquired and released by clearTable.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Reusable statement that writes sellLimit for a single item id; its two parameters are bound by
   * updateLimit on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLimit;

  /**
   * Reusable parameterless statement that puts every row's sellLimit back to -1.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetUnLimit;

  /**
   * Reusable statement that writes sellOut for a single item id, bound by updateClear.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateClear;

  /**
   * Reusable parameterless statement that turns sellOut from 1 to 0 across the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetUnClear;

  /**
   * Only builds the adapter and statement wrappers; no SQL is run here. Each wrapper supplies its
   * text through createQuery, so building this object does not touch the database.
   */
  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass: createQuery gives the INSERT text and bind fills its 24 placeholders
    // from one bean, in the same order as the column list.
    this.__insertionAdapterOfItemBean = new EntityInsertionAdapter<ItemBean>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate key, fail the statement
        // with an exception and leave earlier rows alone. nullif(?, 0) stores a uid of 0 as NULL,
        // which lets SQLite pick the value when uid is an integer primary key.
        return "INSERT OR ABORT INTO `item`(`uid`,`id`,`name`,`code`,`itemClassId`,`itemSystemClassId`,`unitId`,`unitName`,`imgurl`,`imgurlVer`,`price`,`priceVip`,`qrCode`,`promotePrice`,`sellLimit`,`sellOut`,`_sequence`,`setMealFlg`,`isMultiSelect`,`enableSize`,`minAddQty`,`maxAddQty`,`isBarCodeScaleItemCount`,`isWeighed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemBean value) {
        // Placeholder 1 feeds the nullif above; a bean with uid 0, for example one never inserted,
        // therefore reaches the table as NULL, not as 0.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        // Strings may be null, so each one is checked and bound with bindNull; calling bindString
        // with null is not accepted by the statement API.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        // Numeric ids are primitive longs and are bound straight away; they can never be NULL in
        // the table through this adapter.
        stmt.bindLong(5, value.getItemClassId());
        stmt.bindLong(6, value.getItemSystemClassId());
        stmt.bindLong(7, value.getUnitId());
        if (value.getUnitName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitName());
        }
        if (value.getImgurl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImgurl());
        }
        if (value.getImgurlVer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImgurlVer());
        }
        // Prices are bound as doubles, so the stored value carries the bean's floating-point value
        // exactly as it is, with no rounding here.
        stmt.bindDouble(11, value.getPrice());
        stmt.bindDouble(12, value.getPriceVip());
        if (value.getQrCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQrCode());
        }
        stmt.bindDouble(14, value.getPromotePrice());
        // The bean's getSellLimitMax value goes into the column named sellLimit; the read methods
        // below map it back through setSellLimitMax.
        stmt.bindDouble(15, value.getSellLimitMax());
        // sellOut is bound as a plain integer; resetUnClear later looks only for the value 1 in
        // this column.
        stmt.bindLong(16, value.getSellOut());
        stmt.bindLong(17, value.getSequence());
        stmt.bindLong(18, value.getSetMealFlg());
        stmt.bindLong(19, value.getIsMultiSelect());
        stmt.bindLong(20, value.getEnableSize());
        stmt.bindDouble(21, value.getMinAddQty());
        stmt.bindDouble(22, value.getMaxAddQty());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // readers treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isBarCodeScaleItemCount() ? 1 : 0;
        stmt.bindLong(23, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWeighed() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in item is removed; rows in the other tables joined by the
        // queries below are not touched.
        final String _query = "DELETE FROM item";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new limit and parameter 2 the item id; updateLimit binds them in that
        // order.
        final String _query = "UPDATE item set sellLimit=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUnLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause skips rows already at -1, so only rows holding another value are
        // rewritten. For example, limits of 5, -1 and 0 become -1, -1 and -1 with two rows
        // written.
        final String _query = "UPDATE item set sellLimit=-1 WHERE sellLimit!=-1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new sellOut value and parameter 2 the item id, matching the bind
        // order in updateClear.
        final String _query = "UPDATE item set sellOut=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUnClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows holding exactly 1 are reset; a row with sellOut 2 keeps 2, because the WHERE
        // clause does not match it.
        final String _query = "UPDATE item set sellOut=0 WHERE sellOut=1";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(List<ItemBean> items) {
    // One transaction covers the whole list, so if any row aborts, endTransaction rolls back the
    // rows already inserted by this call.
    __db.beginTransaction();
    try {
      // The adapter loops over the list and runs the bound INSERT once per bean; an empty list
      // inserts nothing and still commits.
      __insertionAdapterOfItemBean.insert(items);
      // Marked successful only after every insert returned; if an exception is thrown this line is
      // skipped and the work is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure; without the successful mark set above, ending the transaction
      // discards its changes, and without this call the transaction would be left open.
      __db.endTransaction();
    }
  }

  @Override
  public void insertItem(ItemBean item) {
    // A single insert still gets a transaction, so a failed INSERT OR ABORT ends the same way as
    // in insertItems.
    __db.beginTransaction();
    try {
      // Throws on a constraint conflict, which skips the successful mark and leads to a rollback
      // in the finally block.
      __insertionAdapterOfItemBean.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is acquired before the transaction starts; acquire and release must pair up,
    // which the finally block below guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded, so callers cannot tell an empty
      // table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction gives the compiled statement back for reuse; skipping it
      // would force the next caller to compile a fresh copy.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public void updateLimit(long itemId, double limit) {
    // Both arguments are bound to a reused statement, so bindings from an earlier call are
    // overwritten before the update runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLimit.acquire();
    __db.beginTransaction();
    try {
      // limit is a double, so fractional limits such as 2.5 are stored as given; itemId goes to
      // the WHERE placeholder.
      _stmt.bindDouble(1, limit);
      _stmt.bindLong(2, itemId);
      // An itemId with no matching row updates nothing and raises no error; the affected-row count
      // is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLimit.release(_stmt);
    }
  }

  @Override
  public void resetUnLimit() {
    // No arguments to bind; the statement's own text fixes the new value at -1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnLimit.acquire();
    __db.beginTransaction();
    try {
      // Changes every row whose limit is not -1 in one statement, inside the transaction begun
      // above.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is given back only after the transaction has ended, in the same order as the
      // other writers.
      __preparedStmtOfResetUnLimit.release(_stmt);
    }
  }

  @Override
  public void updateClear(long itemId, int sellOut) {
    // Acquired once per call and returned in the finally block, so concurrent callers each get a
    // usable statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClear.acquire();
    __db.beginTransaction();
    try {
      // sellOut is an int bound as a long; itemId selects the row. Any integer is accepted here,
      // though resetUnClear only undoes the value 1.
      _stmt.bindLong(1, sellOut);
      _stmt.bindLong(2, itemId);
      // If no row has this id, nothing changes and the call still commits silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClear.release(_stmt);
    }
  }

  @Override
  public void resetUnClear() {
    // Parameterless, like resetUnLimit; the whole reset lives in the SQL text.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnClear.acquire();
    __db.beginTransaction();
    try {
      // One statement resets all matching rows, so readers never see a partly reset table once the
      // transaction commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release last, so the shared statement is not handed to another caller while this
      // transaction may still be using it.
      __preparedStmtOfResetUnClear.release(_stmt);
    }
  }

  @Override
  public List<ItemBean> queryItems() {
    // The comma join is an inner join, so an item whose itemClassId has no item_class row is left
    // out. Rows come ordered by class sequence first and then by item sequence inside each class.
    final String _sql = "SELECT i.* FROM item i,item_class ic WHERE i.itemClassId=ic.id ORDER BY ic._sequence, i._sequence";
    // Zero bind arguments; the pooled query object must be released after use, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is opened outside the try block; if query throws, there is no cursor to close,
    // but the pooled statement is then not released either.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the SELECT lacks a column the bean needs.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfItemClassId = _cursor.getColumnIndexOrThrow("itemClassId");
      final int _cursorIndexOfItemSystemClassId = _cursor.getColumnIndexOrThrow("itemSystemClassId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfImgurlVer = _cursor.getColumnIndexOrThrow("imgurlVer");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfQrCode = _cursor.getColumnIndexOrThrow("qrCode");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      // The sellLimit column feeds the bean's sellLimitMax property, matching the write side in
      // bind().
      final int _cursorIndexOfSellLimitMax = _cursor.getColumnIndexOrThrow("sellLimit");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellOut");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfIsMultiSelect = _cursor.getColumnIndexOrThrow("isMultiSelect");
      final int _cursorIndexOfEnableSize = _cursor.getColumnIndexOrThrow("enableSize");
      final int _cursorIndexOfMinAddQty = _cursor.getColumnIndexOrThrow("minAddQty");
      final int _cursorIndexOfMaxAddQty = _cursor.getColumnIndexOrThrow("maxAddQty");
      final int _cursorIndexOfIsBarCodeScaleItemCount = _cursor.getColumnIndexOrThrow("isBarCodeScaleItemCount");
      final int _cursorIndexOfIsWeighed = _cursor.getColumnIndexOrThrow("isWeighed");
      // The list is sized from the cursor's row count up front, which avoids regrowth for large
      // menus.
      final List<ItemBean> _result = new ArrayList<ItemBean>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty result skips the loop and returns an
      // empty list, never null.
      while(_cursor.moveToNext()) {
        final ItemBean _item;
        _item = new ItemBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        // getString returns null for a NULL column, so nullable text fields written through
        // bindNull come back as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final long _tmpItemClassId;
        _tmpItemClassId = _cursor.getLong(_cursorIndexOfItemClassId);
        _item.setItemClassId(_tmpItemClassId);
        final long _tmpItemSystemClassId;
        _tmpItemSystemClassId = _cursor.getLong(_cursorIndexOfItemSystemClassId);
        _item.setItemSystemClassId(_tmpItemSystemClassId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.setImgurl(_tmpImgurl);
        final String _tmpImgurlVer;
        _tmpImgurlVer = _cursor.getString(_cursorIndexOfImgurlVer);
        _item.setImgurlVer(_tmpImgurlVer);
        final double _tmpPrice;
        // getDouble on a NULL column returns 0 on Android's SQLite cursor, so a missing price
        // reads as 0.0.
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final double _tmpSellLimitMax;
        // sellLimit is read back as a double; a row reset by resetUnLimit yields -1.0.
        _tmpSellLimitMax = _cursor.getDouble(_cursorIndexOfSellLimitMax);
        _item.setSellLimitMax(_tmpSellLimitMax);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final int _tmpIsMultiSelect;
        _tmpIsMultiSelect = _cursor.getInt(_cursorIndexOfIsMultiSelect);
        _item.setIsMultiSelect(_tmpIsMultiSelect);
        final int _tmpEnableSize;
        _tmpEnableSize = _cursor.getInt(_cursorIndexOfEnableSize);
        _item.setEnableSize(_tmpEnableSize);
        final double _tmpMinAddQty;
        _tmpMinAddQty = _cursor.getDouble(_cursorIndexOfMinAddQty);
        _item.setMinAddQty(_tmpMinAddQty);
        final double _tmpMaxAddQty;
        _tmpMaxAddQty = _cursor.getDouble(_cursorIndexOfMaxAddQty);
        _item.setMaxAddQty(_tmpMaxAddQty);
        final boolean _tmpIsBarCodeScaleItemCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBarCodeScaleItemCount);
        // Any nonzero stored value counts as true, so 1, 2 or -1 all become true, and only 0
        // becomes false.
        _tmpIsBarCodeScaleItemCount = _tmp != 0;
        _item.setBarCodeScaleItemCount(_tmpIsBarCodeScaleItemCount);
        final boolean _tmpIsWeighed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeighed);
        _tmpIsWeighed = _tmp_1 != 0;
        _item.setWeighed(_tmpIsWeighed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, because the cursor was built from that
      // query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemBean> querySetItems() {
    // Only rows whose setMealFlg is exactly 1 are returned. With no ORDER BY the row order is
    // whatever SQLite yields, so callers must not rely on it.
    final String _sql = "SELECT * FROM item i where setMealFlg=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same read path as queryItems, but with no join, so items whose class row is missing are
    // still returned.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfItemClassId = _cursor.getColumnIndexOrThrow("itemClassId");
      final int _cursorIndexOfItemSystemClassId = _cursor.getColumnIndexOrThrow("itemSystemClassId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfImgurlVer = _cursor.getColumnIndexOrThrow("imgurlVer");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfQrCode = _cursor.getColumnIndexOrThrow("qrCode");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSellLimitMax = _cursor.getColumnIndexOrThrow("sellLimit");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellOut");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfIsMultiSelect = _cursor.getColumnIndexOrThrow("isMultiSelect");
      final int _cursorIndexOfEnableSize = _cursor.getColumnIndexOrThrow("enableSize");
      final int _cursorIndexOfMinAddQty = _cursor.getColumnIndexOrThrow("minAddQty");
      final int _cursorIndexOfMaxAddQty = _cursor.getColumnIndexOrThrow("maxAddQty");
      final int _cursorIndexOfIsBarCodeScaleItemCount = _cursor.getColumnIndexOrThrow("isBarCodeScaleItemCount");
      final int _cursorIndexOfIsWeighed = _cursor.getColumnIndexOrThrow("isWeighed");
      // Each row becomes a fresh ItemBean; nothing is cached between calls, so two calls return
      // distinct objects.
      final List<ItemBean> _result = new ArrayList<ItemBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemBean _item;
        _item = new ItemBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final long _tmpItemClassId;
        _tmpItemClassId = _cursor.getLong(_cursorIndexOfItemClassId);
        _item.setItemClassId(_tmpItemClassId);
        final long _tmpItemSystemClassId;
        _tmpItemSystemClassId = _cursor.getLong(_cursorIndexOfItemSystemClassId);
        _item.setItemSystemClassId(_tmpItemSystemClassId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.setImgurl(_tmpImgurl);
        final String _tmpImgurlVer;
        _tmpImgurlVer = _cursor.getString(_cursorIndexOfImgurlVer);
        _item.setImgurlVer(_tmpImgurlVer);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        // VIP and promotional prices are copied as stored, with no fallback to the base price when
        // they are 0.
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final double _tmpSellLimitMax;
        _tmpSellLimitMax = _cursor.getDouble(_cursorIndexOfSellLimitMax);
        _item.setSellLimitMax(_tmpSellLimitMax);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final int _tmpIsMultiSelect;
        _tmpIsMultiSelect = _cursor.getInt(_cursorIndexOfIsMultiSelect);
        _item.setIsMultiSelect(_tmpIsMultiSelect);
        final int _tmpEnableSize;
        _tmpEnableSize = _cursor.getInt(_cursorIndexOfEnableSize);
        _item.setEnableSize(_tmpEnableSize);
        final double _tmpMinAddQty;
        _tmpMinAddQty = _cursor.getDouble(_cursorIndexOfMinAddQty);
        _item.setMinAddQty(_tmpMinAddQty);
        final double _tmpMaxAddQty;
        _tmpMaxAddQty = _cursor.getDouble(_cursorIndexOfMaxAddQty);
        _item.setMaxAddQty(_tmpMaxAddQty);
        final boolean _tmpIsBarCodeScaleItemCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBarCodeScaleItemCount);
        _tmpIsBarCodeScaleItemCount = _tmp != 0;
        _item.setBarCodeScaleItemCount(_tmpIsBarCodeScaleItemCount);
        final boolean _tmpIsWeighed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeighed);
        _tmpIsWeighed = _tmp_1 != 0;
        _item.setWeighed(_tmpIsWeighed);
        // The bean is appended only after every field is set, so the list never holds a partly
        // filled item.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is freed even if a getter throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemBean> queryItems(long classId) {
    // Membership comes from class_items, not from item.itemClassId, so an item can be listed under
    // a class other than its own. An item linked twice to the same class appears twice, in
    // ci.sequence order.
    final String _sql = "SELECT i.* FROM item i JOIN class_items ci ON ci.itemId=i.id WHERE ci.classId=? ORDER BY ci.sequence";
    // One bind argument; the pooled query is sized for it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1 in SQLite, so the single placeholder is index 1.
    _statement.bindLong(_argIndex, classId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfItemClassId = _cursor.getColumnIndexOrThrow("itemClassId");
      final int _cursorIndexOfItemSystemClassId = _cursor.getColumnIndexOrThrow("itemSystemClassId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfImgurlVer = _cursor.getColumnIndexOrThrow("imgurlVer");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfQrCode = _cursor.getColumnIndexOrThrow("qrCode");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSellLimitMax = _cursor.getColumnIndexOrThrow("sellLimit");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellOut");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfIsMultiSelect = _cursor.getColumnIndexOrThrow("isMultiSelect");
      final int _cursorIndexOfEnableSize = _cursor.getColumnIndexOrThrow("enableSize");
      final int _cursorIndexOfMinAddQty = _cursor.getColumnIndexOrThrow("minAddQty");
      final int _cursorIndexOfMaxAddQty = _cursor.getColumnIndexOrThrow("maxAddQty");
      final int _cursorIndexOfIsBarCodeScaleItemCount = _cursor.getColumnIndexOrThrow("isBarCodeScaleItemCount");
      final int _cursorIndexOfIsWeighed = _cursor.getColumnIndexOrThrow("isWeighed");
      // A classId with no links gives a cursor with zero rows and so an empty list.
      final List<ItemBean> _result = new ArrayList<ItemBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemBean _item;
        _item = new ItemBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final long _tmpItemClassId;
        _tmpItemClassId = _cursor.getLong(_cursorIndexOfItemClassId);
        _item.setItemClassId(_tmpItemClassId);
        final long _tmpItemSystemClassId;
        _tmpItemSystemClassId = _cursor.getLong(_cursorIndexOfItemSystemClassId);
        _item.setItemSystemClassId(_tmpItemSystemClassId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.setImgurl(_tmpImgurl);
        final String _tmpImgurlVer;
        _tmpImgurlVer = _cursor.getString(_cursorIndexOfImgurlVer);
        _item.setImgurlVer(_tmpImgurlVer);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final double _tmpSellLimitMax;
        _tmpSellLimitMax = _cursor.getDouble(_cursorIndexOfSellLimitMax);
        _item.setSellLimitMax(_tmpSellLimitMax);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        // _sequence is the item's own ordering value; here the rows are ordered by ci.sequence
        // instead, so this value may not match the list order.
        _item.setSequence(_tmpSequence);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final int _tmpIsMultiSelect;
        _tmpIsMultiSelect = _cursor.getInt(_cursorIndexOfIsMultiSelect);
        _item.setIsMultiSelect(_tmpIsMultiSelect);
        final int _tmpEnableSize;
        _tmpEnableSize = _cursor.getInt(_cursorIndexOfEnableSize);
        _item.setEnableSize(_tmpEnableSize);
        final double _tmpMinAddQty;
        _tmpMinAddQty = _cursor.getDouble(_cursorIndexOfMinAddQty);
        _item.setMinAddQty(_tmpMinAddQty);
        final double _tmpMaxAddQty;
        _tmpMaxAddQty = _cursor.getDouble(_cursorIndexOfMaxAddQty);
        _item.setMaxAddQty(_tmpMaxAddQty);
        final boolean _tmpIsBarCodeScaleItemCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBarCodeScaleItemCount);
        _tmpIsBarCodeScaleItemCount = _tmp != 0;
        _item.setBarCodeScaleItemCount(_tmpIsBarCodeScaleItemCount);
        final boolean _tmpIsWeighed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeighed);
        _tmpIsWeighed = _tmp_1 != 0;
        _item.setWeighed(_tmpIsWeighed);
        _result.add(_item);
      }
      // Returned after the loop; the finally block still runs and frees the cursor and query
      // before the caller gets the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ItemBean queryItemsById(long id) {
    // Looks up one item by id rather than by uid.
    final String _sql = "SELECT * FROM item WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is a primitive long, so no null check is needed, unlike the string lookups below.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfItemClassId = _cursor.getColumnIndexOrThrow("itemClassId");
      final int _cursorIndexOfItemSystemClassId = _cursor.getColumnIndexOrThrow("itemSystemClassId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfImgurlVer = _cursor.getColumnIndexOrThrow("imgurlVer");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfQrCode = _cursor.getColumnIndexOrThrow("qrCode");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSellLimitMax = _cursor.getColumnIndexOrThrow("sellLimit");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellOut");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfIsMultiSelect = _cursor.getColumnIndexOrThrow("isMultiSelect");
      final int _cursorIndexOfEnableSize = _cursor.getColumnIndexOrThrow("enableSize");
      final int _cursorIndexOfMinAddQty = _cursor.getColumnIndexOrThrow("minAddQty");
      final int _cursorIndexOfMaxAddQty = _cursor.getColumnIndexOrThrow("maxAddQty");
      final int _cursorIndexOfIsBarCodeScaleItemCount = _cursor.getColumnIndexOrThrow("isBarCodeScaleItemCount");
      final int _cursorIndexOfIsWeighed = _cursor.getColumnIndexOrThrow("isWeighed");
      final ItemBean _result;
      // Only the first row is read; if several rows share this id, the rest are ignored, and with
      // no ORDER BY which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new ItemBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final long _tmpItemClassId;
        _tmpItemClassId = _cursor.getLong(_cursorIndexOfItemClassId);
        _result.setItemClassId(_tmpItemClassId);
        final long _tmpItemSystemClassId;
        _tmpItemSystemClassId = _cursor.getLong(_cursorIndexOfItemSystemClassId);
        _result.setItemSystemClassId(_tmpItemSystemClassId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _result.setUnitId(_tmpUnitId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _result.setUnitName(_tmpUnitName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _result.setImgurl(_tmpImgurl);
        final String _tmpImgurlVer;
        _tmpImgurlVer = _cursor.getString(_cursorIndexOfImgurlVer);
        _result.setImgurlVer(_tmpImgurlVer);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _result.setPriceVip(_tmpPriceVip);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _result.setQrCode(_tmpQrCode);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _result.setPromotePrice(_tmpPromotePrice);
        final double _tmpSellLimitMax;
        _tmpSellLimitMax = _cursor.getDouble(_cursorIndexOfSellLimitMax);
        _result.setSellLimitMax(_tmpSellLimitMax);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _result.setSellOut(_tmpSellOut);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _result.setSetMealFlg(_tmpSetMealFlg);
        final int _tmpIsMultiSelect;
        _tmpIsMultiSelect = _cursor.getInt(_cursorIndexOfIsMultiSelect);
        _result.setIsMultiSelect(_tmpIsMultiSelect);
        final int _tmpEnableSize;
        _tmpEnableSize = _cursor.getInt(_cursorIndexOfEnableSize);
        _result.setEnableSize(_tmpEnableSize);
        final double _tmpMinAddQty;
        _tmpMinAddQty = _cursor.getDouble(_cursorIndexOfMinAddQty);
        _result.setMinAddQty(_tmpMinAddQty);
        final double _tmpMaxAddQty;
        _tmpMaxAddQty = _cursor.getDouble(_cursorIndexOfMaxAddQty);
        _result.setMaxAddQty(_tmpMaxAddQty);
        final boolean _tmpIsBarCodeScaleItemCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBarCodeScaleItemCount);
        _tmpIsBarCodeScaleItemCount = _tmp != 0;
        _result.setBarCodeScaleItemCount(_tmpIsBarCodeScaleItemCount);
        final boolean _tmpIsWeighed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeighed);
        _tmpIsWeighed = _tmp_1 != 0;
        _result.setWeighed(_tmpIsWeighed);
      } else {
        // No matching row yields null instead of an exception, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and the not-found path, and also if any read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ItemBean queryItemsByBarCode(String qrcode) {
    // Returns one bean for a qrCode value; queryItemsByQrCode runs the same SQL but returns every
    // match.
    final String _sql = "SELECT * FROM item WHERE qrCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null qrcode is bound as NULL; in SQL, qrCode=NULL is never true, so a null argument always
    // returns null here.
    if (qrcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qrcode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfItemClassId = _cursor.getColumnIndexOrThrow("itemClassId");
      final int _cursorIndexOfItemSystemClassId = _cursor.getColumnIndexOrThrow("itemSystemClassId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfImgurlVer = _cursor.getColumnIndexOrThrow("imgurlVer");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfQrCode = _cursor.getColumnIndexOrThrow("qrCode");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSellLimitMax = _cursor.getColumnIndexOrThrow("sellLimit");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellOut");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfIsMultiSelect = _cursor.getColumnIndexOrThrow("isMultiSelect");
      final int _cursorIndexOfEnableSize = _cursor.getColumnIndexOrThrow("enableSize");
      final int _cursorIndexOfMinAddQty = _cursor.getColumnIndexOrThrow("minAddQty");
      final int _cursorIndexOfMaxAddQty = _cursor.getColumnIndexOrThrow("maxAddQty");
      final int _cursorIndexOfIsBarCodeScaleItemCount = _cursor.getColumnIndexOrThrow("isBarCodeScaleItemCount");
      final int _cursorIndexOfIsWeighed = _cursor.getColumnIndexOrThrow("isWeighed");
      final ItemBean _result;
      // When several items share the same qrCode, only the first row the cursor yields is mapped.
      if(_cursor.moveToFirst()) {
        _result = new ItemBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final long _tmpItemClassId;
        _tmpItemClassId = _cursor.getLong(_cursorIndexOfItemClassId);
        _result.setItemClassId(_tmpItemClassId);
        final long _tmpItemSystemClassId;
        _tmpItemSystemClassId = _cursor.getLong(_cursorIndexOfItemSystemClassId);
        _result.setItemSystemClassId(_tmpItemSystemClassId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _result.setUnitId(_tmpUnitId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _result.setUnitName(_tmpUnitName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _result.setImgurl(_tmpImgurl);
        final String _tmpImgurlVer;
        _tmpImgurlVer = _cursor.getString(_cursorIndexOfImgurlVer);
        _result.setImgurlVer(_tmpImgurlVer);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _result.setPriceVip(_tmpPriceVip);
        final String _tmpQrCode;
        // The stored qrCode is copied back too, so the returned bean carries the exact value that
        // matched.
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _result.setQrCode(_tmpQrCode);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _result.setPromotePrice(_tmpPromotePrice);
        final double _tmpSellLimitMax;
        _tmpSellLimitMax = _cursor.getDouble(_cursorIndexOfSellLimitMax);
        _result.setSellLimitMax(_tmpSellLimitMax);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _result.setSellOut(_tmpSellOut);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _result.setSetMealFlg(_tmpSetMealFlg);
        final int _tmpIsMultiSelect;
        _tmpIsMultiSelect = _cursor.getInt(_cursorIndexOfIsMultiSelect);
        _result.setIsMultiSelect(_tmpIsMultiSelect);
        final int _tmpEnableSize;
        _tmpEnableSize = _cursor.getInt(_cursorIndexOfEnableSize);
        _result.setEnableSize(_tmpEnableSize);
        final double _tmpMinAddQty;
        _tmpMinAddQty = _cursor.getDouble(_cursorIndexOfMinAddQty);
        _result.setMinAddQty(_tmpMinAddQty);
        final double _tmpMaxAddQty;
        _tmpMaxAddQty = _cursor.getDouble(_cursorIndexOfMaxAddQty);
        _result.setMaxAddQty(_tmpMaxAddQty);
        final boolean _tmpIsBarCodeScaleItemCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBarCodeScaleItemCount);
        _tmpIsBarCodeScaleItemCount = _tmp != 0;
        _result.setBarCodeScaleItemCount(_tmpIsBarCodeScaleItemCount);
        final boolean _tmpIsWeighed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeighed);
        _tmpIsWeighed = _tmp_1 != 0;
        _result.setWeighed(_tmpIsWeighed);
      } else {
        // No item with this code gives null; callers should handle that case as a failed scan.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> queryVisibleClasses() {
    // Returns ids of classes having at least one item whose sellOut is not 1 and that has an
    // item_size row. Joining item_size repeats an item once per size, and GROUP BY collapses those
    // repeats to one id per class, ordered by class sequence.
    final String _sql = "SELECT itemClassId FROM item i JOIN item_size _is ON i.id=_is.itemId  JOIN item_class ic ON i.itemClassId = ic.id  WHERE i.sellOut != 1 GROUP BY itemClassId ORDER BY ic._sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list holds boxed Longs so that a NULL itemClassId can be passed on as null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is the only selected column; isNull is checked first because getLong would turn
        // NULL into 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemBean> queryItemsByName(String name) {
    // The argument is used as the LIKE pattern as given; no % wildcards are added here. For
    // example, a pattern of rice only matches the whole name rice, while %rice% matches any name
    // containing it. SQLite's LIKE ignores case for ASCII letters only.
    final String _sql = "SELECT * FROM item WHERE name LIKE ? ORDER BY _sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern binds NULL, and name LIKE NULL matches no row, so the result is an empty
    // list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfItemClassId = _cursor.getColumnIndexOrThrow("itemClassId");
      final int _cursorIndexOfItemSystemClassId = _cursor.getColumnIndexOrThrow("itemSystemClassId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfImgurlVer = _cursor.getColumnIndexOrThrow("imgurlVer");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfQrCode = _cursor.getColumnIndexOrThrow("qrCode");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSellLimitMax = _cursor.getColumnIndexOrThrow("sellLimit");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellOut");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfIsMultiSelect = _cursor.getColumnIndexOrThrow("isMultiSelect");
      final int _cursorIndexOfEnableSize = _cursor.getColumnIndexOrThrow("enableSize");
      final int _cursorIndexOfMinAddQty = _cursor.getColumnIndexOrThrow("minAddQty");
      final int _cursorIndexOfMaxAddQty = _cursor.getColumnIndexOrThrow("maxAddQty");
      final int _cursorIndexOfIsBarCodeScaleItemCount = _cursor.getColumnIndexOrThrow("isBarCodeScaleItemCount");
      final int _cursorIndexOfIsWeighed = _cursor.getColumnIndexOrThrow("isWeighed");
      // Results follow the item's own _sequence, unlike the class-based ordering of queryItems.
      final List<ItemBean> _result = new ArrayList<ItemBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemBean _item;
        _item = new ItemBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final long _tmpItemClassId;
        _tmpItemClassId = _cursor.getLong(_cursorIndexOfItemClassId);
        _item.setItemClassId(_tmpItemClassId);
        final long _tmpItemSystemClassId;
        _tmpItemSystemClassId = _cursor.getLong(_cursorIndexOfItemSystemClassId);
        _item.setItemSystemClassId(_tmpItemSystemClassId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.setImgurl(_tmpImgurl);
        final String _tmpImgurlVer;
        _tmpImgurlVer = _cursor.getString(_cursorIndexOfImgurlVer);
        _item.setImgurlVer(_tmpImgurlVer);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final double _tmpSellLimitMax;
        _tmpSellLimitMax = _cursor.getDouble(_cursorIndexOfSellLimitMax);
        _item.setSellLimitMax(_tmpSellLimitMax);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final int _tmpIsMultiSelect;
        _tmpIsMultiSelect = _cursor.getInt(_cursorIndexOfIsMultiSelect);
        _item.setIsMultiSelect(_tmpIsMultiSelect);
        final int _tmpEnableSize;
        _tmpEnableSize = _cursor.getInt(_cursorIndexOfEnableSize);
        _item.setEnableSize(_tmpEnableSize);
        final double _tmpMinAddQty;
        _tmpMinAddQty = _cursor.getDouble(_cursorIndexOfMinAddQty);
        _item.setMinAddQty(_tmpMinAddQty);
        final double _tmpMaxAddQty;
        _tmpMaxAddQty = _cursor.getDouble(_cursorIndexOfMaxAddQty);
        _item.setMaxAddQty(_tmpMaxAddQty);
        final boolean _tmpIsBarCodeScaleItemCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBarCodeScaleItemCount);
        _tmpIsBarCodeScaleItemCount = _tmp != 0;
        _item.setBarCodeScaleItemCount(_tmpIsBarCodeScaleItemCount);
        final boolean _tmpIsWeighed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeighed);
        _tmpIsWeighed = _tmp_1 != 0;
        _item.setWeighed(_tmpIsWeighed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemBean> queryItemsByQrCode(String qrcode) {
    // Same lookup as queryItemsByBarCode, but every matching row is kept; an unknown code gives an
    // empty list, not null.
    final String _sql = "SELECT * FROM item WHERE qrCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches nothing under =, so the list comes back empty.
    if (qrcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qrcode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfItemClassId = _cursor.getColumnIndexOrThrow("itemClassId");
      final int _cursorIndexOfItemSystemClassId = _cursor.getColumnIndexOrThrow("itemSystemClassId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfImgurlVer = _cursor.getColumnIndexOrThrow("imgurlVer");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceVip = _cursor.getColumnIndexOrThrow("priceVip");
      final int _cursorIndexOfQrCode = _cursor.getColumnIndexOrThrow("qrCode");
      final int _cursorIndexOfPromotePrice = _cursor.getColumnIndexOrThrow("promotePrice");
      final int _cursorIndexOfSellLimitMax = _cursor.getColumnIndexOrThrow("sellLimit");
      final int _cursorIndexOfSellOut = _cursor.getColumnIndexOrThrow("sellOut");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfIsMultiSelect = _cursor.getColumnIndexOrThrow("isMultiSelect");
      final int _cursorIndexOfEnableSize = _cursor.getColumnIndexOrThrow("enableSize");
      final int _cursorIndexOfMinAddQty = _cursor.getColumnIndexOrThrow("minAddQty");
      final int _cursorIndexOfMaxAddQty = _cursor.getColumnIndexOrThrow("maxAddQty");
      final int _cursorIndexOfIsBarCodeScaleItemCount = _cursor.getColumnIndexOrThrow("isBarCodeScaleItemCount");
      final int _cursorIndexOfIsWeighed = _cursor.getColumnIndexOrThrow("isWeighed");
      // Sized to the match count; duplicates of one qrCode all land here, in whatever order SQLite
      // returns them.
      final List<ItemBean> _result = new ArrayList<ItemBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemBean _item;
        _item = new ItemBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final long _tmpItemClassId;
        _tmpItemClassId = _cursor.getLong(_cursorIndexOfItemClassId);
        _item.setItemClassId(_tmpItemClassId);
        final long _tmpItemSystemClassId;
        _tmpItemSystemClassId = _cursor.getLong(_cursorIndexOfItemSystemClassId);
        _item.setItemSystemClassId(_tmpItemSystemClassId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.setImgurl(_tmpImgurl);
        final String _tmpImgurlVer;
        _tmpImgurlVer = _cursor.getString(_cursorIndexOfImgurlVer);
        _item.setImgurlVer(_tmpImgurlVer);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final double _tmpPriceVip;
        _tmpPriceVip = _cursor.getDouble(_cursorIndexOfPriceVip);
        _item.setPriceVip(_tmpPriceVip);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final double _tmpPromotePrice;
        _tmpPromotePrice = _cursor.getDouble(_cursorIndexOfPromotePrice);
        _item.setPromotePrice(_tmpPromotePrice);
        final double _tmpSellLimitMax;
        _tmpSellLimitMax = _cursor.getDouble(_cursorIndexOfSellLimitMax);
        _item.setSellLimitMax(_tmpSellLimitMax);
        final int _tmpSellOut;
        _tmpSellOut = _cursor.getInt(_cursorIndexOfSellOut);
        _item.setSellOut(_tmpSellOut);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final int _tmpIsMultiSelect;
        _tmpIsMultiSelect = _cursor.getInt(_cursorIndexOfIsMultiSelect);
        _item.setIsMultiSelect(_tmpIsMultiSelect);
        final int _tmpEnableSize;
        _tmpEnableSize = _cursor.getInt(_cursorIndexOfEnableSize);
        _item.setEnableSize(_tmpEnableSize);
        final double _tmpMinAddQty;
        _tmpMinAddQty = _cursor.getDouble(_cursorIndexOfMinAddQty);
        _item.setMinAddQty(_tmpMinAddQty);
        final double _tmpMaxAddQty;
        _tmpMaxAddQty = _cursor.getDouble(_cursorIndexOfMaxAddQty);
        _item.setMaxAddQty(_tmpMaxAddQty);
        final boolean _tmpIsBarCodeScaleItemCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBarCodeScaleItemCount);
        _tmpIsBarCodeScaleItemCount = _tmp != 0;
        _item.setBarCodeScaleItemCount(_tmpIsBarCodeScaleItemCount);
        final boolean _tmpIsWeighed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeighed);
        // Same nonzero-means-true rule as the other readers, so all read methods agree on the flag
        // values.
        _tmpIsWeighed = _tmp_1 != 0;
        _item.setWeighed(_tmpIsWeighed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed in finally in the same order as elsewhere, cursor first and then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
