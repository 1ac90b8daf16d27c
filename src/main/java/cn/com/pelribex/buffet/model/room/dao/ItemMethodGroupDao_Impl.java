package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.room.c;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemMethodGroupDao_Impl implements ItemMethodGroupDao {
  private final f __db;

  private final c __insertionAdapterOfItemMethodGroup;

  private final j __preparedStmtOfClearTable;

  public ItemMethodGroupDao_Impl(f database) {
    this.__db = database;
    this.__insertionAdapterOfItemMethodGroup = new c<ItemMethodGroup>(database) {
      @Override
      public String createQuery() {
        // There is no nullif here: itemId, groupId and _sequence are stored exactly as given, and
        // a clash with any key or unique constraint aborts the insert.
        return "INSERT OR ABORT INTO `item_method_group`(`itemId`,`groupId`,`_sequence`) VALUES (?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, ItemMethodGroup value) {
        stmt.a(1, value.getItemId());
        stmt.a(2, value.getGroupId());
        stmt.a(3, value.getSequence());
      }
    };
    this.__preparedStmtOfClearTable = new j(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_method_group";
        return _query;
      }
    };
  }

  @Override
  public void insertItemGroups(List<ItemMethodGroup> group) {
    __db.beginTransaction();
    try {
      // A failing row skips setTransactionSuccessful, so the transaction ends unmarked.
      __insertionAdapterOfItemMethodGroup.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    final android.arch.persistence.a.f _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before the statement is released. Both are in finally, so a failed
      // delete still frees the statement.
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<ItemMethodGroup> getGroupsByItem(long itemId) {
    // Only rows for this itemId, in _sequence order; ties have no fixed order.
    final String _sql = "SELECT * FROM item_method_group WHERE itemId=? ORDER BY _sequence";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, itemId);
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
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
