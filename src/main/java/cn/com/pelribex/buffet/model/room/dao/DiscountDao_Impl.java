/*
 * Implements DiscountDao on a RoomDatabase. Two insertion adapters write lists of Discount and
 * DiscountItem rows, and two shared statements empty the discount and discount_items tables. Every
 * public method runs its work inside a single transaction that commits only when
 * setTransactionSuccessful is reached. The two clear methods also take a pooled statement before
 * the transaction and hand it back in finally.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import cn.com.pelribex.buffet.model.room.entity.Discount;
import cn.com.pelribex.buffet.model.room.entity.DiscountItem;

import java.util.List;

@SuppressWarnings("unchecked")
public class DiscountDao_Impl implements DiscountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDiscount;

  private final EntityInsertionAdapter __insertionAdapterOfDiscountItem;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfClearDiscountItemTable;

  public DiscountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscount = new EntityInsertionAdapter<Discount>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uniqueId of 0 into NULL, so SQLite assigns a fresh rowid: a
        // Discount whose uniqueId was never set gets a new number, while one with uniqueId 5 is
        // stored as 5. With OR ABORT, inserting a key that already exists raises an error instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `discount`(`uniqueId`,`foId`,`foName`,`fullSale`,`offSale`,`ruleType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Discount value) {
        stmt.bindLong(1, value.getUniqueId());
        stmt.bindLong(2, value.getFoId());
        // foName is the only nullable column here; a null value must go through bindNull, because
        // bindString does not accept null.
        if (value.getFoName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFoName());
        }
        stmt.bindDouble(4, value.getFullSale());
        stmt.bindDouble(5, value.getOffSale());
        stmt.bindLong(6, value.getRuleType());
      }
    };
    this.__insertionAdapterOfDiscountItem = new EntityInsertionAdapter<DiscountItem>(__db) {
      @Override
      public String createQuery() {
        // This insert has no nullif, because the three columns together form the key; inserting
        // the same (foId, detailId, itemSizeId) twice aborts.
        return "INSERT OR ABORT INTO `discount_items`(`foId`,`detailId`,`itemSizeId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountItem value) {
        stmt.bindLong(1, value.getFoId());
        stmt.bindLong(2, value.getDetailId());
        stmt.bindLong(3, value.getItemSizeId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount";
        return _query;
      }
    };
    this.__preparedStmtOfClearDiscountItemTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount_items";
        return _query;
      }
    };
  }

  @Override
  public void insertDiscounts(List<Discount> discounts) {
    // The whole list goes into one transaction, so if any row fails, endTransaction runs without
    // the success mark and none of the rows from this call are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscount.insert(discounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDiscountItems(List<DiscountItem> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscountItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is taken from the shared pool before the transaction starts and is released
    // only after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // The statement has no WHERE clause, so every discount rule is removed; discount_items is
      // emptied only by clearDiscountItemTable.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public void clearDiscountItemTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDiscountItemTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDiscountItemTable.release(_stmt);
    }
  }
}
