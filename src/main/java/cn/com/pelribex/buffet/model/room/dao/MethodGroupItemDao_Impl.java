package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.room.c;
import android.arch.persistence.room.f;
import android.arch.persistence.room.j;

import cn.com.pelribex.buffet.model.room.entity.MethodGroupItem;

import java.util.List;

@SuppressWarnings("unchecked")
public class MethodGroupItemDao_Impl implements MethodGroupItemDao {
  private final f __db;

  private final c __insertionAdapterOfMethodGroupItem;

  private final j __preparedStmtOfClearTable;

  public MethodGroupItemDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfMethodGroupItem = new c<MethodGroupItem>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list: methodId 1, groupId 2, _sequence 3. There is no
        // nullif here, so a value of 0 is stored as 0.
        return "INSERT OR ABORT INTO `method_group_item`(`methodId`,`groupId`,`_sequence`) VALUES (?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, MethodGroupItem value) {
        stmt.a(1, value.getMethodId());
        stmt.a(2, value.getGroupId());
        stmt.a(3, value.getSequence());
      }
    };
    this.__preparedStmtOfClearTable = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM method_group_item";
        return _query;
      }
    };
  }

  @Override
  public void insertMethods(List<MethodGroupItem> itemList) {
    // INSERT OR ABORT throws on a constraint clash, so one bad row skips setTransactionSuccessful
    // for the whole list.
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
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even if the delete throws.
    final android.arch.persistence.a.f _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }
}
