package cn.com.pelribex.buffet.model.room;

import android.arch.persistence.room.d;
import android.arch.persistence.room.h;

import cn.com.pelribex.buffet.model.room.dao.AdvImageDao;
import cn.com.pelribex.buffet.model.room.dao.AdvImageDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.ClassItemDao;
import cn.com.pelribex.buffet.model.room.dao.ClassItemDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.CommonMethodDao;
import cn.com.pelribex.buffet.model.room.dao.CommonMethodDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.DiscountDao;
import cn.com.pelribex.buffet.model.room.dao.DiscountDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.ItemBarCodeDao;
import cn.com.pelribex.buffet.model.room.dao.ItemBarCodeDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.ItemClassDao;
import cn.com.pelribex.buffet.model.room.dao.ItemClassDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.ItemDao;
import cn.com.pelribex.buffet.model.room.dao.ItemDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.ItemMethodGroupDao;
import cn.com.pelribex.buffet.model.room.dao.ItemMethodGroupDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.ItemSizeDao;
import cn.com.pelribex.buffet.model.room.dao.ItemSizeDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.LanguageDao;
import cn.com.pelribex.buffet.model.room.dao.LanguageDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.MethodDao;
import cn.com.pelribex.buffet.model.room.dao.MethodDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.MethodGroupDao;
import cn.com.pelribex.buffet.model.room.dao.MethodGroupDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.MethodGroupItemDao;
import cn.com.pelribex.buffet.model.room.dao.MethodGroupItemDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.OrderDao;
import cn.com.pelribex.buffet.model.room.dao.OrderDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.OrderMethodDao;
import cn.com.pelribex.buffet.model.room.dao.OrderMethodDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.PromoteImageDao;
import cn.com.pelribex.buffet.model.room.dao.PromoteImageDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.RecommendItemDao;
import cn.com.pelribex.buffet.model.room.dao.RecommendItemDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.SelfGuestDao;
import cn.com.pelribex.buffet.model.room.dao.SelfGuestDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.SetmealGroupDao;
import cn.com.pelribex.buffet.model.room.dao.SetmealGroupDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.SetmealItemDao;
import cn.com.pelribex.buffet.model.room.dao.SetmealItemDao_Impl;
import cn.com.pelribex.buffet.model.room.dao.SystemClassDao;
import cn.com.pelribex.buffet.model.room.dao.SystemClassDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Database with 22 tables and one getter per DAO. Each DAO is built lazily, at most once per
 * instance, and cached in its field.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Every DAO field is volatile because the getters read it outside the lock. Without volatile,
   * the Java memory model would let another thread see the non-null reference before the
   * constructor's writes are visible, and so use a half-built DAO. The fields are private, start
   * null, are set at most once, and are never cleared.
   */
  private volatile AdvImageDao _advImageDao;

  private volatile ItemClassDao _itemClassDao;

  private volatile ItemDao _itemDao;

  private volatile ItemSizeDao _itemSizeDao;

  private volatile MethodDao _methodDao;

  private volatile PromoteImageDao _promoteImageDao;

  private volatile SetmealGroupDao _setmealGroupDao;

  private volatile SetmealItemDao _setmealItemDao;

  private volatile SystemClassDao _systemClassDao;

  private volatile OrderDao _orderDao;

  private volatile OrderMethodDao _orderMethodDao;

  private volatile CommonMethodDao _commonMethodDao;

  private volatile ItemMethodGroupDao _itemMethodGroupDao;

  private volatile MethodGroupDao _methodGroupDao;

  private volatile MethodGroupItemDao _methodGroupItemDao;

  private volatile ClassItemDao _classItemDao;

  private volatile DiscountDao _discountDao;

  private volatile RecommendItemDao _recommendItemDao;

  private volatile LanguageDao _languageDao;

  private volatile SelfGuestDao _selfGuestDao;

  private volatile ItemBarCodeDao _itemBarCodeDao;

  /**
   * Builds the helper whose callback creates, drops, opens and validates the 22 tables below.
   */
  @Override
  protected android.arch.persistence.a.c createOpenHelper(android.arch.persistence.room.a_2 configuration) {
    // The string passed with this callback after its closing brace is the same literal that
    // createAllTables writes into room_master_table. The two must stay identical. Changing a
    // CREATE statement also means changing the matching column map in validateMigration and the
    // table lists in dropAllTables and createInvalidationTracker.
    final h _openHelper = new h(configuration, new h.a_2(17) {
      @Override
      public void createAllTables(android.arch.persistence.a.b_2 _db) {
        // adv_image likewise keeps a non-unique id next to its autoincrement uid key. Only url may
        // be NULL.
        _db.c("CREATE TABLE IF NOT EXISTS `adv_image` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `url` TEXT)");
        // order_main keys on id rather than uid. Its quantities and prices are REAL, stored as
        // IEEE doubles, so 0.1 + 0.2 reads back as 0.30000000000000004, not 0.3. ticketName and
        // ticketBeanString are the only nullable columns; a NULL in any other column fails the
        // insert.
        _db.c("CREATE TABLE IF NOT EXISTS `order_main` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `number` REAL NOT NULL, `minOrderCount` REAL NOT NULL, `totalPrice` REAL NOT NULL, `singlePrice` REAL NOT NULL, `addPrice` REAL NOT NULL, `setMealFlg` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `pkgClassId` INTEGER NOT NULL, `disCountSinglePrice` REAL NOT NULL, `disCountTotalPrice` REAL NOT NULL, `isTicketOrder` INTEGER NOT NULL, `ticketName` TEXT, `ticketBeanString` TEXT)");
        // item keeps its own id alongside the autoincrement uid. id has no UNIQUE constraint or
        // index, so several rows may share one id value.
        _db.c("CREATE TABLE IF NOT EXISTS `item` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `itemClassId` INTEGER NOT NULL, `itemSystemClassId` INTEGER NOT NULL, `unitId` INTEGER NOT NULL, `unitName` TEXT, `imgurl` TEXT, `imgurlVer` TEXT, `price` REAL NOT NULL, `priceVip` REAL NOT NULL, `qrCode` TEXT, `promotePrice` REAL NOT NULL, `sellLimit` REAL NOT NULL, `sellOut` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, `setMealFlg` INTEGER NOT NULL, `isMultiSelect` INTEGER NOT NULL, `enableSize` INTEGER NOT NULL, `minAddQty` REAL NOT NULL, `maxAddQty` REAL NOT NULL, `isBarCodeScaleItemCount` INTEGER NOT NULL, `isWeighed` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `item_class` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, `name` TEXT, `imgurl` TEXT)");
        // The composite key (classId, itemId) lets a class hold an item only once. A plain insert
        // of an existing pair fails with a constraint error.
        _db.c("CREATE TABLE IF NOT EXISTS `class_items` (`classId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`classId`, `itemId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `item_size` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `name` TEXT, `_default` INTEGER NOT NULL, `price` REAL NOT NULL, `priceVip` REAL NOT NULL, `promotePrice` REAL NOT NULL, `_sequence` INTEGER NOT NULL, `sellout` INTEGER NOT NULL, `_limit` REAL NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `method` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `name` TEXT, `makeFee` REAL NOT NULL, `feeType` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `order_method` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_seq_id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `method_id` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `promote_image` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seq` INTEGER NOT NULL, `url` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS `setmeal_group` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `maxQty` REAL NOT NULL, `minQty` REAL NOT NULL, `_sequence` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `setmeal_item` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `setmealItemId` INTEGER NOT NULL, `setmealGroupId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `required` INTEGER NOT NULL, `defaultQty` REAL NOT NULL, `addPrice` REAL NOT NULL, `addPriceByQty` INTEGER NOT NULL, `maxLimitQty` REAL NOT NULL, `_sequence` INTEGER NOT NULL, `apportionFlg` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `item_system_class` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, `name` TEXT, `imgurl` TEXT)");
        // method_all uses id itself as the primary key, unlike method, which keys on uid and
        // accepts repeated id values.
        _db.c("CREATE TABLE IF NOT EXISTS `method_all` (`id` INTEGER NOT NULL, `name` TEXT, `makeFee` REAL NOT NULL, `feeType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `item_method_group` (`itemId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, PRIMARY KEY(`itemId`, `groupId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `method_group` (`groupId` INTEGER NOT NULL, `groupName` TEXT, `singleFlg` INTEGER NOT NULL, `isNeed` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        // The key order is (groupId, methodId) even though methodId is declared first.
        // validateMigration mirrors this by putting groupId at position 1 and methodId at position
        // 2.
        _db.c("CREATE TABLE IF NOT EXISTS `method_group_item` (`methodId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `methodId`))");
        // discount keys on uniqueId, and foId is an ordinary NOT NULL column, so several discount
        // rows may share one foId.
        _db.c("CREATE TABLE IF NOT EXISTS `discount` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `foId` INTEGER NOT NULL, `foName` TEXT, `fullSale` REAL NOT NULL, `offSale` REAL NOT NULL, `ruleType` INTEGER NOT NULL)");
        // As with recommend, the key covers every column, so only an exact duplicate row is
        // rejected.
        _db.c("CREATE TABLE IF NOT EXISTS `discount_items` (`foId` INTEGER NOT NULL, `detailId` INTEGER NOT NULL, `itemSizeId` INTEGER NOT NULL, PRIMARY KEY(`foId`, `detailId`, `itemSizeId`))");
        // The key spans all four columns, so only a row identical in every column is rejected as a
        // duplicate.
        _db.c("CREATE TABLE IF NOT EXISTS `recommend` (`id` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `itemSizeId` INTEGER NOT NULL, PRIMARY KEY(`id`, `sizeId`, `itemId`, `itemSizeId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `language` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `type` TEXT, `language` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS `self_guest` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `peopleTypename` TEXT, `peopleTypeId` INTEGER NOT NULL, `peopleTypecode` TEXT, `itemId` INTEGER NOT NULL, `itemSizeId` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `item_bar_code` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `itemName` TEXT, `sizeId` INTEGER NOT NULL, `sizeName` TEXT, `barcode` TEXT)");
        // room_master_table is created after the 22 data tables. It is not listed in
        // dropAllTables, validateMigration or createInvalidationTracker.
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id is the INTEGER PRIMARY KEY and this row always uses 42, so INSERT OR REPLACE
        // overwrites the existing row instead of adding a second one. Running createAllTables
        // again still leaves exactly one row. The hash text here must equal the string passed
        // alongside this callback.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9707111dfc55e6064639f86be9d8e02c\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `adv_image`");
        _db.c("DROP TABLE IF EXISTS `order_main`");
        _db.c("DROP TABLE IF EXISTS `item`");
        _db.c("DROP TABLE IF EXISTS `item_class`");
        _db.c("DROP TABLE IF EXISTS `class_items`");
        _db.c("DROP TABLE IF EXISTS `item_size`");
        _db.c("DROP TABLE IF EXISTS `method`");
        _db.c("DROP TABLE IF EXISTS `order_method`");
        _db.c("DROP TABLE IF EXISTS `promote_image`");
        _db.c("DROP TABLE IF EXISTS `setmeal_group`");
        _db.c("DROP TABLE IF EXISTS `setmeal_item`");
        _db.c("DROP TABLE IF EXISTS `item_system_class`");
        _db.c("DROP TABLE IF EXISTS `method_all`");
        _db.c("DROP TABLE IF EXISTS `item_method_group`");
        _db.c("DROP TABLE IF EXISTS `method_group`");
        _db.c("DROP TABLE IF EXISTS `method_group_item`");
        _db.c("DROP TABLE IF EXISTS `discount`");
        _db.c("DROP TABLE IF EXISTS `discount_items`");
        _db.c("DROP TABLE IF EXISTS `recommend`");
        _db.c("DROP TABLE IF EXISTS `language`");
        _db.c("DROP TABLE IF EXISTS `self_guest`");
        _db.c("DROP TABLE IF EXISTS `item_bar_code`");
      }

      @Override
      protected void onCreate(android.arch.persistence.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.a.b_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.a.b_2 _db) {
        // The map capacity equals the column count, here 4. Each entry's boolean is true exactly
        // where createAllTables says NOT NULL. Its number is the column's place in the PRIMARY
        // KEY, with 0 for columns outside the key; uid here is 1.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsAdvImage = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsAdvImage.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsAdvImage.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsAdvImage.put("seq", new android.arch.persistence.room.b.a_2.a_3("seq", "INTEGER", true, 0));
        _columnsAdvImage.put("url", new android.arch.persistence.room.b.a_2.a_3("url", "TEXT", false, 0));
        // No table declares a foreign key or an index, so both sets are empty with capacity 0.
        // They are part of the expected value, so an index added in createAllTables would also
        // have to appear in this set.
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysAdvImage = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesAdvImage = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoAdvImage = new android.arch.persistence.room.b.a_2("adv_image", _columnsAdvImage, _foreignKeysAdvImage, _indicesAdvImage);
        final android.arch.persistence.room.b.a_2 _existingAdvImage = android.arch.persistence.room.b.a_2.a(_db, "adv_image");
        // The exception message embeds both the expected and the found description, so the exact
        // difference shows up in the exception text.
        if (! _infoAdvImage.equals(_existingAdvImage)) {
          throw new IllegalStateException("Migration didn't properly handle adv_image(cn.com.pelribex.buffet.model.room.entity.AdvImageBean).\n"
                  + " Expected:\n" + _infoAdvImage + "\n"
                  + " Found:\n" + _existingAdvImage);
        }
        // order_main has 16 entries, with id at key position 1. ticketName and ticketBeanString
        // are the only entries marked false, matching their nullable TEXT columns.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsOrderMain = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(16);
        _columnsOrderMain.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsOrderMain.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsOrderMain.put("sizeId", new android.arch.persistence.room.b.a_2.a_3("sizeId", "INTEGER", true, 0));
        _columnsOrderMain.put("number", new android.arch.persistence.room.b.a_2.a_3("number", "REAL", true, 0));
        _columnsOrderMain.put("minOrderCount", new android.arch.persistence.room.b.a_2.a_3("minOrderCount", "REAL", true, 0));
        _columnsOrderMain.put("totalPrice", new android.arch.persistence.room.b.a_2.a_3("totalPrice", "REAL", true, 0));
        _columnsOrderMain.put("singlePrice", new android.arch.persistence.room.b.a_2.a_3("singlePrice", "REAL", true, 0));
        _columnsOrderMain.put("addPrice", new android.arch.persistence.room.b.a_2.a_3("addPrice", "REAL", true, 0));
        _columnsOrderMain.put("setMealFlg", new android.arch.persistence.room.b.a_2.a_3("setMealFlg", "INTEGER", true, 0));
        _columnsOrderMain.put("parentId", new android.arch.persistence.room.b.a_2.a_3("parentId", "INTEGER", true, 0));
        _columnsOrderMain.put("pkgClassId", new android.arch.persistence.room.b.a_2.a_3("pkgClassId", "INTEGER", true, 0));
        _columnsOrderMain.put("disCountSinglePrice", new android.arch.persistence.room.b.a_2.a_3("disCountSinglePrice", "REAL", true, 0));
        _columnsOrderMain.put("disCountTotalPrice", new android.arch.persistence.room.b.a_2.a_3("disCountTotalPrice", "REAL", true, 0));
        _columnsOrderMain.put("isTicketOrder", new android.arch.persistence.room.b.a_2.a_3("isTicketOrder", "INTEGER", true, 0));
        _columnsOrderMain.put("ticketName", new android.arch.persistence.room.b.a_2.a_3("ticketName", "TEXT", false, 0));
        _columnsOrderMain.put("ticketBeanString", new android.arch.persistence.room.b.a_2.a_3("ticketBeanString", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysOrderMain = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesOrderMain = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoOrderMain = new android.arch.persistence.room.b.a_2("order_main", _columnsOrderMain, _foreignKeysOrderMain, _indicesOrderMain);
        final android.arch.persistence.room.b.a_2 _existingOrderMain = android.arch.persistence.room.b.a_2.a(_db, "order_main");
        if (! _infoOrderMain.equals(_existingOrderMain)) {
          throw new IllegalStateException("Migration didn't properly handle order_main(cn.com.pelribex.buffet.model.room.entity.BaseOrderBean).\n"
                  + " Expected:\n" + _infoOrderMain + "\n"
                  + " Found:\n" + _existingOrderMain);
        }
        // item has 24 entries, one per column of its CREATE statement. A column present there but
        // missing here, or the reverse, makes the comparison fail.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsItem = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(24);
        _columnsItem.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsItem.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsItem.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsItem.put("code", new android.arch.persistence.room.b.a_2.a_3("code", "TEXT", false, 0));
        _columnsItem.put("itemClassId", new android.arch.persistence.room.b.a_2.a_3("itemClassId", "INTEGER", true, 0));
        _columnsItem.put("itemSystemClassId", new android.arch.persistence.room.b.a_2.a_3("itemSystemClassId", "INTEGER", true, 0));
        _columnsItem.put("unitId", new android.arch.persistence.room.b.a_2.a_3("unitId", "INTEGER", true, 0));
        _columnsItem.put("unitName", new android.arch.persistence.room.b.a_2.a_3("unitName", "TEXT", false, 0));
        _columnsItem.put("imgurl", new android.arch.persistence.room.b.a_2.a_3("imgurl", "TEXT", false, 0));
        _columnsItem.put("imgurlVer", new android.arch.persistence.room.b.a_2.a_3("imgurlVer", "TEXT", false, 0));
        _columnsItem.put("price", new android.arch.persistence.room.b.a_2.a_3("price", "REAL", true, 0));
        _columnsItem.put("priceVip", new android.arch.persistence.room.b.a_2.a_3("priceVip", "REAL", true, 0));
        _columnsItem.put("qrCode", new android.arch.persistence.room.b.a_2.a_3("qrCode", "TEXT", false, 0));
        _columnsItem.put("promotePrice", new android.arch.persistence.room.b.a_2.a_3("promotePrice", "REAL", true, 0));
        _columnsItem.put("sellLimit", new android.arch.persistence.room.b.a_2.a_3("sellLimit", "REAL", true, 0));
        _columnsItem.put("sellOut", new android.arch.persistence.room.b.a_2.a_3("sellOut", "INTEGER", true, 0));
        _columnsItem.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        _columnsItem.put("setMealFlg", new android.arch.persistence.room.b.a_2.a_3("setMealFlg", "INTEGER", true, 0));
        _columnsItem.put("isMultiSelect", new android.arch.persistence.room.b.a_2.a_3("isMultiSelect", "INTEGER", true, 0));
        _columnsItem.put("enableSize", new android.arch.persistence.room.b.a_2.a_3("enableSize", "INTEGER", true, 0));
        _columnsItem.put("minAddQty", new android.arch.persistence.room.b.a_2.a_3("minAddQty", "REAL", true, 0));
        _columnsItem.put("maxAddQty", new android.arch.persistence.room.b.a_2.a_3("maxAddQty", "REAL", true, 0));
        _columnsItem.put("isBarCodeScaleItemCount", new android.arch.persistence.room.b.a_2.a_3("isBarCodeScaleItemCount", "INTEGER", true, 0));
        _columnsItem.put("isWeighed", new android.arch.persistence.room.b.a_2.a_3("isWeighed", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysItem = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesItem = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoItem = new android.arch.persistence.room.b.a_2("item", _columnsItem, _foreignKeysItem, _indicesItem);
        final android.arch.persistence.room.b.a_2 _existingItem = android.arch.persistence.room.b.a_2.a(_db, "item");
        if (! _infoItem.equals(_existingItem)) {
          throw new IllegalStateException("Migration didn't properly handle item(cn.com.pelribex.buffet.model.room.entity.ItemBean).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsItemClass = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(5);
        _columnsItemClass.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsItemClass.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsItemClass.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        _columnsItemClass.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsItemClass.put("imgurl", new android.arch.persistence.room.b.a_2.a_3("imgurl", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysItemClass = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesItemClass = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoItemClass = new android.arch.persistence.room.b.a_2("item_class", _columnsItemClass, _foreignKeysItemClass, _indicesItemClass);
        final android.arch.persistence.room.b.a_2 _existingItemClass = android.arch.persistence.room.b.a_2.a(_db, "item_class");
        if (! _infoItemClass.equals(_existingItemClass)) {
          throw new IllegalStateException("Migration didn't properly handle item_class(cn.com.pelribex.buffet.model.room.entity.ItemClassBean).\n"
                  + " Expected:\n" + _infoItemClass + "\n"
                  + " Found:\n" + _existingItemClass);
        }
        // class_items has no surrogate key. classId is position 1 and itemId position 2, matching
        // PRIMARY KEY(classId, itemId); sequence is outside the key.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsClassItems = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(3);
        _columnsClassItems.put("classId", new android.arch.persistence.room.b.a_2.a_3("classId", "INTEGER", true, 1));
        _columnsClassItems.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 2));
        _columnsClassItems.put("sequence", new android.arch.persistence.room.b.a_2.a_3("sequence", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysClassItems = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesClassItems = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoClassItems = new android.arch.persistence.room.b.a_2("class_items", _columnsClassItems, _foreignKeysClassItems, _indicesClassItems);
        final android.arch.persistence.room.b.a_2 _existingClassItems = android.arch.persistence.room.b.a_2.a(_db, "class_items");
        if (! _infoClassItems.equals(_existingClassItems)) {
          throw new IllegalStateException("Migration didn't properly handle class_items(cn.com.pelribex.buffet.model.room.entity.ClassItem).\n"
                  + " Expected:\n" + _infoClassItems + "\n"
                  + " Found:\n" + _existingClassItems);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsItemSize = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(11);
        _columnsItemSize.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsItemSize.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsItemSize.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsItemSize.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsItemSize.put("_default", new android.arch.persistence.room.b.a_2.a_3("_default", "INTEGER", true, 0));
        _columnsItemSize.put("price", new android.arch.persistence.room.b.a_2.a_3("price", "REAL", true, 0));
        _columnsItemSize.put("priceVip", new android.arch.persistence.room.b.a_2.a_3("priceVip", "REAL", true, 0));
        _columnsItemSize.put("promotePrice", new android.arch.persistence.room.b.a_2.a_3("promotePrice", "REAL", true, 0));
        _columnsItemSize.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        _columnsItemSize.put("sellout", new android.arch.persistence.room.b.a_2.a_3("sellout", "INTEGER", true, 0));
        _columnsItemSize.put("_limit", new android.arch.persistence.room.b.a_2.a_3("_limit", "REAL", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysItemSize = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesItemSize = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoItemSize = new android.arch.persistence.room.b.a_2("item_size", _columnsItemSize, _foreignKeysItemSize, _indicesItemSize);
        final android.arch.persistence.room.b.a_2 _existingItemSize = android.arch.persistence.room.b.a_2.a(_db, "item_size");
        if (! _infoItemSize.equals(_existingItemSize)) {
          throw new IllegalStateException("Migration didn't properly handle item_size(cn.com.pelribex.buffet.model.room.entity.ItemSizeBean).\n"
                  + " Expected:\n" + _infoItemSize + "\n"
                  + " Found:\n" + _existingItemSize);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsMethod = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(7);
        _columnsMethod.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsMethod.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsMethod.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsMethod.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsMethod.put("makeFee", new android.arch.persistence.room.b.a_2.a_3("makeFee", "REAL", true, 0));
        _columnsMethod.put("feeType", new android.arch.persistence.room.b.a_2.a_3("feeType", "INTEGER", true, 0));
        _columnsMethod.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysMethod = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesMethod = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoMethod = new android.arch.persistence.room.b.a_2("method", _columnsMethod, _foreignKeysMethod, _indicesMethod);
        final android.arch.persistence.room.b.a_2 _existingMethod = android.arch.persistence.room.b.a_2.a(_db, "method");
        if (! _infoMethod.equals(_existingMethod)) {
          throw new IllegalStateException("Migration didn't properly handle method(cn.com.pelribex.buffet.model.room.entity.MethodBean).\n"
                  + " Expected:\n" + _infoMethod + "\n"
                  + " Found:\n" + _existingMethod);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsOrderMethod = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsOrderMethod.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsOrderMethod.put("order_seq_id", new android.arch.persistence.room.b.a_2.a_3("order_seq_id", "INTEGER", true, 0));
        _columnsOrderMethod.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsOrderMethod.put("method_id", new android.arch.persistence.room.b.a_2.a_3("method_id", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysOrderMethod = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesOrderMethod = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoOrderMethod = new android.arch.persistence.room.b.a_2("order_method", _columnsOrderMethod, _foreignKeysOrderMethod, _indicesOrderMethod);
        final android.arch.persistence.room.b.a_2 _existingOrderMethod = android.arch.persistence.room.b.a_2.a(_db, "order_method");
        if (! _infoOrderMethod.equals(_existingOrderMethod)) {
          throw new IllegalStateException("Migration didn't properly handle order_method(cn.com.pelribex.buffet.model.room.entity.OrderMethodBean).\n"
                  + " Expected:\n" + _infoOrderMethod + "\n"
                  + " Found:\n" + _existingOrderMethod);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsPromoteImage = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(3);
        _columnsPromoteImage.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsPromoteImage.put("seq", new android.arch.persistence.room.b.a_2.a_3("seq", "INTEGER", true, 0));
        _columnsPromoteImage.put("url", new android.arch.persistence.room.b.a_2.a_3("url", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysPromoteImage = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesPromoteImage = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoPromoteImage = new android.arch.persistence.room.b.a_2("promote_image", _columnsPromoteImage, _foreignKeysPromoteImage, _indicesPromoteImage);
        final android.arch.persistence.room.b.a_2 _existingPromoteImage = android.arch.persistence.room.b.a_2.a(_db, "promote_image");
        if (! _infoPromoteImage.equals(_existingPromoteImage)) {
          throw new IllegalStateException("Migration didn't properly handle promote_image(cn.com.pelribex.buffet.model.room.entity.PromoteImageBean).\n"
                  + " Expected:\n" + _infoPromoteImage + "\n"
                  + " Found:\n" + _existingPromoteImage);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsSetmealGroup = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(7);
        _columnsSetmealGroup.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsSetmealGroup.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsSetmealGroup.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsSetmealGroup.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsSetmealGroup.put("maxQty", new android.arch.persistence.room.b.a_2.a_3("maxQty", "REAL", true, 0));
        _columnsSetmealGroup.put("minQty", new android.arch.persistence.room.b.a_2.a_3("minQty", "REAL", true, 0));
        _columnsSetmealGroup.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysSetmealGroup = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesSetmealGroup = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoSetmealGroup = new android.arch.persistence.room.b.a_2("setmeal_group", _columnsSetmealGroup, _foreignKeysSetmealGroup, _indicesSetmealGroup);
        final android.arch.persistence.room.b.a_2 _existingSetmealGroup = android.arch.persistence.room.b.a_2.a(_db, "setmeal_group");
        if (! _infoSetmealGroup.equals(_existingSetmealGroup)) {
          throw new IllegalStateException("Migration didn't properly handle setmeal_group(cn.com.pelribex.buffet.model.room.entity.SetMealGroup).\n"
                  + " Expected:\n" + _infoSetmealGroup + "\n"
                  + " Found:\n" + _existingSetmealGroup);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsSetmealItem = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(12);
        _columnsSetmealItem.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsSetmealItem.put("setmealItemId", new android.arch.persistence.room.b.a_2.a_3("setmealItemId", "INTEGER", true, 0));
        _columnsSetmealItem.put("setmealGroupId", new android.arch.persistence.room.b.a_2.a_3("setmealGroupId", "INTEGER", true, 0));
        _columnsSetmealItem.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsSetmealItem.put("sizeId", new android.arch.persistence.room.b.a_2.a_3("sizeId", "INTEGER", true, 0));
        _columnsSetmealItem.put("required", new android.arch.persistence.room.b.a_2.a_3("required", "INTEGER", true, 0));
        _columnsSetmealItem.put("defaultQty", new android.arch.persistence.room.b.a_2.a_3("defaultQty", "REAL", true, 0));
        _columnsSetmealItem.put("addPrice", new android.arch.persistence.room.b.a_2.a_3("addPrice", "REAL", true, 0));
        _columnsSetmealItem.put("addPriceByQty", new android.arch.persistence.room.b.a_2.a_3("addPriceByQty", "INTEGER", true, 0));
        _columnsSetmealItem.put("maxLimitQty", new android.arch.persistence.room.b.a_2.a_3("maxLimitQty", "REAL", true, 0));
        _columnsSetmealItem.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        _columnsSetmealItem.put("apportionFlg", new android.arch.persistence.room.b.a_2.a_3("apportionFlg", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysSetmealItem = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesSetmealItem = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoSetmealItem = new android.arch.persistence.room.b.a_2("setmeal_item", _columnsSetmealItem, _foreignKeysSetmealItem, _indicesSetmealItem);
        final android.arch.persistence.room.b.a_2 _existingSetmealItem = android.arch.persistence.room.b.a_2.a(_db, "setmeal_item");
        if (! _infoSetmealItem.equals(_existingSetmealItem)) {
          throw new IllegalStateException("Migration didn't properly handle setmeal_item(cn.com.pelribex.buffet.model.room.entity.SetMealItem).\n"
                  + " Expected:\n" + _infoSetmealItem + "\n"
                  + " Found:\n" + _existingSetmealItem);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsItemSystemClass = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(5);
        _columnsItemSystemClass.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsItemSystemClass.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsItemSystemClass.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        _columnsItemSystemClass.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsItemSystemClass.put("imgurl", new android.arch.persistence.room.b.a_2.a_3("imgurl", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysItemSystemClass = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesItemSystemClass = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoItemSystemClass = new android.arch.persistence.room.b.a_2("item_system_class", _columnsItemSystemClass, _foreignKeysItemSystemClass, _indicesItemSystemClass);
        final android.arch.persistence.room.b.a_2 _existingItemSystemClass = android.arch.persistence.room.b.a_2.a(_db, "item_system_class");
        if (! _infoItemSystemClass.equals(_existingItemSystemClass)) {
          throw new IllegalStateException("Migration didn't properly handle item_system_class(cn.com.pelribex.buffet.model.room.entity.SystemClassBean).\n"
                  + " Expected:\n" + _infoItemSystemClass + "\n"
                  + " Found:\n" + _existingItemSystemClass);
        }
        // method_all has id at position 1 and no uid column, matching PRIMARY KEY(id).
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsMethodAll = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsMethodAll.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsMethodAll.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsMethodAll.put("makeFee", new android.arch.persistence.room.b.a_2.a_3("makeFee", "REAL", true, 0));
        _columnsMethodAll.put("feeType", new android.arch.persistence.room.b.a_2.a_3("feeType", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysMethodAll = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesMethodAll = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoMethodAll = new android.arch.persistence.room.b.a_2("method_all", _columnsMethodAll, _foreignKeysMethodAll, _indicesMethodAll);
        final android.arch.persistence.room.b.a_2 _existingMethodAll = android.arch.persistence.room.b.a_2.a(_db, "method_all");
        if (! _infoMethodAll.equals(_existingMethodAll)) {
          throw new IllegalStateException("Migration didn't properly handle method_all(cn.com.pelribex.buffet.model.room.entity.CommonMethod).\n"
                  + " Expected:\n" + _infoMethodAll + "\n"
                  + " Found:\n" + _existingMethodAll);
        }
        // itemId is position 1 and groupId position 2, following PRIMARY KEY(itemId, groupId).
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsItemMethodGroup = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(3);
        _columnsItemMethodGroup.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 1));
        _columnsItemMethodGroup.put("groupId", new android.arch.persistence.room.b.a_2.a_3("groupId", "INTEGER", true, 2));
        _columnsItemMethodGroup.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysItemMethodGroup = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesItemMethodGroup = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoItemMethodGroup = new android.arch.persistence.room.b.a_2("item_method_group", _columnsItemMethodGroup, _foreignKeysItemMethodGroup, _indicesItemMethodGroup);
        final android.arch.persistence.room.b.a_2 _existingItemMethodGroup = android.arch.persistence.room.b.a_2.a(_db, "item_method_group");
        if (! _infoItemMethodGroup.equals(_existingItemMethodGroup)) {
          throw new IllegalStateException("Migration didn't properly handle item_method_group(cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup).\n"
                  + " Expected:\n" + _infoItemMethodGroup + "\n"
                  + " Found:\n" + _existingItemMethodGroup);
        }
        // groupId alone is the key; groupName is the only nullable column.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsMethodGroup = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsMethodGroup.put("groupId", new android.arch.persistence.room.b.a_2.a_3("groupId", "INTEGER", true, 1));
        _columnsMethodGroup.put("groupName", new android.arch.persistence.room.b.a_2.a_3("groupName", "TEXT", false, 0));
        _columnsMethodGroup.put("singleFlg", new android.arch.persistence.room.b.a_2.a_3("singleFlg", "INTEGER", true, 0));
        _columnsMethodGroup.put("isNeed", new android.arch.persistence.room.b.a_2.a_3("isNeed", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysMethodGroup = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesMethodGroup = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoMethodGroup = new android.arch.persistence.room.b.a_2("method_group", _columnsMethodGroup, _foreignKeysMethodGroup, _indicesMethodGroup);
        final android.arch.persistence.room.b.a_2 _existingMethodGroup = android.arch.persistence.room.b.a_2.a(_db, "method_group");
        if (! _infoMethodGroup.equals(_existingMethodGroup)) {
          throw new IllegalStateException("Migration didn't properly handle method_group(cn.com.pelribex.buffet.model.room.entity.MethodGroup).\n"
                  + " Expected:\n" + _infoMethodGroup + "\n"
                  + " Found:\n" + _existingMethodGroup);
        }
        // methodId is put first but holds key position 2, and groupId holds position 1. This
        // follows PRIMARY KEY(groupId, methodId), not the declaration order. Swapping the numbers
        // makes the comparison fail on every database.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsMethodGroupItem = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(3);
        _columnsMethodGroupItem.put("methodId", new android.arch.persistence.room.b.a_2.a_3("methodId", "INTEGER", true, 2));
        _columnsMethodGroupItem.put("groupId", new android.arch.persistence.room.b.a_2.a_3("groupId", "INTEGER", true, 1));
        _columnsMethodGroupItem.put("_sequence", new android.arch.persistence.room.b.a_2.a_3("_sequence", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysMethodGroupItem = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesMethodGroupItem = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoMethodGroupItem = new android.arch.persistence.room.b.a_2("method_group_item", _columnsMethodGroupItem, _foreignKeysMethodGroupItem, _indicesMethodGroupItem);
        final android.arch.persistence.room.b.a_2 _existingMethodGroupItem = android.arch.persistence.room.b.a_2.a(_db, "method_group_item");
        if (! _infoMethodGroupItem.equals(_existingMethodGroupItem)) {
          throw new IllegalStateException("Migration didn't properly handle method_group_item(cn.com.pelribex.buffet.model.room.entity.MethodGroupItem).\n"
                  + " Expected:\n" + _infoMethodGroupItem + "\n"
                  + " Found:\n" + _existingMethodGroupItem);
        }
        // uniqueId is the key at position 1, and foId is outside the key.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsDiscount = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(6);
        _columnsDiscount.put("uniqueId", new android.arch.persistence.room.b.a_2.a_3("uniqueId", "INTEGER", true, 1));
        _columnsDiscount.put("foId", new android.arch.persistence.room.b.a_2.a_3("foId", "INTEGER", true, 0));
        _columnsDiscount.put("foName", new android.arch.persistence.room.b.a_2.a_3("foName", "TEXT", false, 0));
        _columnsDiscount.put("fullSale", new android.arch.persistence.room.b.a_2.a_3("fullSale", "REAL", true, 0));
        _columnsDiscount.put("offSale", new android.arch.persistence.room.b.a_2.a_3("offSale", "REAL", true, 0));
        _columnsDiscount.put("ruleType", new android.arch.persistence.room.b.a_2.a_3("ruleType", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysDiscount = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesDiscount = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoDiscount = new android.arch.persistence.room.b.a_2("discount", _columnsDiscount, _foreignKeysDiscount, _indicesDiscount);
        final android.arch.persistence.room.b.a_2 _existingDiscount = android.arch.persistence.room.b.a_2.a(_db, "discount");
        if (! _infoDiscount.equals(_existingDiscount)) {
          throw new IllegalStateException("Migration didn't properly handle discount(cn.com.pelribex.buffet.model.room.entity.Discount).\n"
                  + " Expected:\n" + _infoDiscount + "\n"
                  + " Found:\n" + _existingDiscount);
        }
        // All three columns are key columns, numbered 1 to 3 in PRIMARY KEY order.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsDiscountItems = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(3);
        _columnsDiscountItems.put("foId", new android.arch.persistence.room.b.a_2.a_3("foId", "INTEGER", true, 1));
        _columnsDiscountItems.put("detailId", new android.arch.persistence.room.b.a_2.a_3("detailId", "INTEGER", true, 2));
        _columnsDiscountItems.put("itemSizeId", new android.arch.persistence.room.b.a_2.a_3("itemSizeId", "INTEGER", true, 3));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysDiscountItems = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesDiscountItems = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoDiscountItems = new android.arch.persistence.room.b.a_2("discount_items", _columnsDiscountItems, _foreignKeysDiscountItems, _indicesDiscountItems);
        final android.arch.persistence.room.b.a_2 _existingDiscountItems = android.arch.persistence.room.b.a_2.a(_db, "discount_items");
        if (! _infoDiscountItems.equals(_existingDiscountItems)) {
          throw new IllegalStateException("Migration didn't properly handle discount_items(cn.com.pelribex.buffet.model.room.entity.DiscountItem).\n"
                  + " Expected:\n" + _infoDiscountItems + "\n"
                  + " Found:\n" + _existingDiscountItems);
        }
        // All four columns are key columns, numbered 1 to 4 in PRIMARY KEY order.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsRecommend = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsRecommend.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsRecommend.put("sizeId", new android.arch.persistence.room.b.a_2.a_3("sizeId", "INTEGER", true, 2));
        _columnsRecommend.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 3));
        _columnsRecommend.put("itemSizeId", new android.arch.persistence.room.b.a_2.a_3("itemSizeId", "INTEGER", true, 4));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysRecommend = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesRecommend = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoRecommend = new android.arch.persistence.room.b.a_2("recommend", _columnsRecommend, _foreignKeysRecommend, _indicesRecommend);
        final android.arch.persistence.room.b.a_2 _existingRecommend = android.arch.persistence.room.b.a_2.a(_db, "recommend");
        if (! _infoRecommend.equals(_existingRecommend)) {
          throw new IllegalStateException("Migration didn't properly handle recommend(cn.com.pelribex.buffet.model.room.entity.RecommendItem).\n"
                  + " Expected:\n" + _infoRecommend + "\n"
                  + " Found:\n" + _existingRecommend);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsLanguage = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsLanguage.put("uid", new android.arch.persistence.room.b.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsLanguage.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsLanguage.put("type", new android.arch.persistence.room.b.a_2.a_3("type", "TEXT", false, 0));
        _columnsLanguage.put("language", new android.arch.persistence.room.b.a_2.a_3("language", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysLanguage = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesLanguage = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoLanguage = new android.arch.persistence.room.b.a_2("language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final android.arch.persistence.room.b.a_2 _existingLanguage = android.arch.persistence.room.b.a_2.a(_db, "language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          throw new IllegalStateException("Migration didn't properly handle language(cn.com.pelribex.buffet.model.room.entity.LanguageBean).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        // self_guest keys on uniqueId, like discount. Its two TEXT columns are the only nullable
        // ones.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsSelfGuest = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(6);
        _columnsSelfGuest.put("uniqueId", new android.arch.persistence.room.b.a_2.a_3("uniqueId", "INTEGER", true, 1));
        _columnsSelfGuest.put("peopleTypename", new android.arch.persistence.room.b.a_2.a_3("peopleTypename", "TEXT", false, 0));
        _columnsSelfGuest.put("peopleTypeId", new android.arch.persistence.room.b.a_2.a_3("peopleTypeId", "INTEGER", true, 0));
        _columnsSelfGuest.put("peopleTypecode", new android.arch.persistence.room.b.a_2.a_3("peopleTypecode", "TEXT", false, 0));
        _columnsSelfGuest.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsSelfGuest.put("itemSizeId", new android.arch.persistence.room.b.a_2.a_3("itemSizeId", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysSelfGuest = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesSelfGuest = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoSelfGuest = new android.arch.persistence.room.b.a_2("self_guest", _columnsSelfGuest, _foreignKeysSelfGuest, _indicesSelfGuest);
        final android.arch.persistence.room.b.a_2 _existingSelfGuest = android.arch.persistence.room.b.a_2.a(_db, "self_guest");
        if (! _infoSelfGuest.equals(_existingSelfGuest)) {
          throw new IllegalStateException("Migration didn't properly handle self_guest(cn.com.pelribex.buffet.model.room.entity.SelfGuestBean).\n"
                  + " Expected:\n" + _infoSelfGuest + "\n"
                  + " Found:\n" + _existingSelfGuest);
        }
        // item_bar_code keys on id, like order_main. barcode is nullable and not unique, so one
        // barcode value may appear on several rows.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsItemBarCode = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(6);
        _columnsItemBarCode.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsItemBarCode.put("itemId", new android.arch.persistence.room.b.a_2.a_3("itemId", "INTEGER", true, 0));
        _columnsItemBarCode.put("itemName", new android.arch.persistence.room.b.a_2.a_3("itemName", "TEXT", false, 0));
        _columnsItemBarCode.put("sizeId", new android.arch.persistence.room.b.a_2.a_3("sizeId", "INTEGER", true, 0));
        _columnsItemBarCode.put("sizeName", new android.arch.persistence.room.b.a_2.a_3("sizeName", "TEXT", false, 0));
        _columnsItemBarCode.put("barcode", new android.arch.persistence.room.b.a_2.a_3("barcode", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysItemBarCode = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesItemBarCode = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoItemBarCode = new android.arch.persistence.room.b.a_2("item_bar_code", _columnsItemBarCode, _foreignKeysItemBarCode, _indicesItemBarCode);
        final android.arch.persistence.room.b.a_2 _existingItemBarCode = android.arch.persistence.room.b.a_2.a(_db, "item_bar_code");
        if (! _infoItemBarCode.equals(_existingItemBarCode)) {
          throw new IllegalStateException("Migration didn't properly handle item_bar_code(cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean).\n"
                  + " Expected:\n" + _infoItemBarCode + "\n"
                  + " Found:\n" + _existingItemBarCode);
        }
      }
    }, "9707111dfc55e6064639f86be9d8e02c");
    // None of the callback methods above are called here. This method only packs _openHelper into
    // the config handed to configuration.a and returns what that gives back.
    final android.arch.persistence.a.c.b_2 _sqliteConfig = android.arch.persistence.a.c.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openHelper)
        .a();
    final android.arch.persistence.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Passes the same 22 table names, in the same order, as createAllTables, and leaves
   * room_master_table out. A new table must be added here as well as in the create, drop and
   * validate lists.
   */
  @Override
  protected d createInvalidationTracker() {
    return new d(this, "adv_image","order_main","item","item_class","class_items","item_size","method","order_method","promote_image","setmeal_group","setmeal_item","item_system_class","method_all","item_method_group","method_group","method_group_item","discount","discount_items","recommend","language","self_guest","item_bar_code");
  }

  @Override
  public AdvImageDao getAdvImageDao() {
    if (_advImageDao != null) {
      return _advImageDao;
    } else {
      synchronized(this) {
        if(_advImageDao == null) {
          _advImageDao = new AdvImageDao_Impl(this);
        }
        return _advImageDao;
      }
    }
  }

  @Override
  public ItemClassDao getItemClassDao() {
    if (_itemClassDao != null) {
      return _itemClassDao;
    } else {
      synchronized(this) {
        if(_itemClassDao == null) {
          _itemClassDao = new ItemClassDao_Impl(this);
        }
        return _itemClassDao;
      }
    }
  }

  @Override
  public ItemDao getItemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  @Override
  public ItemSizeDao getItemSizeDao() {
    if (_itemSizeDao != null) {
      return _itemSizeDao;
    } else {
      synchronized(this) {
        if(_itemSizeDao == null) {
          _itemSizeDao = new ItemSizeDao_Impl(this);
        }
        return _itemSizeDao;
      }
    }
  }

  @Override
  public MethodDao getMethodDao() {
    if (_methodDao != null) {
      return _methodDao;
    } else {
      synchronized(this) {
        if(_methodDao == null) {
          _methodDao = new MethodDao_Impl(this);
        }
        return _methodDao;
      }
    }
  }

  @Override
  public PromoteImageDao getPromoteImageDao() {
    if (_promoteImageDao != null) {
      return _promoteImageDao;
    } else {
      synchronized(this) {
        if(_promoteImageDao == null) {
          _promoteImageDao = new PromoteImageDao_Impl(this);
        }
        return _promoteImageDao;
      }
    }
  }

  @Override
  public SetmealGroupDao getSetmealGroupDao() {
    if (_setmealGroupDao != null) {
      return _setmealGroupDao;
    } else {
      synchronized(this) {
        if(_setmealGroupDao == null) {
          _setmealGroupDao = new SetmealGroupDao_Impl(this);
        }
        return _setmealGroupDao;
      }
    }
  }

  @Override
  public SetmealItemDao getSetmealItemDao() {
    if (_setmealItemDao != null) {
      return _setmealItemDao;
    } else {
      synchronized(this) {
        if(_setmealItemDao == null) {
          _setmealItemDao = new SetmealItemDao_Impl(this);
        }
        return _setmealItemDao;
      }
    }
  }

  @Override
  public SystemClassDao getSystemClassDao() {
    if (_systemClassDao != null) {
      return _systemClassDao;
    } else {
      synchronized(this) {
        if(_systemClassDao == null) {
          _systemClassDao = new SystemClassDao_Impl(this);
        }
        return _systemClassDao;
      }
    }
  }

  @Override
  public OrderDao getOrderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public OrderMethodDao getOrderMethodDao() {
    if (_orderMethodDao != null) {
      return _orderMethodDao;
    } else {
      synchronized(this) {
        if(_orderMethodDao == null) {
          _orderMethodDao = new OrderMethodDao_Impl(this);
        }
        return _orderMethodDao;
      }
    }
  }

  @Override
  public CommonMethodDao getCommonMethodDao() {
    if (_commonMethodDao != null) {
      return _commonMethodDao;
    } else {
      synchronized(this) {
        if(_commonMethodDao == null) {
          _commonMethodDao = new CommonMethodDao_Impl(this);
        }
        return _commonMethodDao;
      }
    }
  }

  @Override
  public ItemMethodGroupDao getItemMethodGroupDao() {
    if (_itemMethodGroupDao != null) {
      return _itemMethodGroupDao;
    } else {
      synchronized(this) {
        if(_itemMethodGroupDao == null) {
          _itemMethodGroupDao = new ItemMethodGroupDao_Impl(this);
        }
        return _itemMethodGroupDao;
      }
    }
  }

  @Override
  public MethodGroupDao getMethodGroupDao() {
    if (_methodGroupDao != null) {
      return _methodGroupDao;
    } else {
      synchronized(this) {
        if(_methodGroupDao == null) {
          _methodGroupDao = new MethodGroupDao_Impl(this);
        }
        return _methodGroupDao;
      }
    }
  }

  @Override
  public MethodGroupItemDao getMethodGroupItemDao() {
    if (_methodGroupItemDao != null) {
      return _methodGroupItemDao;
    } else {
      synchronized(this) {
        if(_methodGroupItemDao == null) {
          _methodGroupItemDao = new MethodGroupItemDao_Impl(this);
        }
        return _methodGroupItemDao;
      }
    }
  }

  @Override
  public ClassItemDao getClassItemDao() {
    if (_classItemDao != null) {
      return _classItemDao;
    } else {
      synchronized(this) {
        if(_classItemDao == null) {
          _classItemDao = new ClassItemDao_Impl(this);
        }
        return _classItemDao;
      }
    }
  }

  @Override
  public DiscountDao getDiscountDao() {
    if (_discountDao != null) {
      return _discountDao;
    } else {
      synchronized(this) {
        if(_discountDao == null) {
          _discountDao = new DiscountDao_Impl(this);
        }
        return _discountDao;
      }
    }
  }

  @Override
  public RecommendItemDao getRecommendDao() {
    if (_recommendItemDao != null) {
      return _recommendItemDao;
    } else {
      synchronized(this) {
        if(_recommendItemDao == null) {
          _recommendItemDao = new RecommendItemDao_Impl(this);
        }
        return _recommendItemDao;
      }
    }
  }

  @Override
  public LanguageDao getLanguageDao() {
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        return _languageDao;
      }
    }
  }

  @Override
  public SelfGuestDao getSelfGuestDao() {
    if (_selfGuestDao != null) {
      return _selfGuestDao;
    } else {
      synchronized(this) {
        if(_selfGuestDao == null) {
          _selfGuestDao = new SelfGuestDao_Impl(this);
        }
        return _selfGuestDao;
      }
    }
  }

  @Override
  public ItemBarCodeDao getItemBarCodeDao() {
    if (_itemBarCodeDao != null) {
      return _itemBarCodeDao;
    } else {
      synchronized(this) {
        if(_itemBarCodeDao == null) {
          _itemBarCodeDao = new ItemBarCodeDao_Impl(this);
        }
        return _itemBarCodeDao;
      }
    }
  }
}
