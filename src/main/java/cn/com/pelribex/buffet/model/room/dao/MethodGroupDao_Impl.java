/*
 * Implements MethodGroupDao over the `method_group` table, using a join through
 * `item_method_group` to find the groups linked to an item. Inserts and the full-table DELETE run
 * in transactions, using objects prepared once in the constructor. The lookup maps each joined row
 * into a new MethodGroup and closes the cursor and releases the pooled query on every exit.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.MethodGroup;

import java.util.ArrayList;
import java.util.List;

public class MethodGroupDao_Impl implements MethodGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMethodGroup;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public MethodGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMethodGroup = new EntityInsertionAdapter<MethodGroup>(__db) {
      @Override
      public String createQuery() {
        // Unlike the method and language inserts, groupId is bound as given with no nullif, so a
        // groupId of 0 is stored as 0. Under OR ABORT, a constraint clash throws and rolls back
        // the whole list in insertGroups.
        return "INSERT OR ABORT INTO `method_group`(`groupId`,`groupName`,`singleFlg`,`isNeed`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MethodGroup value) {
        stmt.bindLong(1, value.getGroupId());
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        stmt.bindLong(3, value.getSingleFlg());
        stmt.bindLong(4, value.getIsNeed());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM method_group";
        return _query;
      }
    };
  }

  @Override
  public void insertGroups(List<MethodGroup> groups) {
    // The rows of the list commit together or not at all, since a throw skips
    // setTransactionSuccessful before endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMethodGroup.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The shared DELETE is acquired before the transaction and released after it ends, including
    // when the delete throws.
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
  public List<MethodGroup> getGroupsByItem(long itemId) {
    // mg.* limits the cursor to method_group columns, which are the four fields mapped below. If
    // the link table lists the same groupId twice for the item, that group appears twice in the
    // list. An item with no links gives an empty list.
    final String _sql = "SELECT mg.* FROM item_method_group img JOIN method_group mg ON img.groupId = mg.groupId WHERE img.itemId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfSingleFlg = _cursor.getColumnIndexOrThrow("singleFlg");
      final int _cursorIndexOfIsNeed = _cursor.getColumnIndexOrThrow("isNeed");
      // Presized from the row count; when nothing matches, the loop is skipped and the empty list
      // is returned.
      final List<MethodGroup> _result = new ArrayList<MethodGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MethodGroup _item;
        _item = new MethodGroup();
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setSingleFlg(_cursor.getInt(_cursorIndexOfSingleFlg));
        _item.setIsNeed(_cursor.getInt(_cursorIndexOfIsNeed));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
