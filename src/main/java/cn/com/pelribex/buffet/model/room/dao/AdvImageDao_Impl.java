/*
 * Turns each AdvImageDao call into SQL on adv_image through the RoomDatabase it is given. The
 * insertion adapter binds one bean per row, the shared DELETE statement is borrowed and given back
 * on each call, and queryItems copies every cursor row into a new bean. Writes run inside a
 * transaction that is marked successful only after the statement finishes, so an exception leaves
 * the table as it was.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AdvImageDao_Impl implements AdvImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdvImageBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public AdvImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdvImageBean = new EntityInsertionAdapter<AdvImageBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a uid of 0 as NULL, so the column takes whatever SQLite gives it for
        // a NULL, while any other uid, say 7, is stored as given. OR ABORT makes a constraint
        // violation throw.
        return "INSERT OR ABORT INTO `adv_image`(`uid`,`id`,`seq`,`url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvImageBean value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSeq());
        // bindString does not accept null, so a missing url goes in as SQL NULL.
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM adv_image";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(List<AdvImageBean> itemList) {
    __db.beginTransaction();
    try {
      // If any bean fails, the exception skips setTransactionSuccessful, and endTransaction rolls
      // back the rows already inserted from this list.
      __insertionAdapterOfAdvImageBean.insert(itemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is shared across calls. It must go back through release even when the delete
    // throws, which is why the release sits in the finally.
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
  public List<AdvImageBean> queryItems() {
    // Beans with the same seq come back in no fixed order.
    final String _sql = "SELECT * FROM adv_image ORDER BY seq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSeq = _cursor.getColumnIndexOrThrow("seq");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final List<AdvImageBean> _result = new ArrayList<AdvImageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdvImageBean _item;
        _item = new AdvImageBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
