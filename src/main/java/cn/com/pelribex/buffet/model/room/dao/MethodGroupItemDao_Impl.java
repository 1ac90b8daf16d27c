/*
 * Writes rows of the method_group_item table through a Room database: a batch insert of
 * MethodGroupItem beans and a statement that empties the table. Both operations run inside a
 * database transaction that commits only if setTransactionSuccessful is reached. A failure partway
 * therefore leaves the table as it was before the call.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import cn.com.pelribex.buffet.model.room.entity.MethodGroupItem;

import java.util.List;

@SuppressWarnings("unchecked")
public class MethodGroupItemDao_Impl implements MethodGroupItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMethodGroupItem;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public MethodGroupItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds methodId, groupId and sequence to the three placeholders in that order, with no nullif
    // on any of them. INSERT OR ABORT makes a constraint conflict throw, which skips the commit in
    // insertMethods and rolls back every row of that batch.
    this.__insertionAdapterOfMethodGroupItem = new EntityInsertionAdapter<MethodGroupItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `method_group_item`(`methodId`,`groupId`,`_sequence`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MethodGroupItem value) {
        stmt.bindLong(1, value.getMethodId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getSequence());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM method_group_item";
        return _query;
      }
    };
  }

  @Override
  public void insertMethods(List<MethodGroupItem> itemList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMethodGroupItem.insert(itemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The shared statement is acquired before the transaction and released in finally, so the
    // compiled DELETE goes back for reuse by the next call even if execution throws.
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
