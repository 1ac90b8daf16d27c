/*
 * Stores and reads the order_method rows that link a method to an order through order_seq_id.
 * Inserts and the three deletes each run in a transaction on the shared RoomDatabase. The read
 * runs a single query and maps each cursor row into a new OrderMethodBean. The delete by parent
 * order finds its rows through order_main, so it must run while those order_main rows still exist.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class OrderMethodDao_Impl implements OrderMethodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOrderMethodBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentOrderId;

  public OrderMethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderMethodBean = new EntityInsertionAdapter<OrderMethodBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so beans left with uid 0 reach the table with a NULL
        // key instead of 0; any other uid is inserted as given.
        return "INSERT OR ABORT INTO `order_method`(`uid`,`order_seq_id`,`itemId`,`method_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderMethodBean value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getOrderSeqId());
        stmt.bindLong(3, value.getItemId());
        stmt.bindLong(4, value.getMethodId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_method";
        return _query;
      }
    };
    // Holds one compiled DELETE keyed on order_seq_id, which every deleteByOrderId call reuses
    // through acquire and release.
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_method WHERE order_seq_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByParentOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery collects the ids of all order_main rows whose parentId matches and removes
        // the method rows of each of those child orders. The order_main rows themselves are
        // untouched, so calling this after they are deleted removes nothing.
        final String _query = "DELETE FROM order_method WHERE order_seq_id IN (SELECT id FROM order_main WHERE parentId=?)";
        return _query;
      }
    };
  }

  @Override
  public void insertMethods(List<OrderMethodBean> list) {
    __db.beginTransaction();
    try {
      // With INSERT OR ABORT a conflicting row throws here, skipping setTransactionSuccessful, so
      // endTransaction rolls back the whole list.
      __insertionAdapterOfOrderMethodBean.insert(list);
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
  public void deleteByOrderId(long orderId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    __db.beginTransaction();
    try {
      // Binding happens after acquire and inside try, so the statement is still released if
      // binding or execution throws.
      _stmt.bindLong(1, orderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOrderId.release(_stmt);
    }
  }

  @Override
  public void deleteByParentOrderId(long parentOrderId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentOrderId.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, parentOrderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByParentOrderId.release(_stmt);
    }
  }

  @Override
  public List<OrderMethodBean> queryOrderMethods(long orderId) {
    final String _sql = "SELECT * FROM order_method WHERE order_seq_id=?";
    // Takes a pooled query with one bind slot; it is released only after the cursor is closed in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfOrderSeqId = _cursor.getColumnIndexOrThrow("order_seq_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfMethodId = _cursor.getColumnIndexOrThrow("method_id");
      // Column indexes are looked up once by name before the loop, and getColumnIndexOrThrow fails
      // fast if the result lacks any of the four columns. The list is sized from the row count and
      // stays empty when the order has no methods.
      final List<OrderMethodBean> _result = new ArrayList<OrderMethodBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderMethodBean _item;
        _item = new OrderMethodBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpOrderSeqId;
        _tmpOrderSeqId = _cursor.getLong(_cursorIndexOfOrderSeqId);
        _item.setOrderSeqId(_tmpOrderSeqId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final long _tmpMethodId;
        _tmpMethodId = _cursor.getLong(_cursorIndexOfMethodId);
        _item.setMethodId(_tmpMethodId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
