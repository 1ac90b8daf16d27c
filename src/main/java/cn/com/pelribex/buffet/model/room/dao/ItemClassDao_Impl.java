/*
 * Reads and writes item category rows in the item_class table through a Room database. It also
 * answers which category ids still have items that are not sold out, by joining class_items and
 * item. Inserts go through one reusable adapter and clearing through one shared DELETE, each in
 * its own transaction. Each of the three queries acquires a pooled query, maps rows by column name
 * into ItemClassBean or Long values, and releases the query and cursor in a finally block.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;

import java.util.ArrayList;
import java.util.List;

public class ItemClassDao_Impl implements ItemClassDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfItemClassBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ItemClassDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfItemClassBean = new EntityInsertionAdapter<ItemClassBean>(database) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list: uid, id, _sequence, name, imgurl. Only uid
        // passes through nullif, so a uid of 0 is written as NULL while an id of 0 is kept as 0.
        return "INSERT OR ABORT INTO `item_class`(`uid`,`id`,`_sequence`,`name`,`imgurl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemClassBean value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSequence());
        // name and imgurl are nullable text and become SQL NULL when absent.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getImgurl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgurl());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_class";
        return _query;
      }
    };
  }

  @Override
  public void insertItemClasses(List<ItemClassBean> classes) {
    // One transaction per list. A conflict raised by INSERT OR ABORT leaves the transaction
    // unmarked, so endTransaction discards every row of that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemClassBean.insert(classes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is acquired before and released after the transaction, in finally, so the
    // shared statement goes back whether or not the delete succeeds.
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
  public ItemClassBean queryById(long id) {
    // Matches on id, not uid. If several rows share an id, only the first row the cursor returns
    // is mapped, and with no match the method returns null.
    final String _sql = "SELECT * FROM item_class WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final ItemClassBean _result;
      if(_cursor.moveToFirst()) {
        _result = new ItemClassBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _result.setImgurl(_tmpImgurl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemClassBean> queryItems() {
    // Sorting by _sequence sets the returned order. An empty table yields an empty list, never
    // null.
    final String _sql = "SELECT * FROM item_class ORDER BY _sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("_sequence");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final List<ItemClassBean> _result = new ArrayList<ItemClassBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemClassBean _item;
        _item = new ItemClassBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.setImgurl(_tmpImgurl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> queryVisibleClassIds() {
    // The joins keep only categories linked through class_items to at least one item, and sellOut
    // != 1 drops sold-out items. A NULL sellOut also fails that test, so those items are dropped
    // too. GROUP BY collapses a category's many matching items to one id: category 5 with three
    // unsold items appears once.
    final String _sql = "SELECT ic.id FROM item_class ic JOIN class_items ci ON ic.id=ci.classId JOIN item i ON ci.itemId=i.id WHERE i.sellOut != 1 GROUP BY ic.id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Rows are read from column 0 because the query selects a single column.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL in the result column is kept as a null element instead of being skipped.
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
}
