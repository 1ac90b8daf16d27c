/*
 * Stores item_method_group rows, each linking an itemId to a groupId with a _sequence position,
 * and lists one item's rows in _sequence order. Inserts run through a reusable adapter and
 * deletion through a shared DELETE statement, each inside its own transaction. The lookup maps
 * rows by column name and always closes its cursor and releases its pooled query.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemMethodGroupDao_Impl implements ItemMethodGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfItemMethodGroup;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ItemMethodGroupDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfItemMethodGroup = new EntityInsertionAdapter<ItemMethodGroup>(database) {
      @Override
      public String createQuery() {
        // No nullif is applied here, so all three values, zeros included, are stored exactly as
        // given. A constraint conflict aborts and throws.
        return "INSERT OR ABORT INTO `item_method_group`(`itemId`,`groupId`,`_sequence`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemMethodGroup value) {
        stmt.bindLong(1, value.getItemId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getSequence());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_method_group";
        return _query;
      }
    };
  }

  @Override
  public void insertItemGroups(List<ItemMethodGroup> group) {
    // A thrown conflict skips setTransactionSuccessful, so endTransaction rolls back the whole
    // list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemMethodGroup.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is always handed back.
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
  public List<ItemMethodGroup> getGroupsByItem(long itemId) {
    // Rows for other items are filtered out in SQL, so an item with no rows yields an empty list.
    final String _sql = "SELECT * FROM item_method_group WHERE itemId=? ORDER BY _sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final List<ItemMethodGroup> _result = new ArrayList<ItemMethodGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemMethodGroup _item;
        _item = new ItemMethodGroup();
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpSequence;
        // _sequence is read with getInt, while both ids are read with getLong.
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
