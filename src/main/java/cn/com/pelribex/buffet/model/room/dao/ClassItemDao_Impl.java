/*
 * Runs ClassItemDao's two writes on class_items through the given RoomDatabase, each in its own
 * transaction. insertItems binds every row through the adapter, and clearTable borrows the shared
 * DELETE and returns it in finally.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import cn.com.pelribex.buffet.model.room.entity.ClassItem;

import java.util.List;

@SuppressWarnings("unchecked")
public class ClassItemDao_Impl implements ClassItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfClassItem;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ClassItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClassItem = new EntityInsertionAdapter<ClassItem>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here: classId, itemId and sequence go in as given. OR ABORT turns any
        // constraint violation into an exception, which rolls back the whole list.
        return "INSERT OR ABORT INTO `class_items`(`classId`,`itemId`,`sequence`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClassItem value) {
        stmt.bindLong(1, value.getClassId());
        stmt.bindLong(2, value.getItemId());
        stmt.bindLong(3, value.getSequence());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The DELETE has no WHERE clause, so every row goes; the rows of one class cannot be
        // cleared on their own.
        final String _query = "DELETE FROM class_items";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(List<ClassItem> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfClassItem.insert(items);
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
}
