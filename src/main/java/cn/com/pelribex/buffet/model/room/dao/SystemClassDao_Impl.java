/*
 * Persists and looks up system item classes in the item_system_class table through one shared
 * RoomDatabase. The constructor builds a reusable insert adapter and a DELETE statement once. Bulk
 * insert and clear each run them inside their own transaction. queryById builds a pooled query per
 * call and maps at most one row into a SystemClassBean, returning null when the id is absent.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.SystemClassBean;

import java.util.List;

@SuppressWarnings("unchecked")
public class SystemClassDao_Impl implements SystemClassDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSystemClassBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SystemClassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSystemClassBean = new EntityInsertionAdapter<SystemClassBean>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a uid of 0 as NULL, so a bean whose uid was never set is not saved under
        // 0. OR ABORT throws on a constraint clash.
        return "INSERT OR ABORT INTO `item_system_class`(`uid`,`id`,`_sequence`,`name`,`imgurl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemClassBean value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSequence());
        // name and imgurl are the two nullable text fields. Each is bound as SQL NULL when null,
        // since bindString is only given real strings.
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
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_system_class";
        return _query;
      }
    };
  }

  @Override
  public void insertItemClasses(List<SystemClassBean> classBeans) {
    // A failure on any bean rolls back every bean from this call, because setTransactionSuccessful
    // is skipped before endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSystemClassBean.insert(classBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The shared DELETE statement is returned in finally after the transaction ends, even when the
    // delete throws.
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
  public SystemClassBean queryById(long id) {
    // If several rows share the id, only the first is read, with no ORDER BY to decide which.
    final String _sql = "SELECT * FROM item_system_class WHERE id=?";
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
      final SystemClassBean _result;
      if(_cursor.moveToFirst()) {
        _result = new SystemClassBean();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        // _sequence is read as a long here, matching bindLong on insert.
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
        // An unknown id returns null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
