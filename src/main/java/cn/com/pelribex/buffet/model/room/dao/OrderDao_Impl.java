/*
 * Stores and reads order lines in the order_main table of the RoomDatabase passed to the
 * constructor. Writes go through three entity adapters (insert, delete by key, full-row update)
 * and three shared statements (delete by id, delete by parentId, delete all), each run inside its
 * own transaction. Reads take one of three forms: they join order_main with item and item_size to
 * fill NormalOrderBean display rows, read raw BaseOrderBean rows, or total number, totalPrice or
 * disCountTotalPrice with SUM. Three of the reads return LiveData that runs its query again when
 * the watched tables change. Every synchronous read acquires a pooled query, closes its cursor and
 * releases the query in finally, so calls need no order beyond construction.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields below are stored as raw types although they are built with BaseOrderBean type
 * arguments, so calls on them would otherwise raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class OrderDao_Impl implements OrderDao {
  /**
   * Single database for every adapter and statement in this class; it also supplies the
   * transactions, the cursors and the invalidation tracker that the LiveData reads use.
   */
  private final RoomDatabase __db;

  /**
   * Binds all sixteen BaseOrderBean columns for INSERT OR ABORT; insertItem uses it in both its
   * single and list forms.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBaseOrderBean;

  /**
   * Deletes by primary key only, so every bean field other than id is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBaseOrderBean;

  /**
   * Overwrites every column of the row whose id equals the bean's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBaseOrderBean;

  /**
   * A shared statement keeps one compiled statement for reuse; each method that uses it pairs
   * acquire with release in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Deletes by parent reference rather than by key, so a single call can remove many rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  /**
   * Used by both clearOrder and clearTable, which run the same unconditional DELETE.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearOrder;

  /**
   * The adapters and statements are only defined here; each one compiles its SQL when it is first
   * acquired, so building this object runs no SQL.
   */
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseOrderBean = new EntityInsertionAdapter<BaseOrderBean>(__db) {
      // INSERT OR ABORT makes a constraint conflict throw. The caller's transaction then ends
      // without setTransactionSuccessful, so no partial rows remain. nullif(?, 0) binds NULL
      // instead of 0 when a bean's id is still 0, and an integer primary key column fills NULL
      // with a new rowid.
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `order_main`(`id`,`itemId`,`sizeId`,`number`,`minOrderCount`,`totalPrice`,`singlePrice`,`addPrice`,`setMealFlg`,`parentId`,`pkgClassId`,`disCountSinglePrice`,`disCountTotalPrice`,`isTicketOrder`,`ticketName`,`ticketBeanString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseOrderBean value) {
        // Placeholder positions follow the column list in createQuery. Moving a column in one
        // place but not the other would quietly write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        stmt.bindLong(3, value.getSizeId());
        // number and minOrderCount are bound as doubles, so a quantity can be fractional, for
        // example 1.5.
        stmt.bindDouble(4, value.getNumber());
        stmt.bindDouble(5, value.getMinOrderCount());
        stmt.bindDouble(6, value.getTotalPrice());
        stmt.bindDouble(7, value.getSinglePrice());
        stmt.bindDouble(8, value.getAddPrice());
        stmt.bindLong(9, value.getSetMealFlg());
        stmt.bindLong(10, value.getParentId());
        stmt.bindLong(11, value.getPkgClassId());
        stmt.bindDouble(12, value.getDisCountSinglePrice());
        stmt.bindDouble(13, value.getDisCountTotalPrice());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Every reader below turns
        // any non-zero value back into true.
        _tmp = value.isTicketOrder() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        // Android's bindString rejects null, so a null string is bound explicitly as SQL NULL. The
        // same holds for ticketBeanString just below.
        if (value.getTicketName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTicketName());
        }
        if (value.getTicketBeanString() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTicketBeanString());
        }
      }
    };
    this.__deletionAdapterOfBaseOrderBean = new EntityDeletionOrUpdateAdapter<BaseOrderBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order_main` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseOrderBean value) {
        // Only the key is bound. A bean whose id matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBaseOrderBean = new EntityDeletionOrUpdateAdapter<BaseOrderBean>(__db) {
      // UPDATE OR ABORT throws on a constraint conflict, and updateItem's transaction then rolls
      // back.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `order_main` SET `id` = ?,`itemId` = ?,`sizeId` = ?,`number` = ?,`minOrderCount` = ?,`totalPrice` = ?,`singlePrice` = ?,`addPrice` = ?,`setMealFlg` = ?,`parentId` = ?,`pkgClassId` = ?,`disCountSinglePrice` = ?,`disCountTotalPrice` = ?,`isTicketOrder` = ?,`ticketName` = ?,`ticketBeanString` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseOrderBean value) {
        // Positions 1 to 16 mirror the insert binding, including id, which is written back onto
        // itself.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        stmt.bindLong(3, value.getSizeId());
        stmt.bindDouble(4, value.getNumber());
        stmt.bindDouble(5, value.getMinOrderCount());
        stmt.bindDouble(6, value.getTotalPrice());
        stmt.bindDouble(7, value.getSinglePrice());
        stmt.bindDouble(8, value.getAddPrice());
        stmt.bindLong(9, value.getSetMealFlg());
        stmt.bindLong(10, value.getParentId());
        stmt.bindLong(11, value.getPkgClassId());
        stmt.bindDouble(12, value.getDisCountSinglePrice());
        stmt.bindDouble(13, value.getDisCountTotalPrice());
        final int _tmp;
        _tmp = value.isTicketOrder() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getTicketName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTicketName());
        }
        if (value.getTicketBeanString() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTicketBeanString());
        }
        // Position 17 fills the WHERE clause, so the row is found by the bean's current id. If no
        // row has that id the update changes nothing and reports no error.
        stmt.bindLong(17, value.getId());
      }
    };
    // Deletes one row by key without needing a bean, unlike the deletion adapter.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_main WHERE id=?";
        return _query;
      }
    };
    // Removes every row whose parentId equals the bound value. The row whose own id equals that
    // value is not removed unless its parentId matches too.
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_main WHERE parentId=?";
        return _query;
      }
    };
    // No placeholders, so clearOrder and clearTable execute it without binding.
    this.__preparedStmtOfClearOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_main";
        return _query;
      }
    };
  }

  /**
   * insertAndReturnId returns the rowid of the new row; when SQLite assigns key 42 the method
   * returns 42. If the insert aborts, the exception leaves the try block and the finally ends the
   * transaction without success, which rolls it back.
   */
  @Override
  public long insertItem(BaseOrderBean orderBean) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBaseOrderBean.insertAndReturnId(orderBean);
      // Marking success before return lets endTransaction in the finally commit. Without it the
      // insert would be rolled back even though an id was returned.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the beans one statement at a time inside a single transaction. Either all of them are
   * stored or, at the first conflict, none are. An empty list commits an empty transaction.
   */
  @Override
  public void insertItem(List<BaseOrderBean> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseOrderBean.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle binds the bean's id, runs the DELETE and returns the number of affected rows, which
   * this method discards.
   */
  @Override
  public void deleteItem(BaseOrderBean bean) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBaseOrderBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Full-row overwrite: each column takes the bean's current value, so a field left at its default
   * on the bean replaces the stored value.
   */
  @Override
  public void updateItem(BaseOrderBean orderBean) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBaseOrderBean.handle(orderBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before beginTransaction and released after endTransaction, so it
   * goes back to its holder only once the transaction is closed. If another thread holds it,
   * acquire creates a fresh statement instead of blocking.
   */
  @Override
  public void deleteById(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The affected-row count from executeUpdateDelete is ignored, so deleting an id that does
      // not exist passes silently.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release order as deleteById, but the bound value matches
   * parentId and can delete any number of rows, including zero.
   */
  @Override
  public void deleteByParentId(long parentId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, parentId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByParentId.release(_stmt);
    }
  }

  /**
   * Empties order_main in one statement. After the transaction commits, LiveData sources watching
   * order_main are invalidated and compute again.
   */
  @Override
  public void clearOrder() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOrder.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOrder.release(_stmt);
    }
  }

  /**
   * Runs exactly the same statement as clearOrder through the same holder, so the two methods
   * behave identically.
   */
  @Override
  public void clearTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOrder.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOrder.release(_stmt);
    }
  }

  /**
   * The returned LiveData computes on a background executor when it becomes active and again after
   * each change to order_main, item or item_size. Rows whose setMealFlg is 2 are left out. The
   * query is acquired once here and reused by every compute, so it is released only in finalize.
   */
  @Override
  public LiveData<List<NormalOrderBean>> queryLiveOrders() {
    // The LEFT JOINs keep order rows whose item or size row is missing, and their name and
    // sizeName are then null. The size join matches on both sizeId and itemId, so a sizeId that
    // belongs to another item supplies no name. The alias sizeName keeps _is.name apart from the
    // "name" lookup, which reads i.name.
    final String _sql = "SELECT o.id, o.itemId, i.name, o.sizeId, o.minOrderCount, _is.name AS sizeName, o.number, o.singlePrice, o.totalPrice, o.disCountSinglePrice,o.disCountTotalPrice,o.isTicketOrder,o.ticketName,o.ticketBeanString,o.addPrice, o.setMealFlg, o.parentId, o.pkgClassId FROM order_main o " +
            " LEFT JOIN item i ON o.itemId = i.id LEFT JOIN item_size _is ON o.sizeId = _is.id AND o.itemId = _is.itemId WHERE o.setMealFlg != 2";
    // Zero argument slots, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NormalOrderBean>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NormalOrderBean> compute() {
        // The observer is created on the first compute and kept in a field because the tracker
        // holds it only weakly. Without this field reference it could be collected, and updates
        // would stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("order_main", "item", "item_size") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the data stale; compute runs again while the LiveData has active
              // observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute opens a new cursor on the same statement. The cursor is closed in finally,
        // but the statement is kept for the next run.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per cursor. getColumnIndexOrThrow throws if
          // the SQL stops producing a column, for example after an alias is renamed.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
          final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("minOrderCount");
          final int _cursorIndexOfSizeName = _cursor.getColumnIndexOrThrow("sizeName");
          final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
          final int _cursorIndexOfSinglePrice = _cursor.getColumnIndexOrThrow("singlePrice");
          final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
          final int _cursorIndexOfDisCountSinglePrice = _cursor.getColumnIndexOrThrow("disCountSinglePrice");
          final int _cursorIndexOfDisCountTotalPrice = _cursor.getColumnIndexOrThrow("disCountTotalPrice");
          final int _cursorIndexOfIsTicketOrder = _cursor.getColumnIndexOrThrow("isTicketOrder");
          final int _cursorIndexOfTicketName = _cursor.getColumnIndexOrThrow("ticketName");
          final int _cursorIndexOfTicketBeanString = _cursor.getColumnIndexOrThrow("ticketBeanString");
          final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
          final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfPkgClassId = _cursor.getColumnIndexOrThrow("pkgClassId");
          // Sized from the cursor's row count. No matching rows gives an empty list, never null.
          final List<NormalOrderBean> _result = new ArrayList<NormalOrderBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NormalOrderBean _item;
            _item = new NormalOrderBean();
            final long _tmpId;
            // getLong and getDouble read a NULL column as 0, so a missing numeric value becomes 0
            // rather than failing.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            _item.setItemId(_tmpItemId);
            final String _tmpName;
            // name comes from the joined item row and is null when the LEFT JOIN found no item.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final long _tmpSizeId;
            _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
            _item.setSizeId(_tmpSizeId);
            final double _tmpMinOrderCount;
            _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
            _item.setMinOrderCount(_tmpMinOrderCount);
            final String _tmpSizeName;
            _tmpSizeName = _cursor.getString(_cursorIndexOfSizeName);
            _item.setSizeName(_tmpSizeName);
            final double _tmpNumber;
            _tmpNumber = _cursor.getDouble(_cursorIndexOfNumber);
            _item.setNumber(_tmpNumber);
            final double _tmpSinglePrice;
            _tmpSinglePrice = _cursor.getDouble(_cursorIndexOfSinglePrice);
            _item.setSinglePrice(_tmpSinglePrice);
            final double _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            _item.setTotalPrice(_tmpTotalPrice);
            final double _tmpDisCountSinglePrice;
            _tmpDisCountSinglePrice = _cursor.getDouble(_cursorIndexOfDisCountSinglePrice);
            _item.setDisCountSinglePrice(_tmpDisCountSinglePrice);
            final double _tmpDisCountTotalPrice;
            _tmpDisCountTotalPrice = _cursor.getDouble(_cursorIndexOfDisCountTotalPrice);
            _item.setDisCountTotalPrice(_tmpDisCountTotalPrice);
            final boolean _tmpIsTicketOrder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTicketOrder);
            // Any non-zero stored value reads as true, matching the 1 or 0 that the adapters
            // write.
            _tmpIsTicketOrder = _tmp != 0;
            _item.setTicketOrder(_tmpIsTicketOrder);
            final String _tmpTicketName;
            _tmpTicketName = _cursor.getString(_cursorIndexOfTicketName);
            _item.setTicketName(_tmpTicketName);
            final String _tmpTicketBeanString;
            _tmpTicketBeanString = _cursor.getString(_cursorIndexOfTicketBeanString);
            _item.setTicketBeanString(_tmpTicketBeanString);
            final double _tmpAddPrice;
            _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
            _item.setAddPrice(_tmpAddPrice);
            final int _tmpSetMealFlg;
            _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
            _item.setSetMealFlg(_tmpSetMealFlg);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final long _tmpPkgClassId;
            _tmpPkgClassId = _cursor.getLong(_cursorIndexOfPkgClassId);
            _item.setPkgClassId(_tmpPkgClassId);
            _result.add(_item);
          }
          // The list is built fresh on each compute, so observers receive a new list object after
          // every change.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this computing object is collected, because compute may
      // run it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same SQL and row mapping as queryLiveOrders, but it runs once on the caller's thread and
   * releases the query as soon as the cursor is closed.
   */
  @Override
  public List<NormalOrderBean> queryOrders() {
    final String _sql = "SELECT o.id, o.itemId, i.name, o.sizeId, o.minOrderCount, _is.name AS sizeName, o.number, o.singlePrice, o.totalPrice, o.disCountSinglePrice,o.disCountTotalPrice,o.isTicketOrder,o.ticketName,o.ticketBeanString,o.addPrice, o.setMealFlg, o.parentId, o.pkgClassId FROM order_main o " +
            " LEFT JOIN item i ON o.itemId = i.id LEFT JOIN item_size _is ON o.sizeId = _is.id AND o.itemId = _is.itemId WHERE o.setMealFlg != 2";
    // The pooled query comes from RoomSQLiteQuery.acquire and must go back through release, which
    // the finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("minOrderCount");
      final int _cursorIndexOfSizeName = _cursor.getColumnIndexOrThrow("sizeName");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSinglePrice = _cursor.getColumnIndexOrThrow("singlePrice");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
      final int _cursorIndexOfDisCountSinglePrice = _cursor.getColumnIndexOrThrow("disCountSinglePrice");
      final int _cursorIndexOfDisCountTotalPrice = _cursor.getColumnIndexOrThrow("disCountTotalPrice");
      final int _cursorIndexOfIsTicketOrder = _cursor.getColumnIndexOrThrow("isTicketOrder");
      final int _cursorIndexOfTicketName = _cursor.getColumnIndexOrThrow("ticketName");
      final int _cursorIndexOfTicketBeanString = _cursor.getColumnIndexOrThrow("ticketBeanString");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfPkgClassId = _cursor.getColumnIndexOrThrow("pkgClassId");
      final List<NormalOrderBean> _result = new ArrayList<NormalOrderBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NormalOrderBean _item;
        _item = new NormalOrderBean();
        final long _tmpId;
        // The mapping order differs from the SELECT order. Indexes come from column names, so
        // reordering the SELECT list needs no change here.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final double _tmpMinOrderCount;
        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
        _item.setMinOrderCount(_tmpMinOrderCount);
        final String _tmpSizeName;
        _tmpSizeName = _cursor.getString(_cursorIndexOfSizeName);
        _item.setSizeName(_tmpSizeName);
        final double _tmpNumber;
        _tmpNumber = _cursor.getDouble(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final double _tmpSinglePrice;
        _tmpSinglePrice = _cursor.getDouble(_cursorIndexOfSinglePrice);
        _item.setSinglePrice(_tmpSinglePrice);
        final double _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        _item.setTotalPrice(_tmpTotalPrice);
        final double _tmpDisCountSinglePrice;
        _tmpDisCountSinglePrice = _cursor.getDouble(_cursorIndexOfDisCountSinglePrice);
        _item.setDisCountSinglePrice(_tmpDisCountSinglePrice);
        final double _tmpDisCountTotalPrice;
        _tmpDisCountTotalPrice = _cursor.getDouble(_cursorIndexOfDisCountTotalPrice);
        _item.setDisCountTotalPrice(_tmpDisCountTotalPrice);
        final boolean _tmpIsTicketOrder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTicketOrder);
        _tmpIsTicketOrder = _tmp != 0;
        _item.setTicketOrder(_tmpIsTicketOrder);
        final String _tmpTicketName;
        _tmpTicketName = _cursor.getString(_cursorIndexOfTicketName);
        _item.setTicketName(_tmpTicketName);
        final String _tmpTicketBeanString;
        _tmpTicketBeanString = _cursor.getString(_cursorIndexOfTicketBeanString);
        _item.setTicketBeanString(_tmpTicketBeanString);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _item.setAddPrice(_tmpAddPrice);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final long _tmpPkgClassId;
        _tmpPkgClassId = _cursor.getLong(_cursorIndexOfPkgClassId);
        _item.setPkgClassId(_tmpPkgClassId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, then the query goes back to the pool for later acquire calls.
      // Using _statement after this point is invalid.
      _statement.release();
    }
  }

  /**
   * Same rows as queryOrders, narrowed to a single itemId. Every size of that item is returned,
   * and rows with setMealFlg 2 are still left out.
   */
  @Override
  public List<NormalOrderBean> queryOrdersByItemId(long itemId) {
    final String _sql = "SELECT o.id, o.itemId, i.name, o.sizeId, o.minOrderCount, _is.name AS sizeName, o.number, o.singlePrice, o.totalPrice, o.disCountSinglePrice,o.disCountTotalPrice,o.isTicketOrder,o.ticketName,o.ticketBeanString,o.addPrice, o.setMealFlg, o.parentId, o.pkgClassId FROM order_main o " +
            " LEFT JOIN item i ON o.itemId = i.id LEFT JOIN item_size _is ON o.sizeId = _is.id AND o.itemId = _is.itemId WHERE o.setMealFlg != 2 AND o.itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Slot 1 is the only placeholder, o.itemId = ?.
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("minOrderCount");
      final int _cursorIndexOfSizeName = _cursor.getColumnIndexOrThrow("sizeName");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSinglePrice = _cursor.getColumnIndexOrThrow("singlePrice");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
      final int _cursorIndexOfDisCountSinglePrice = _cursor.getColumnIndexOrThrow("disCountSinglePrice");
      final int _cursorIndexOfDisCountTotalPrice = _cursor.getColumnIndexOrThrow("disCountTotalPrice");
      final int _cursorIndexOfIsTicketOrder = _cursor.getColumnIndexOrThrow("isTicketOrder");
      final int _cursorIndexOfTicketName = _cursor.getColumnIndexOrThrow("ticketName");
      final int _cursorIndexOfTicketBeanString = _cursor.getColumnIndexOrThrow("ticketBeanString");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfPkgClassId = _cursor.getColumnIndexOrThrow("pkgClassId");
      final List<NormalOrderBean> _result = new ArrayList<NormalOrderBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NormalOrderBean _item;
        _item = new NormalOrderBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final double _tmpMinOrderCount;
        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
        _item.setMinOrderCount(_tmpMinOrderCount);
        final String _tmpSizeName;
        _tmpSizeName = _cursor.getString(_cursorIndexOfSizeName);
        _item.setSizeName(_tmpSizeName);
        final double _tmpNumber;
        _tmpNumber = _cursor.getDouble(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final double _tmpSinglePrice;
        _tmpSinglePrice = _cursor.getDouble(_cursorIndexOfSinglePrice);
        _item.setSinglePrice(_tmpSinglePrice);
        final double _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        _item.setTotalPrice(_tmpTotalPrice);
        final double _tmpDisCountSinglePrice;
        _tmpDisCountSinglePrice = _cursor.getDouble(_cursorIndexOfDisCountSinglePrice);
        _item.setDisCountSinglePrice(_tmpDisCountSinglePrice);
        final double _tmpDisCountTotalPrice;
        _tmpDisCountTotalPrice = _cursor.getDouble(_cursorIndexOfDisCountTotalPrice);
        _item.setDisCountTotalPrice(_tmpDisCountTotalPrice);
        final boolean _tmpIsTicketOrder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTicketOrder);
        _tmpIsTicketOrder = _tmp != 0;
        _item.setTicketOrder(_tmpIsTicketOrder);
        final String _tmpTicketName;
        _tmpTicketName = _cursor.getString(_cursorIndexOfTicketName);
        _item.setTicketName(_tmpTicketName);
        final String _tmpTicketBeanString;
        _tmpTicketBeanString = _cursor.getString(_cursorIndexOfTicketBeanString);
        _item.setTicketBeanString(_tmpTicketBeanString);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _item.setAddPrice(_tmpAddPrice);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final long _tmpPkgClassId;
        _tmpPkgClassId = _cursor.getLong(_cursorIndexOfPkgClassId);
        _item.setPkgClassId(_tmpPkgClassId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike the other joined reads this one has no setMealFlg filter, so rows with flag 2 are
   * included when their parentId matches. DISTINCT drops result rows that are identical in every
   * column, such as repeats the joins could produce when several item or item_size rows match one
   * order row.
   */
  @Override
  public List<NormalOrderBean> queryOrdersByParentId(long parentId) {
    final String _sql = "SELECT DISTINCT o.id, o.itemId, i.name, o.sizeId, o.minOrderCount, _is.name AS sizeName, o.number, o.singlePrice, o.totalPrice, o.disCountSinglePrice,o.disCountTotalPrice,o.isTicketOrder,o.ticketName,o.ticketBeanString,o.addPrice, o.setMealFlg, o.parentId, o.pkgClassId FROM order_main o " +
            " LEFT JOIN item i ON o.itemId = i.id LEFT JOIN item_size _is ON o.sizeId = _is.id AND o.itemId = _is.itemId WHERE o.parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the parentId filter. A value that no row carries gives an empty list.
    _statement.bindLong(_argIndex, parentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("minOrderCount");
      final int _cursorIndexOfSizeName = _cursor.getColumnIndexOrThrow("sizeName");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSinglePrice = _cursor.getColumnIndexOrThrow("singlePrice");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
      final int _cursorIndexOfDisCountSinglePrice = _cursor.getColumnIndexOrThrow("disCountSinglePrice");
      final int _cursorIndexOfDisCountTotalPrice = _cursor.getColumnIndexOrThrow("disCountTotalPrice");
      final int _cursorIndexOfIsTicketOrder = _cursor.getColumnIndexOrThrow("isTicketOrder");
      final int _cursorIndexOfTicketName = _cursor.getColumnIndexOrThrow("ticketName");
      final int _cursorIndexOfTicketBeanString = _cursor.getColumnIndexOrThrow("ticketBeanString");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfPkgClassId = _cursor.getColumnIndexOrThrow("pkgClassId");
      final List<NormalOrderBean> _result = new ArrayList<NormalOrderBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NormalOrderBean _item;
        _item = new NormalOrderBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final double _tmpMinOrderCount;
        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
        _item.setMinOrderCount(_tmpMinOrderCount);
        final String _tmpSizeName;
        _tmpSizeName = _cursor.getString(_cursorIndexOfSizeName);
        _item.setSizeName(_tmpSizeName);
        final double _tmpNumber;
        _tmpNumber = _cursor.getDouble(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final double _tmpSinglePrice;
        _tmpSinglePrice = _cursor.getDouble(_cursorIndexOfSinglePrice);
        _item.setSinglePrice(_tmpSinglePrice);
        final double _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        _item.setTotalPrice(_tmpTotalPrice);
        final double _tmpDisCountSinglePrice;
        _tmpDisCountSinglePrice = _cursor.getDouble(_cursorIndexOfDisCountSinglePrice);
        _item.setDisCountSinglePrice(_tmpDisCountSinglePrice);
        final double _tmpDisCountTotalPrice;
        _tmpDisCountTotalPrice = _cursor.getDouble(_cursorIndexOfDisCountTotalPrice);
        _item.setDisCountTotalPrice(_tmpDisCountTotalPrice);
        final boolean _tmpIsTicketOrder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTicketOrder);
        _tmpIsTicketOrder = _tmp != 0;
        _item.setTicketOrder(_tmpIsTicketOrder);
        final String _tmpTicketName;
        _tmpTicketName = _cursor.getString(_cursorIndexOfTicketName);
        _item.setTicketName(_tmpTicketName);
        final String _tmpTicketBeanString;
        _tmpTicketBeanString = _cursor.getString(_cursorIndexOfTicketBeanString);
        _item.setTicketBeanString(_tmpTicketBeanString);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _item.setAddPrice(_tmpAddPrice);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final long _tmpPkgClassId;
        _tmpPkgClassId = _cursor.getLong(_cursorIndexOfPkgClassId);
        _item.setPkgClassId(_tmpPkgClassId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double queryDisItemPriceByItems(long foId) {
    // Totals totalPrice for order rows whose item and size pair appears in discount_items under
    // the given foId, skipping flag 2. An order row matched by two discount_items rows for that
    // foId is counted twice. Example: listed rows of 10.0 and 6.0 plus one unlisted row give 16.0.
    final String _sql = "SELECT sum(om.totalPrice) FROM order_main om JOIN discount_items di ON om.itemId = di.detailId AND om.sizeId = di.itemSizeId WHERE di.foId = ? AND om.setMealFlg != 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, foId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      // SUM always returns one row, so moveToFirst succeeds even with no matches. The value is
      // then NULL, and getDouble reads it as 0.0, which leaves the else branch as a fallback only.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on the item's itemSystemClassId instead of the item and size pair, so every size of
   * every item in a listed class counts. An order row with no item row is dropped by the inner
   * join.
   */
  @Override
  public double queryDisItemPriceByClass(long foId) {
    final String _sql = "SELECT sum(om.totalPrice) FROM order_main om JOIN item ON om.itemId = item.id JOIN discount_items di ON item.itemSystemClassId = di.detailId WHERE di.foId = ? AND om.setMealFlg != 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, foId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Total price of rows whose setMealFlg is not 2, watched on order_main only, since the sum reads
   * no other table. Example: totals of 12.5 and 7.5 plus a flag-2 row of 3.0 give 20.0.
   */
  @Override
  public LiveData<Double> queryOrderPrice() {
    final String _sql = "SELECT SUM(totalPrice) AS price FROM order_main WHERE setMealFlg!=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Double>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Double compute() {
        if (_observer == null) {
          // Only order_main is watched, so changes to item or size tables do not trigger a
          // recompute here.
          _observer = new InvalidationTracker.Observer("order_main") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Double _result;
          if(_cursor.moveToFirst()) {
            // The isNull check keeps the empty case apart: with no qualifying rows, observers
            // receive null rather than the 0.0 the synchronous sums return.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getDouble(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release-on-collection rule as in queryLiveOrders, because compute reuses the
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Adds disCountTotalPrice only where it is positive, so values of 0 or below contribute nothing.
   * Example: 8.0, 0 and 5.5 give 13.5. No qualifying row gives 0.0 through getDouble on the NULL
   * sum.
   */
  @Override
  public double queryOrderDisCountPrice() {
    final String _sql = "SELECT SUM(disCountTotalPrice) AS vipPrice FROM order_main WHERE setMealFlg!=2 AND disCountTotalPrice > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same structure as queryOrderPrice, but it sums number. Fractional quantities add as doubles,
   * so 1.5 and 2 give 3.5, and an empty table gives null.
   */
  @Override
  public LiveData<Double> queryOrderNumber() {
    final String _sql = "SELECT SUM(number) AS price FROM order_main WHERE setMealFlg!=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Double>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Double compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("order_main") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Double _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getDouble(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Sums number for order rows whose item and size pair appears in self_guest, with no setMealFlg
   * filter. An order row matching two self_guest rows is counted twice.
   */
  @Override
  public int getDepositNumber() {
    final String _sql = "SELECT SUM(number) FROM order_main om join self_guest sg on om.itemId=sg.itemId and om.sizeId=sg.itemSizeId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt drops the fractional part of the double sum, so 2.5 plus 1 gives 3. No match
        // gives a NULL sum, read as 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the stored row without joins, so there is no name or sizeName. Only the first matching
   * row is mapped. With no ORDER BY, SQLite decides which row comes first when several share the
   * item, size and flag.
   */
  @Override
  public BaseOrderBean queryOrderBy(long itemId, long sizeId, int setMealFlg) {
    final String _sql = "SELECT * FROM order_main WHERE itemId=? AND sizeId=? AND setMealFlg=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sizeId);
    _argIndex = 3;
    // The int flag is bound with bindLong, and the comparison with the stored integer column works
    // the same way.
    _statement.bindLong(_argIndex, setMealFlg);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("minOrderCount");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
      final int _cursorIndexOfSinglePrice = _cursor.getColumnIndexOrThrow("singlePrice");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfPkgClassId = _cursor.getColumnIndexOrThrow("pkgClassId");
      final int _cursorIndexOfDisCountSinglePrice = _cursor.getColumnIndexOrThrow("disCountSinglePrice");
      final int _cursorIndexOfDisCountTotalPrice = _cursor.getColumnIndexOrThrow("disCountTotalPrice");
      final int _cursorIndexOfIsTicketOrder = _cursor.getColumnIndexOrThrow("isTicketOrder");
      final int _cursorIndexOfTicketName = _cursor.getColumnIndexOrThrow("ticketName");
      final int _cursorIndexOfTicketBeanString = _cursor.getColumnIndexOrThrow("ticketBeanString");
      final BaseOrderBean _result;
      // When moveToFirst finds no row the method returns null instead of an empty bean, so callers
      // must check for null.
      if(_cursor.moveToFirst()) {
        _result = new BaseOrderBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _result.setSizeId(_tmpSizeId);
        final double _tmpNumber;
        _tmpNumber = _cursor.getDouble(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final double _tmpMinOrderCount;
        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
        _result.setMinOrderCount(_tmpMinOrderCount);
        final double _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        _result.setTotalPrice(_tmpTotalPrice);
        final double _tmpSinglePrice;
        _tmpSinglePrice = _cursor.getDouble(_cursorIndexOfSinglePrice);
        _result.setSinglePrice(_tmpSinglePrice);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _result.setAddPrice(_tmpAddPrice);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _result.setSetMealFlg(_tmpSetMealFlg);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final long _tmpPkgClassId;
        _tmpPkgClassId = _cursor.getLong(_cursorIndexOfPkgClassId);
        _result.setPkgClassId(_tmpPkgClassId);
        final double _tmpDisCountSinglePrice;
        _tmpDisCountSinglePrice = _cursor.getDouble(_cursorIndexOfDisCountSinglePrice);
        _result.setDisCountSinglePrice(_tmpDisCountSinglePrice);
        final double _tmpDisCountTotalPrice;
        _tmpDisCountTotalPrice = _cursor.getDouble(_cursorIndexOfDisCountTotalPrice);
        _result.setDisCountTotalPrice(_tmpDisCountTotalPrice);
        final boolean _tmpIsTicketOrder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTicketOrder);
        _tmpIsTicketOrder = _tmp != 0;
        _result.setTicketOrder(_tmpIsTicketOrder);
        final String _tmpTicketName;
        _tmpTicketName = _cursor.getString(_cursorIndexOfTicketName);
        _result.setTicketName(_tmpTicketName);
        final String _tmpTicketBeanString;
        _tmpTicketBeanString = _cursor.getString(_cursorIndexOfTicketBeanString);
        _result.setTicketBeanString(_tmpTicketBeanString);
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
   * Same filter as the three-argument queryOrderBy, but every matching row is mapped. No match
   * gives an empty list.
   */
  @Override
  public List<BaseOrderBean> queryOrderListBy(long itemId, long sizeId, int setMealFlg) {
    final String _sql = "SELECT * FROM order_main WHERE itemId=? AND sizeId=? AND setMealFlg=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sizeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, setMealFlg);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("minOrderCount");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
      final int _cursorIndexOfSinglePrice = _cursor.getColumnIndexOrThrow("singlePrice");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfPkgClassId = _cursor.getColumnIndexOrThrow("pkgClassId");
      final int _cursorIndexOfDisCountSinglePrice = _cursor.getColumnIndexOrThrow("disCountSinglePrice");
      final int _cursorIndexOfDisCountTotalPrice = _cursor.getColumnIndexOrThrow("disCountTotalPrice");
      final int _cursorIndexOfIsTicketOrder = _cursor.getColumnIndexOrThrow("isTicketOrder");
      final int _cursorIndexOfTicketName = _cursor.getColumnIndexOrThrow("ticketName");
      final int _cursorIndexOfTicketBeanString = _cursor.getColumnIndexOrThrow("ticketBeanString");
      final List<BaseOrderBean> _result = new ArrayList<BaseOrderBean>(_cursor.getCount());
      // Each pass builds a fresh BaseOrderBean, so the list holds independent objects, one per
      // row.
      while(_cursor.moveToNext()) {
        final BaseOrderBean _item;
        _item = new BaseOrderBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final double _tmpNumber;
        _tmpNumber = _cursor.getDouble(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final double _tmpMinOrderCount;
        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
        _item.setMinOrderCount(_tmpMinOrderCount);
        final double _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        _item.setTotalPrice(_tmpTotalPrice);
        final double _tmpSinglePrice;
        _tmpSinglePrice = _cursor.getDouble(_cursorIndexOfSinglePrice);
        _item.setSinglePrice(_tmpSinglePrice);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _item.setAddPrice(_tmpAddPrice);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _item.setSetMealFlg(_tmpSetMealFlg);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final long _tmpPkgClassId;
        _tmpPkgClassId = _cursor.getLong(_cursorIndexOfPkgClassId);
        _item.setPkgClassId(_tmpPkgClassId);
        final double _tmpDisCountSinglePrice;
        _tmpDisCountSinglePrice = _cursor.getDouble(_cursorIndexOfDisCountSinglePrice);
        _item.setDisCountSinglePrice(_tmpDisCountSinglePrice);
        final double _tmpDisCountTotalPrice;
        _tmpDisCountTotalPrice = _cursor.getDouble(_cursorIndexOfDisCountTotalPrice);
        _item.setDisCountTotalPrice(_tmpDisCountTotalPrice);
        final boolean _tmpIsTicketOrder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTicketOrder);
        _tmpIsTicketOrder = _tmp != 0;
        _item.setTicketOrder(_tmpIsTicketOrder);
        final String _tmpTicketName;
        _tmpTicketName = _cursor.getString(_cursorIndexOfTicketName);
        _item.setTicketName(_tmpTicketName);
        final String _tmpTicketBeanString;
        _tmpTicketBeanString = _cursor.getString(_cursorIndexOfTicketBeanString);
        _item.setTicketBeanString(_tmpTicketBeanString);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Key lookup that returns null when the id is absent, for example after deleteById or
   * clearOrder.
   */
  @Override
  public BaseOrderBean queryOrderBy(long id) {
    final String _sql = "SELECT * FROM order_main WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("minOrderCount");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
      final int _cursorIndexOfSinglePrice = _cursor.getColumnIndexOrThrow("singlePrice");
      final int _cursorIndexOfAddPrice = _cursor.getColumnIndexOrThrow("addPrice");
      final int _cursorIndexOfSetMealFlg = _cursor.getColumnIndexOrThrow("setMealFlg");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfPkgClassId = _cursor.getColumnIndexOrThrow("pkgClassId");
      final int _cursorIndexOfDisCountSinglePrice = _cursor.getColumnIndexOrThrow("disCountSinglePrice");
      final int _cursorIndexOfDisCountTotalPrice = _cursor.getColumnIndexOrThrow("disCountTotalPrice");
      final int _cursorIndexOfIsTicketOrder = _cursor.getColumnIndexOrThrow("isTicketOrder");
      final int _cursorIndexOfTicketName = _cursor.getColumnIndexOrThrow("ticketName");
      final int _cursorIndexOfTicketBeanString = _cursor.getColumnIndexOrThrow("ticketBeanString");
      final BaseOrderBean _result;
      if(_cursor.moveToFirst()) {
        _result = new BaseOrderBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _result.setSizeId(_tmpSizeId);
        final double _tmpNumber;
        _tmpNumber = _cursor.getDouble(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final double _tmpMinOrderCount;
        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
        _result.setMinOrderCount(_tmpMinOrderCount);
        final double _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        _result.setTotalPrice(_tmpTotalPrice);
        final double _tmpSinglePrice;
        _tmpSinglePrice = _cursor.getDouble(_cursorIndexOfSinglePrice);
        _result.setSinglePrice(_tmpSinglePrice);
        final double _tmpAddPrice;
        _tmpAddPrice = _cursor.getDouble(_cursorIndexOfAddPrice);
        _result.setAddPrice(_tmpAddPrice);
        final int _tmpSetMealFlg;
        _tmpSetMealFlg = _cursor.getInt(_cursorIndexOfSetMealFlg);
        _result.setSetMealFlg(_tmpSetMealFlg);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final long _tmpPkgClassId;
        _tmpPkgClassId = _cursor.getLong(_cursorIndexOfPkgClassId);
        _result.setPkgClassId(_tmpPkgClassId);
        final double _tmpDisCountSinglePrice;
        _tmpDisCountSinglePrice = _cursor.getDouble(_cursorIndexOfDisCountSinglePrice);
        _result.setDisCountSinglePrice(_tmpDisCountSinglePrice);
        final double _tmpDisCountTotalPrice;
        _tmpDisCountTotalPrice = _cursor.getDouble(_cursorIndexOfDisCountTotalPrice);
        _result.setDisCountTotalPrice(_tmpDisCountTotalPrice);
        final boolean _tmpIsTicketOrder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTicketOrder);
        _tmpIsTicketOrder = _tmp != 0;
        _result.setTicketOrder(_tmpIsTicketOrder);
        final String _tmpTicketName;
        _tmpTicketName = _cursor.getString(_cursorIndexOfTicketName);
        _result.setTicketName(_tmpTicketName);
        final String _tmpTicketBeanString;
        _tmpTicketBeanString = _cursor.getString(_cursorIndexOfTicketBeanString);
        _result.setTicketBeanString(_tmpTicketBeanString);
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
   * Total quantity for one item and size across all rows, including rows with setMealFlg 2, unlike
   * queryOrderNumber. Example: rows with 2 and 1.5 give 3.5, and no match gives 0.0 from the NULL
   * sum.
   */
  @Override
  public double queryOrderedNumber(long itemId, long sizeId) {
    final String _sql = "SELECT SUM(number) FROM order_main WHERE itemId=? AND sizeId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sizeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums number over the rows carrying this id. When id is unique the result is that row's number,
   * or 0.0 when the id does not exist.
   */
  @Override
  public double queryOrderedNumber(long id) {
    final String _sql = "SELECT SUM(number) FROM order_main WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
