/*
 * Stores and looks up rows of the item_bar_code table through a Room database. The constructor
 * builds one insertion adapter and one shared DELETE statement, and every later call reuses them.
 * insertItems and clearTable each run inside their own transaction. queryItemByBarCode maps each
 * matching row, by column name, into a new ItemBarCodeBean and always closes its cursor and
 * releases its pooled query.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean;

import java.util.ArrayList;
import java.util.List;

public class ItemBarCodeDao_Impl implements ItemBarCodeDao {
  /**
   * Database that owns every transaction and cursor opened here; all three methods go through it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every batch insert: it prepares the INSERT text below once and binds one bean per
   * execution.
   */
  private final EntityInsertionAdapter __insertionAdapterOfItemBarCodeBean;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ItemBarCodeDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfItemBarCodeBean = new EntityInsertionAdapter<ItemBarCodeBean>(database) {
      @Override
      public String createQuery() {
        // This column order fixes the bind positions 1 to 6 used in bind(). nullif turns an id of
        // 0 into NULL, so a bean whose id was never set is written with a NULL id rather than 0.
        // The ABORT clause makes any constraint conflict throw.
        return "INSERT OR ABORT INTO `item_bar_code`(`id`,`itemId`,`itemName`,`sizeId`,`sizeName`,`barcode`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemBarCodeBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        // The three text fields become SQL NULL when absent, while the numeric fields are always
        // bound with bindLong.
        if (value.getItemName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemName());
        }
        stmt.bindLong(4, value.getSizeId());
        if (value.getSizeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSizeName());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBarcode());
        }
      }
    };
    // One compiled DELETE is shared across calls and handed out by acquire/release.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_bar_code";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(List<ItemBarCodeBean> items) {
    // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already inserted, so a batch is stored fully
    // or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemBarCodeBean.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so it returns to the shared pool even when the delete throws.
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
  public List<ItemBarCodeBean> queryItemByBarCode(String keyWord) {
    final String _sql = "SELECT * FROM item_bar_code WHERE barcode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword binds NULL, and barcode=NULL is never true in SQL, so null yields an empty
    // list rather than the rows without a barcode.
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
      final int _cursorIndexOfSizeName = _cursor.getColumnIndexOrThrow("sizeName");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      // Capacity is the row count. Each row becomes its own bean, so a barcode stored on three
      // rows gives three entries.
      final List<ItemBarCodeBean> _result = new ArrayList<ItemBarCodeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemBarCodeBean _item;
        _item = new ItemBarCodeBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _item.setItemName(_tmpItemName);
        final long _tmpSizeId;
        _tmpSizeId = _cursor.getLong(_cursorIndexOfSizeId);
        _item.setSizeId(_tmpSizeId);
        final String _tmpSizeName;
        _tmpSizeName = _cursor.getString(_cursorIndexOfSizeName);
        _item.setSizeName(_tmpSizeName);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        _item.setBarcode(_tmpBarcode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to its pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
