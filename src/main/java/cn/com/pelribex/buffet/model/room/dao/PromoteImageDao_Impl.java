/*
 * Keeps the promote_image table of image urls. Bulk insert and clear run inside transactions,
 * queryItems lists rows sorted by seq, and countAll returns the row count. Clearing and inserting
 * are separate transactions, so replacing the rows with a clear followed by an insert leaves a
 * moment when queries see an empty table.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.PromoteImageBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PromoteImageDao_Impl implements PromoteImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPromoteImageBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public PromoteImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromoteImageBean = new EntityInsertionAdapter<PromoteImageBean>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 is written as NULL through nullif; seq and url fill the remaining
        // placeholders in that order.
        return "INSERT OR ABORT INTO `promote_image`(`uid`,`seq`,`url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PromoteImageBean value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSeq());
        // A null url is bound as SQL NULL because bindString does not accept null; queryItems
        // reads it back as a null string.
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from promote_image";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(List<PromoteImageBean> itemList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPromoteImageBean.insert(itemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is acquired before the transaction and released in finally, so the shared
    // DELETE returns for reuse even if execution throws.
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
  public List<PromoteImageBean> queryItems() {
    // Rows come back in ascending seq order; rows with equal seq have no defined order between
    // them.
    final String _sql = "SELECT * FROM promote_image ORDER BY seq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSeq = _cursor.getColumnIndexOrThrow("seq");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      // Each row becomes a new bean with uid, seq and url copied over. An empty table yields an
      // empty list, not null.
      final List<PromoteImageBean> _result = new ArrayList<PromoteImageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PromoteImageBean _item;
        _item = new PromoteImageBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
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

  @Override
  public int countAll() {
    final String _sql = "SELECT count(*) FROM promote_image";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always produces one row, so the 0 branch only guards against an unexpected empty
      // cursor; with three stored images the result is 3.
      if(_cursor.moveToFirst()) {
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
}
