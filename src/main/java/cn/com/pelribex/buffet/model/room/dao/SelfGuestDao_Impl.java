/*
 * Stores self_guest rows that tie a people type to an item and size, and looks one up by that item
 * and size pair. Insert and clear each commit in their own transaction. queryItem maps at most one
 * cursor row into a SelfGuestBean.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.SelfGuestBean;

import java.util.List;

@SuppressWarnings("unchecked")
public class SelfGuestDao_Impl implements SelfGuestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSelfGuestBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SelfGuestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelfGuestBean = new EntityInsertionAdapter<SelfGuestBean>(__db) {
      @Override
      public String createQuery() {
        // uniqueId goes through nullif, so 0 is written as NULL; the other five columns take their
        // values in the order bind supplies them.
        return "INSERT OR ABORT INTO `self_guest`(`uniqueId`,`peopleTypename`,`peopleTypeId`,`peopleTypecode`,`itemId`,`itemSizeId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelfGuestBean value) {
        stmt.bindLong(1, value.getUniqueId());
        // The two string fields may be null and are then bound as SQL NULL, because bindString
        // cannot take null; the numeric fields are always bound as longs.
        if (value.getPeopleTypename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPeopleTypename());
        }
        stmt.bindLong(3, value.getPeopleTypeId());
        if (value.getPeopleTypecode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPeopleTypecode());
        }
        stmt.bindLong(5, value.getItemId());
        stmt.bindLong(6, value.getItemSizeId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM self_guest";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(List<SelfGuestBean> itemList) {
    __db.beginTransaction();
    try {
      // Any failing row throws before the commit call, so the transaction is rolled back and none
      // of the list is kept.
      __insertionAdapterOfSelfGuestBean.insert(itemList);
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
  public SelfGuestBean queryItem(long itemId, long itemSizeId) {
    final String _sql = "SELECT * FROM self_guest where itemId=? and itemSizeId=?";
    // Two bind slots: itemId fills the first placeholder and itemSizeId the second, matching their
    // order in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemSizeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
      final int _cursorIndexOfPeopleTypename = _cursor.getColumnIndexOrThrow("peopleTypename");
      final int _cursorIndexOfPeopleTypeId = _cursor.getColumnIndexOrThrow("peopleTypeId");
      final int _cursorIndexOfPeopleTypecode = _cursor.getColumnIndexOrThrow("peopleTypecode");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemSizeId = _cursor.getColumnIndexOrThrow("itemSizeId");
      final SelfGuestBean _result;
      // Only the first matching row is read. If several rows share the item and size, the rest are
      // ignored, and which row comes first is not fixed because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new SelfGuestBean();
        final long _tmpUniqueId;
        _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpPeopleTypename;
        _tmpPeopleTypename = _cursor.getString(_cursorIndexOfPeopleTypename);
        _result.setPeopleTypename(_tmpPeopleTypename);
        final long _tmpPeopleTypeId;
        _tmpPeopleTypeId = _cursor.getLong(_cursorIndexOfPeopleTypeId);
        _result.setPeopleTypeId(_tmpPeopleTypeId);
        final String _tmpPeopleTypecode;
        _tmpPeopleTypecode = _cursor.getString(_cursorIndexOfPeopleTypecode);
        _result.setPeopleTypecode(_tmpPeopleTypecode);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final long _tmpItemSizeId;
        _tmpItemSizeId = _cursor.getLong(_cursorIndexOfItemSizeId);
        _result.setItemSizeId(_tmpItemSizeId);
      } else {
        // No match returns null rather than an empty bean, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query keeps the statement from being reused
      // while it is still open.
      _cursor.close();
      _statement.release();
    }
  }
}
