/*
 * Maintains the recommend table and finds the recommendations whose item and size match rows
 * already in order_main. Insert and clear each run in their own transaction. The lookup joins the
 * two tables and maps every grouped row into a RecommendItem.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.RecommendItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RecommendItemDao_Impl implements RecommendItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRecommendItem;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public RecommendItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendItem = new EntityInsertionAdapter<RecommendItem>(__db) {
      @Override
      public String createQuery() {
        // id is inserted as given, unlike the tables that map 0 to NULL. A constraint conflict
        // throws, and insertItems then rolls back the whole list.
        return "INSERT OR ABORT INTO `recommend`(`id`,`sizeId`,`itemId`,`itemSizeId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSizeId());
        stmt.bindLong(3, value.getItemId());
        stmt.bindLong(4, value.getItemSizeId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recommend";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(List<RecommendItem> itemList) {
    __db.beginTransaction();
    try {
      // A conflicting row throws out of insert before setTransactionSuccessful, so endTransaction
      // discards every row of the batch.
      __insertionAdapterOfRecommendItem.insert(itemList);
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

  @Override
  public List<RecommendItem> findRecommendItems() {
    // The join pairs each order_main row with the recommend rows that have the same itemId and
    // whose itemSizeId equals the order's sizeId. Grouping by r.id and r.sizeId folds duplicates:
    // two orders of item 5 size 2 that both match recommend row id 9 sizeId 3 give one result, not
    // two.
    final String _sql = "select r.* from order_main om join recommend r on om.itemId=r.itemId and om.sizeId=r.itemSizeId group by r.id, r.sizeId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemSizeId = _cursor.getColumnIndexOrThrow("itemSizeId");
      // An empty order_main, or no matching pair, gives an empty list.
      final List<RecommendItem> _result = new ArrayList<RecommendItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecommendItem _item;
        _item = new RecommendItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final long _tmpItemSizeId;
        _tmpItemSizeId = _cursor.getLong(_cursorIndexOfItemSizeId);
        _item.setItemSizeId(_tmpItemSizeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
