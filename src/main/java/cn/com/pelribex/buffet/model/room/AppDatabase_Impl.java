/*
 * Builds and runs the SQLite schema behind AppDatabase through Room. createOpenHelper wraps a
 * delegate that creates, drops and validates 22 tables plus room_master_table, then hands it to
 * the configured open helper factory. The open helper calls that delegate when the file is
 * created, opened or upgraded, and onOpen stores the connection in mDatabase and starts the
 * invalidation tracker, whose table list comes from createInvalidationTracker. Each DAO getter
 * builds its implementation lazily, once per database instance, under a lock shared by all
 * getters, and passes this database to it. clearAllTables empties every table in one transaction
 * and then checkpoints and vacuums the file.
 */
package cn.com.pelribex.buffet.model.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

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
 * The concrete AppDatabase that answers every DAO accessor of the parent. The same set of table
 * names appears in five places here: createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables. A table added, renamed or removed in one place has
 * to change in all five, or creation, validation, change tracking and clearing will disagree about
 * the schema.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Every cached DAO field is volatile because the getters use double-checked locking. Without
   * volatile, a thread on the unlocked fast path could see a non-null reference before the DAO's
   * constructor has finished. Each field stays null until its getter is first called, and after
   * that it is never reassigned.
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

  /**
   * Cached by getOrderDao. Like every field here, it is written at most once, inside the
   * synchronized block of its getter.
   */
  private volatile OrderDao _orderDao;

  private volatile OrderMethodDao _orderMethodDao;

  private volatile CommonMethodDao _commonMethodDao;

  private volatile ItemMethodGroupDao _itemMethodGroupDao;

  private volatile MethodGroupDao _methodGroupDao;

  private volatile MethodGroupItemDao _methodGroupItemDao;

  private volatile ClassItemDao _classItemDao;

  private volatile DiscountDao _discountDao;

  /**
   * Served by getRecommendDao, whose name drops the Item part of this field's name. Search by the
   * field name and by the getter name when tracing its uses.
   */
  private volatile RecommendItemDao _recommendItemDao;

  private volatile LanguageDao _languageDao;

  private volatile SelfGuestDao _selfGuestDao;

  /**
   * This is the last of the 21 cached DAO fields. Each one is paired with exactly one getter
   * further down.
   */
  private volatile ItemBarCodeDao _itemBarCodeDao;

  /**
   * The configuration comes from the database builder and supplies the context, the file name and
   * the helper factory. The delegate and the identity string passed to RoomOpenHelper describe the
   * schema that this helper enforces.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 17 is the schema version given to the delegate. The underlying helper compares the file's
    // stored version with it to decide between the create, upgrade and downgrade paths. The
    // identity string passed after the delegate must equal the one that createAllTables writes
    // into room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs on a brand-new file, and again after dropAllTables when a destructive migration is
      // used. Because every statement says IF NOT EXISTS, running this over tables that already
      // exist fails on nothing and alters nothing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The autoincrement uid is the key, so id is an ordinary NOT NULL column with no
        // uniqueness rule, and two rows may carry the same id. url is the only column that may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `adv_image` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `url` TEXT)");
        // In this table id itself is the autoincrement key. Quantities and prices such as number,
        // minOrderCount, totalPrice and disCountTotalPrice are stored as REAL, and columns such as
        // setMealFlg, parentId and isTicketOrder are INTEGER. Only ticketName and ticketBeanString
        // may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_main` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `number` REAL NOT NULL, `minOrderCount` REAL NOT NULL, `totalPrice` REAL NOT NULL, `singlePrice` REAL NOT NULL, `addPrice` REAL NOT NULL, `setMealFlg` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `pkgClassId` INTEGER NOT NULL, `disCountSinglePrice` REAL NOT NULL, `disCountTotalPrice` REAL NOT NULL, `isTicketOrder` INTEGER NOT NULL, `ticketName` TEXT, `ticketBeanString` TEXT)");
        // This is the widest table at 24 columns. It is keyed by uid, and id is not unique. Of its
        // columns, six TEXT ones may be null: name, code, unitName, imgurl, imgurlVer and qrCode.
        // Every numeric column is NOT NULL, so inserts must supply a value for each.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `itemClassId` INTEGER NOT NULL, `itemSystemClassId` INTEGER NOT NULL, `unitId` INTEGER NOT NULL, `unitName` TEXT, `imgurl` TEXT, `imgurlVer` TEXT, `price` REAL NOT NULL, `priceVip` REAL NOT NULL, `qrCode` TEXT, `promotePrice` REAL NOT NULL, `sellLimit` REAL NOT NULL, `sellOut` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, `setMealFlg` INTEGER NOT NULL, `isMultiSelect` INTEGER NOT NULL, `enableSize` INTEGER NOT NULL, `minAddQty` REAL NOT NULL, `maxAddQty` REAL NOT NULL, `isBarCodeScaleItemCount` INTEGER NOT NULL, `isWeighed` INTEGER NOT NULL)");
        // This table has the same five-column shape as item_system_class below: a uid key, a
        // non-unique id, a _sequence order value, and nullable name and imgurl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_class` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, `name` TEXT, `imgurl` TEXT)");
        // There is no surrogate key here. The pair (classId, itemId) is the primary key, so a
        // second row with the same class and item violates the key instead of adding a row, while
        // sequence can differ freely.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `class_items` (`classId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`classId`, `itemId`))");
        // Keyed by uid. itemId is a plain NOT NULL column with no foreign key, so nothing stops a
        // size row from pointing at an itemId that has no row in item. The names _default and
        // _limit carry leading underscores, and queries must use them exactly as written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_size` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `name` TEXT, `_default` INTEGER NOT NULL, `price` REAL NOT NULL, `priceVip` REAL NOT NULL, `promotePrice` REAL NOT NULL, `_sequence` INTEGER NOT NULL, `sellout` INTEGER NOT NULL, `_limit` REAL NOT NULL)");
        // These rows are keyed by uid, so the same method id can appear once for each itemId, or
        // even repeat for one item. This differs from method_all, where id is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `method` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `name` TEXT, `makeFee` REAL NOT NULL, `feeType` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL)");
        // Unlike most tables, two columns use snake case, order_seq_id and method_id, and
        // hand-written queries must spell them that way. All four columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_method` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_seq_id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `method_id` INTEGER NOT NULL)");
        // This table has no id column at all. Rows are told apart only by the autoincrement uid,
        // with seq as an integer ordering value and a nullable url.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promote_image` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seq` INTEGER NOT NULL, `url` TEXT)");
        // Keyed by uid. maxQty and minQty are REAL, so fractional bounds are stored as given, and
        // nothing in the schema requires minQty to be no greater than maxQty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `setmeal_group` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `maxQty` REAL NOT NULL, `minQty` REAL NOT NULL, `_sequence` INTEGER NOT NULL)");
        // There are 12 columns, all NOT NULL except none: every value here is numeric, so an
        // insert must supply each one. required, addPriceByQty and apportionFlg are INTEGER
        // columns, while defaultQty, addPrice and maxLimitQty are REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `setmeal_item` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `setmealItemId` INTEGER NOT NULL, `setmealGroupId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `required` INTEGER NOT NULL, `defaultQty` REAL NOT NULL, `addPrice` REAL NOT NULL, `addPriceByQty` INTEGER NOT NULL, `maxLimitQty` REAL NOT NULL, `_sequence` INTEGER NOT NULL, `apportionFlg` INTEGER NOT NULL)");
        // The same column layout as item_class, but kept in a separate table with its own
        // autoincrement sequence, so uid values in the two tables are independent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_system_class` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, `name` TEXT, `imgurl` TEXT)");
        // Here id is the declared primary key without AUTOINCREMENT. In SQLite that makes it an
        // alias of the rowid, so each id can appear only once. The method table, by contrast,
        // allows repeats.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `method_all` (`id` INTEGER NOT NULL, `name` TEXT, `makeFee` REAL NOT NULL, `feeType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // A link table keyed by (itemId, groupId). _sequence is the only non-key column, so
        // linking the same item to the same group twice violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_method_group` (`itemId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, PRIMARY KEY(`itemId`, `groupId`))");
        // Keyed by groupId alone. singleFlg and isNeed are NOT NULL INTEGER columns, and groupName
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `method_group` (`groupId` INTEGER NOT NULL, `groupName` TEXT, `singleFlg` INTEGER NOT NULL, `isNeed` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        // The key is declared groupId first and then methodId. The column order in this CREATE
        // statement is different, but validateMigration below matches the key order, not the
        // column order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `method_group_item` (`methodId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `_sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `methodId`))");
        // Keyed by the autoincrement uniqueId, so foId may repeat across rows. fullSale and
        // offSale are REAL amounts, and ruleType is an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discount` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `foId` INTEGER NOT NULL, `foName` TEXT, `fullSale` REAL NOT NULL, `offSale` REAL NOT NULL, `ruleType` INTEGER NOT NULL)");
        // All three columns together form the key, and there are no other columns. A row is
        // therefore only a membership fact, and adding the same triple twice violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discount_items` (`foId` INTEGER NOT NULL, `detailId` INTEGER NOT NULL, `itemSizeId` INTEGER NOT NULL, PRIMARY KEY(`foId`, `detailId`, `itemSizeId`))");
        // Every one of the four columns belongs to the primary key. Two rows are duplicates only
        // when id, sizeId, itemId and itemSizeId all match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommend` (`id` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `itemSizeId` INTEGER NOT NULL, PRIMARY KEY(`id`, `sizeId`, `itemId`, `itemSizeId`))");
        // Keyed by uid. id is not unique, and both type and language are nullable TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `language` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `type` TEXT, `language` TEXT)");
        // Keyed by the autoincrement uniqueId. peopleTypename and peopleTypecode are nullable
        // TEXT, and the remaining three columns are NOT NULL INTEGER ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `self_guest` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `peopleTypename` TEXT, `peopleTypeId` INTEGER NOT NULL, `peopleTypecode` TEXT, `itemId` INTEGER NOT NULL, `itemSizeId` INTEGER NOT NULL)");
        // id is the autoincrement key. barcode is nullable and has no uniqueness rule or index, so
        // the same barcode may be stored on several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_bar_code` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `itemName` TEXT, `sizeId` INTEGER NOT NULL, `sizeName` TEXT, `barcode` TEXT)");
        // Room's bookkeeping table. It is not listed in dropAllTables, createInvalidationTracker,
        // clearAllTables or validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity string into a fixed row. INSERT OR REPLACE overwrites that row when
        // createAllTables runs again, so the table never holds more than this one row. The string
        // must stay identical to the one passed to RoomOpenHelper at the end of the delegate,
        // because the helper compares the two when it opens the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9707111dfc55e6064639f86be9d8e02c\")");
      }

      // Drops exactly the 22 tables that createAllTables makes, in the same order. IF EXISTS lets
      // this run against a partial schema. room_master_table survives, and the createAllTables
      // call that follows in a destructive migration overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // There are no foreign keys between these tables, so the drop order does not matter to
        // SQLite. It simply mirrors the creation order.
        _db.execSQL("DROP TABLE IF EXISTS `adv_image`");
        _db.execSQL("DROP TABLE IF EXISTS `order_main`");
        _db.execSQL("DROP TABLE IF EXISTS `item`");
        _db.execSQL("DROP TABLE IF EXISTS `item_class`");
        _db.execSQL("DROP TABLE IF EXISTS `class_items`");
        _db.execSQL("DROP TABLE IF EXISTS `item_size`");
        _db.execSQL("DROP TABLE IF EXISTS `method`");
        _db.execSQL("DROP TABLE IF EXISTS `order_method`");
        _db.execSQL("DROP TABLE IF EXISTS `promote_image`");
        _db.execSQL("DROP TABLE IF EXISTS `setmeal_group`");
        _db.execSQL("DROP TABLE IF EXISTS `setmeal_item`");
        _db.execSQL("DROP TABLE IF EXISTS `item_system_class`");
        _db.execSQL("DROP TABLE IF EXISTS `method_all`");
        _db.execSQL("DROP TABLE IF EXISTS `item_method_group`");
        _db.execSQL("DROP TABLE IF EXISTS `method_group`");
        _db.execSQL("DROP TABLE IF EXISTS `method_group_item`");
        _db.execSQL("DROP TABLE IF EXISTS `discount`");
        _db.execSQL("DROP TABLE IF EXISTS `discount_items`");
        _db.execSQL("DROP TABLE IF EXISTS `recommend`");
        _db.execSQL("DROP TABLE IF EXISTS `language`");
        _db.execSQL("DROP TABLE IF EXISTS `self_guest`");
        _db.execSQL("DROP TABLE IF EXISTS `item_bar_code`");
      }

      // Runs once for a brand-new file, after the tables have been created. mCallbacks is the
      // callback list gathered by the builder and is null when none were registered, which is why
      // the null check comes first. Callbacks are called in the order they appear in the list.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before the loop, so a callback that adds to mCallbacks while the
          // loop runs is not invoked in this pass.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including right after onCreate or a migration. The order of steps
      // matters: the connection is recorded, then the tracker is prepared, and only then do user
      // callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first, so that the tracker setup and the callbacks below see this
        // connection as the database's current one.
        mDatabase = _db;
        // The invalidation tracker is prepared on this connection before any user callback runs.
        // That way it is ready before a callback reads or writes the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks the live schema against the expected one after migrations have run on upgrade. For
      // each of the 22 tables it builds an expected TableInfo, reads the actual one with
      // TableInfo.read, and throws IllegalStateException at the first mismatch, so tables after a
      // failing one are not checked. room_master_table is not validated.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes the name, the declared type, notNull, and the column's position in the
        // primary key, with 0 meaning it is not part of the key. uid gets 1 because it is the only
        // key column. The nullable url gets false because its CREATE statement has no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsAdvImage = new HashMap<String, TableInfo.Column>(4);
        _columnsAdvImage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsAdvImage.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsAdvImage.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0));
        _columnsAdvImage.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        // No foreign keys are declared in createAllTables, so the expected set is empty. A
        // migration that adds a foreign key to the real table would make the comparison below
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvImage = new TableInfo("adv_image", _columnsAdvImage, _foreignKeysAdvImage, _indicesAdvImage);
        // Reads the columns and keys of the table as it exists in the file. If a migration forgot
        // to create the table, the result describes no columns and cannot equal the expected
        // description.
        final TableInfo _existingAdvImage = TableInfo.read(_db, "adv_image");
        // The comparison covers column names, types, nullability and key positions. The map's
        // insertion order plays no part in it, because the columns are kept in a HashMap.
        if (! _infoAdvImage.equals(_existingAdvImage)) {
          // The message names the table, the entity class it maps, and both the expected and the
          // found descriptions, which is usually enough to see which column a migration got wrong.
          throw new IllegalStateException("Migration didn't properly handle adv_image(cn.com.pelribex.buffet.model.room.entity.AdvImageBean).\n"
                  + " Expected:\n" + _infoAdvImage + "\n"
                  + " Found:\n" + _existingAdvImage);
        }
        // The 16 columns match the CREATE statement for order_main. Here id is the key column with
        // position 1, unlike adv_image, where uid holds that role. Only ticketName and
        // ticketBeanString are marked nullable.
        final HashMap<String, TableInfo.Column> _columnsOrderMain = new HashMap<String, TableInfo.Column>(16);
        _columnsOrderMain.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrderMain.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsOrderMain.put("sizeId", new TableInfo.Column("sizeId", "INTEGER", true, 0));
        _columnsOrderMain.put("number", new TableInfo.Column("number", "REAL", true, 0));
        _columnsOrderMain.put("minOrderCount", new TableInfo.Column("minOrderCount", "REAL", true, 0));
        _columnsOrderMain.put("totalPrice", new TableInfo.Column("totalPrice", "REAL", true, 0));
        _columnsOrderMain.put("singlePrice", new TableInfo.Column("singlePrice", "REAL", true, 0));
        _columnsOrderMain.put("addPrice", new TableInfo.Column("addPrice", "REAL", true, 0));
        _columnsOrderMain.put("setMealFlg", new TableInfo.Column("setMealFlg", "INTEGER", true, 0));
        _columnsOrderMain.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsOrderMain.put("pkgClassId", new TableInfo.Column("pkgClassId", "INTEGER", true, 0));
        _columnsOrderMain.put("disCountSinglePrice", new TableInfo.Column("disCountSinglePrice", "REAL", true, 0));
        _columnsOrderMain.put("disCountTotalPrice", new TableInfo.Column("disCountTotalPrice", "REAL", true, 0));
        _columnsOrderMain.put("isTicketOrder", new TableInfo.Column("isTicketOrder", "INTEGER", true, 0));
        _columnsOrderMain.put("ticketName", new TableInfo.Column("ticketName", "TEXT", false, 0));
        _columnsOrderMain.put("ticketBeanString", new TableInfo.Column("ticketBeanString", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderMain = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderMain = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderMain = new TableInfo("order_main", _columnsOrderMain, _foreignKeysOrderMain, _indicesOrderMain);
        final TableInfo _existingOrderMain = TableInfo.read(_db, "order_main");
        if (! _infoOrderMain.equals(_existingOrderMain)) {
          throw new IllegalStateException("Migration didn't properly handle order_main(cn.com.pelribex.buffet.model.room.entity.BaseOrderBean).\n"
                  + " Expected:\n" + _infoOrderMain + "\n"
                  + " Found:\n" + _existingOrderMain);
        }
        // The expected layout has 24 columns. Any column added to or removed from the CREATE
        // statement must also be added or removed here, or every upgraded file will fail this
        // check while freshly created ones pass.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(24);
        _columnsItem.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsItem.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsItem.put("itemClassId", new TableInfo.Column("itemClassId", "INTEGER", true, 0));
        _columnsItem.put("itemSystemClassId", new TableInfo.Column("itemSystemClassId", "INTEGER", true, 0));
        _columnsItem.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 0));
        _columnsItem.put("unitName", new TableInfo.Column("unitName", "TEXT", false, 0));
        _columnsItem.put("imgurl", new TableInfo.Column("imgurl", "TEXT", false, 0));
        _columnsItem.put("imgurlVer", new TableInfo.Column("imgurlVer", "TEXT", false, 0));
        _columnsItem.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsItem.put("priceVip", new TableInfo.Column("priceVip", "REAL", true, 0));
        _columnsItem.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0));
        _columnsItem.put("promotePrice", new TableInfo.Column("promotePrice", "REAL", true, 0));
        _columnsItem.put("sellLimit", new TableInfo.Column("sellLimit", "REAL", true, 0));
        _columnsItem.put("sellOut", new TableInfo.Column("sellOut", "INTEGER", true, 0));
        _columnsItem.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        _columnsItem.put("setMealFlg", new TableInfo.Column("setMealFlg", "INTEGER", true, 0));
        _columnsItem.put("isMultiSelect", new TableInfo.Column("isMultiSelect", "INTEGER", true, 0));
        _columnsItem.put("enableSize", new TableInfo.Column("enableSize", "INTEGER", true, 0));
        _columnsItem.put("minAddQty", new TableInfo.Column("minAddQty", "REAL", true, 0));
        _columnsItem.put("maxAddQty", new TableInfo.Column("maxAddQty", "REAL", true, 0));
        _columnsItem.put("isBarCodeScaleItemCount", new TableInfo.Column("isBarCodeScaleItemCount", "INTEGER", true, 0));
        _columnsItem.put("isWeighed", new TableInfo.Column("isWeighed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItem = new TableInfo("item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(_db, "item");
        if (! _infoItem.equals(_existingItem)) {
          throw new IllegalStateException("Migration didn't properly handle item(cn.com.pelribex.buffet.model.room.entity.ItemBean).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // The first of two identical layouts. The item_system_class check further down builds the
        // same columns under a different table name.
        final HashMap<String, TableInfo.Column> _columnsItemClass = new HashMap<String, TableInfo.Column>(5);
        _columnsItemClass.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsItemClass.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsItemClass.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        _columnsItemClass.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsItemClass.put("imgurl", new TableInfo.Column("imgurl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemClass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemClass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemClass = new TableInfo("item_class", _columnsItemClass, _foreignKeysItemClass, _indicesItemClass);
        final TableInfo _existingItemClass = TableInfo.read(_db, "item_class");
        if (! _infoItemClass.equals(_existingItemClass)) {
          throw new IllegalStateException("Migration didn't properly handle item_class(cn.com.pelribex.buffet.model.room.entity.ItemClassBean).\n"
                  + " Expected:\n" + _infoItemClass + "\n"
                  + " Found:\n" + _existingItemClass);
        }
        // Composite key: classId gets position 1 and itemId position 2, matching PRIMARY
        // KEY(`classId`, `itemId`). Swapping the positions would make the check fail even on a
        // file that createAllTables just built.
        final HashMap<String, TableInfo.Column> _columnsClassItems = new HashMap<String, TableInfo.Column>(3);
        _columnsClassItems.put("classId", new TableInfo.Column("classId", "INTEGER", true, 1));
        _columnsClassItems.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 2));
        _columnsClassItems.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClassItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClassItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClassItems = new TableInfo("class_items", _columnsClassItems, _foreignKeysClassItems, _indicesClassItems);
        final TableInfo _existingClassItems = TableInfo.read(_db, "class_items");
        if (! _infoClassItems.equals(_existingClassItems)) {
          throw new IllegalStateException("Migration didn't properly handle class_items(cn.com.pelribex.buffet.model.room.entity.ClassItem).\n"
                  + " Expected:\n" + _infoClassItems + "\n"
                  + " Found:\n" + _existingClassItems);
        }
        // All 11 columns are NOT NULL except name. The underscored names _default, _sequence and
        // _limit must match the CREATE statement character for character.
        final HashMap<String, TableInfo.Column> _columnsItemSize = new HashMap<String, TableInfo.Column>(11);
        _columnsItemSize.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsItemSize.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsItemSize.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsItemSize.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsItemSize.put("_default", new TableInfo.Column("_default", "INTEGER", true, 0));
        _columnsItemSize.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsItemSize.put("priceVip", new TableInfo.Column("priceVip", "REAL", true, 0));
        _columnsItemSize.put("promotePrice", new TableInfo.Column("promotePrice", "REAL", true, 0));
        _columnsItemSize.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        _columnsItemSize.put("sellout", new TableInfo.Column("sellout", "INTEGER", true, 0));
        _columnsItemSize.put("_limit", new TableInfo.Column("_limit", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemSize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemSize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemSize = new TableInfo("item_size", _columnsItemSize, _foreignKeysItemSize, _indicesItemSize);
        final TableInfo _existingItemSize = TableInfo.read(_db, "item_size");
        if (! _infoItemSize.equals(_existingItemSize)) {
          throw new IllegalStateException("Migration didn't properly handle item_size(cn.com.pelribex.buffet.model.room.entity.ItemSizeBean).\n"
                  + " Expected:\n" + _infoItemSize + "\n"
                  + " Found:\n" + _existingItemSize);
        }
        // uid is the key here, which keeps this table apart from method_all, where id is the key.
        // Confusing the two layouts in a migration would trip this check.
        final HashMap<String, TableInfo.Column> _columnsMethod = new HashMap<String, TableInfo.Column>(7);
        _columnsMethod.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsMethod.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsMethod.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsMethod.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMethod.put("makeFee", new TableInfo.Column("makeFee", "REAL", true, 0));
        _columnsMethod.put("feeType", new TableInfo.Column("feeType", "INTEGER", true, 0));
        _columnsMethod.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMethod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMethod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMethod = new TableInfo("method", _columnsMethod, _foreignKeysMethod, _indicesMethod);
        final TableInfo _existingMethod = TableInfo.read(_db, "method");
        if (! _infoMethod.equals(_existingMethod)) {
          throw new IllegalStateException("Migration didn't properly handle method(cn.com.pelribex.buffet.model.room.entity.MethodBean).\n"
                  + " Expected:\n" + _infoMethod + "\n"
                  + " Found:\n" + _existingMethod);
        }
        // The snake-case columns order_seq_id and method_id are checked under exactly those names,
        // so renaming them to camel case in a migration would fail here.
        final HashMap<String, TableInfo.Column> _columnsOrderMethod = new HashMap<String, TableInfo.Column>(4);
        _columnsOrderMethod.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsOrderMethod.put("order_seq_id", new TableInfo.Column("order_seq_id", "INTEGER", true, 0));
        _columnsOrderMethod.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsOrderMethod.put("method_id", new TableInfo.Column("method_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderMethod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderMethod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderMethod = new TableInfo("order_method", _columnsOrderMethod, _foreignKeysOrderMethod, _indicesOrderMethod);
        final TableInfo _existingOrderMethod = TableInfo.read(_db, "order_method");
        if (! _infoOrderMethod.equals(_existingOrderMethod)) {
          throw new IllegalStateException("Migration didn't properly handle order_method(cn.com.pelribex.buffet.model.room.entity.OrderMethodBean).\n"
                  + " Expected:\n" + _infoOrderMethod + "\n"
                  + " Found:\n" + _existingOrderMethod);
        }
        // Only three columns are expected. A migration that added an id column, to mirror
        // adv_image, would fail the comparison.
        final HashMap<String, TableInfo.Column> _columnsPromoteImage = new HashMap<String, TableInfo.Column>(3);
        _columnsPromoteImage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsPromoteImage.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0));
        _columnsPromoteImage.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromoteImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromoteImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromoteImage = new TableInfo("promote_image", _columnsPromoteImage, _foreignKeysPromoteImage, _indicesPromoteImage);
        final TableInfo _existingPromoteImage = TableInfo.read(_db, "promote_image");
        if (! _infoPromoteImage.equals(_existingPromoteImage)) {
          throw new IllegalStateException("Migration didn't properly handle promote_image(cn.com.pelribex.buffet.model.room.entity.PromoteImageBean).\n"
                  + " Expected:\n" + _infoPromoteImage + "\n"
                  + " Found:\n" + _existingPromoteImage);
        }
        // Seven columns keyed by uid. maxQty and minQty are expected as REAL, so a migration that
        // created them as INTEGER would be rejected.
        final HashMap<String, TableInfo.Column> _columnsSetmealGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsSetmealGroup.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsSetmealGroup.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsSetmealGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsSetmealGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSetmealGroup.put("maxQty", new TableInfo.Column("maxQty", "REAL", true, 0));
        _columnsSetmealGroup.put("minQty", new TableInfo.Column("minQty", "REAL", true, 0));
        _columnsSetmealGroup.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetmealGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetmealGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetmealGroup = new TableInfo("setmeal_group", _columnsSetmealGroup, _foreignKeysSetmealGroup, _indicesSetmealGroup);
        final TableInfo _existingSetmealGroup = TableInfo.read(_db, "setmeal_group");
        if (! _infoSetmealGroup.equals(_existingSetmealGroup)) {
          throw new IllegalStateException("Migration didn't properly handle setmeal_group(cn.com.pelribex.buffet.model.room.entity.SetMealGroup).\n"
                  + " Expected:\n" + _infoSetmealGroup + "\n"
                  + " Found:\n" + _existingSetmealGroup);
        }
        // Twelve columns, all NOT NULL, with uid as the sole key. Nullability is compared too, so
        // creating one of them without NOT NULL would fail the check.
        final HashMap<String, TableInfo.Column> _columnsSetmealItem = new HashMap<String, TableInfo.Column>(12);
        _columnsSetmealItem.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsSetmealItem.put("setmealItemId", new TableInfo.Column("setmealItemId", "INTEGER", true, 0));
        _columnsSetmealItem.put("setmealGroupId", new TableInfo.Column("setmealGroupId", "INTEGER", true, 0));
        _columnsSetmealItem.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsSetmealItem.put("sizeId", new TableInfo.Column("sizeId", "INTEGER", true, 0));
        _columnsSetmealItem.put("required", new TableInfo.Column("required", "INTEGER", true, 0));
        _columnsSetmealItem.put("defaultQty", new TableInfo.Column("defaultQty", "REAL", true, 0));
        _columnsSetmealItem.put("addPrice", new TableInfo.Column("addPrice", "REAL", true, 0));
        _columnsSetmealItem.put("addPriceByQty", new TableInfo.Column("addPriceByQty", "INTEGER", true, 0));
        _columnsSetmealItem.put("maxLimitQty", new TableInfo.Column("maxLimitQty", "REAL", true, 0));
        _columnsSetmealItem.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        _columnsSetmealItem.put("apportionFlg", new TableInfo.Column("apportionFlg", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetmealItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetmealItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetmealItem = new TableInfo("setmeal_item", _columnsSetmealItem, _foreignKeysSetmealItem, _indicesSetmealItem);
        final TableInfo _existingSetmealItem = TableInfo.read(_db, "setmeal_item");
        if (! _infoSetmealItem.equals(_existingSetmealItem)) {
          throw new IllegalStateException("Migration didn't properly handle setmeal_item(cn.com.pelribex.buffet.model.room.entity.SetMealItem).\n"
                  + " Expected:\n" + _infoSetmealItem + "\n"
                  + " Found:\n" + _existingSetmealItem);
        }
        // Same columns as item_class. Only the table name and the entity in the error message
        // differ.
        final HashMap<String, TableInfo.Column> _columnsItemSystemClass = new HashMap<String, TableInfo.Column>(5);
        _columnsItemSystemClass.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsItemSystemClass.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsItemSystemClass.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        _columnsItemSystemClass.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsItemSystemClass.put("imgurl", new TableInfo.Column("imgurl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemSystemClass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemSystemClass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemSystemClass = new TableInfo("item_system_class", _columnsItemSystemClass, _foreignKeysItemSystemClass, _indicesItemSystemClass);
        final TableInfo _existingItemSystemClass = TableInfo.read(_db, "item_system_class");
        if (! _infoItemSystemClass.equals(_existingItemSystemClass)) {
          throw new IllegalStateException("Migration didn't properly handle item_system_class(cn.com.pelribex.buffet.model.room.entity.SystemClassBean).\n"
                  + " Expected:\n" + _infoItemSystemClass + "\n"
                  + " Found:\n" + _existingItemSystemClass);
        }
        // id is expected with key position 1. The key is checked the same way whether or not the
        // CREATE statement used AUTOINCREMENT, because the expected description holds only name,
        // type, nullability and key position.
        final HashMap<String, TableInfo.Column> _columnsMethodAll = new HashMap<String, TableInfo.Column>(4);
        _columnsMethodAll.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMethodAll.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMethodAll.put("makeFee", new TableInfo.Column("makeFee", "REAL", true, 0));
        _columnsMethodAll.put("feeType", new TableInfo.Column("feeType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMethodAll = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMethodAll = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMethodAll = new TableInfo("method_all", _columnsMethodAll, _foreignKeysMethodAll, _indicesMethodAll);
        final TableInfo _existingMethodAll = TableInfo.read(_db, "method_all");
        if (! _infoMethodAll.equals(_existingMethodAll)) {
          throw new IllegalStateException("Migration didn't properly handle method_all(cn.com.pelribex.buffet.model.room.entity.CommonMethod).\n"
                  + " Expected:\n" + _infoMethodAll + "\n"
                  + " Found:\n" + _existingMethodAll);
        }
        // The composite key positions, itemId 1 and groupId 2, follow PRIMARY KEY(`itemId`,
        // `groupId`). _sequence is outside the key.
        final HashMap<String, TableInfo.Column> _columnsItemMethodGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsItemMethodGroup.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1));
        _columnsItemMethodGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2));
        _columnsItemMethodGroup.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemMethodGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemMethodGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemMethodGroup = new TableInfo("item_method_group", _columnsItemMethodGroup, _foreignKeysItemMethodGroup, _indicesItemMethodGroup);
        final TableInfo _existingItemMethodGroup = TableInfo.read(_db, "item_method_group");
        if (! _infoItemMethodGroup.equals(_existingItemMethodGroup)) {
          throw new IllegalStateException("Migration didn't properly handle item_method_group(cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup).\n"
                  + " Expected:\n" + _infoItemMethodGroup + "\n"
                  + " Found:\n" + _existingItemMethodGroup);
        }
        // groupId is the sole key column. groupName is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsMethodGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsMethodGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1));
        _columnsMethodGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsMethodGroup.put("singleFlg", new TableInfo.Column("singleFlg", "INTEGER", true, 0));
        _columnsMethodGroup.put("isNeed", new TableInfo.Column("isNeed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMethodGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMethodGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMethodGroup = new TableInfo("method_group", _columnsMethodGroup, _foreignKeysMethodGroup, _indicesMethodGroup);
        final TableInfo _existingMethodGroup = TableInfo.read(_db, "method_group");
        if (! _infoMethodGroup.equals(_existingMethodGroup)) {
          throw new IllegalStateException("Migration didn't properly handle method_group(cn.com.pelribex.buffet.model.room.entity.MethodGroup).\n"
                  + " Expected:\n" + _infoMethodGroup + "\n"
                  + " Found:\n" + _existingMethodGroup);
        }
        // methodId is entered into the map first but gets key position 2, and groupId gets
        // position 1. This matches PRIMARY KEY(`groupId`, `methodId`) in the CREATE statement,
        // since the positions come from the key clause and not from column order.
        final HashMap<String, TableInfo.Column> _columnsMethodGroupItem = new HashMap<String, TableInfo.Column>(3);
        _columnsMethodGroupItem.put("methodId", new TableInfo.Column("methodId", "INTEGER", true, 2));
        _columnsMethodGroupItem.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1));
        _columnsMethodGroupItem.put("_sequence", new TableInfo.Column("_sequence", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMethodGroupItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMethodGroupItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMethodGroupItem = new TableInfo("method_group_item", _columnsMethodGroupItem, _foreignKeysMethodGroupItem, _indicesMethodGroupItem);
        final TableInfo _existingMethodGroupItem = TableInfo.read(_db, "method_group_item");
        if (! _infoMethodGroupItem.equals(_existingMethodGroupItem)) {
          throw new IllegalStateException("Migration didn't properly handle method_group_item(cn.com.pelribex.buffet.model.room.entity.MethodGroupItem).\n"
                  + " Expected:\n" + _infoMethodGroupItem + "\n"
                  + " Found:\n" + _existingMethodGroupItem);
        }
        // Six columns keyed by uniqueId. foName is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsDiscount = new HashMap<String, TableInfo.Column>(6);
        _columnsDiscount.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1));
        _columnsDiscount.put("foId", new TableInfo.Column("foId", "INTEGER", true, 0));
        _columnsDiscount.put("foName", new TableInfo.Column("foName", "TEXT", false, 0));
        _columnsDiscount.put("fullSale", new TableInfo.Column("fullSale", "REAL", true, 0));
        _columnsDiscount.put("offSale", new TableInfo.Column("offSale", "REAL", true, 0));
        _columnsDiscount.put("ruleType", new TableInfo.Column("ruleType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscount = new TableInfo("discount", _columnsDiscount, _foreignKeysDiscount, _indicesDiscount);
        final TableInfo _existingDiscount = TableInfo.read(_db, "discount");
        if (! _infoDiscount.equals(_existingDiscount)) {
          throw new IllegalStateException("Migration didn't properly handle discount(cn.com.pelribex.buffet.model.room.entity.Discount).\n"
                  + " Expected:\n" + _infoDiscount + "\n"
                  + " Found:\n" + _existingDiscount);
        }
        // All three columns are key columns, with positions 1, 2 and 3 in the order of PRIMARY
        // KEY(`foId`, `detailId`, `itemSizeId`).
        final HashMap<String, TableInfo.Column> _columnsDiscountItems = new HashMap<String, TableInfo.Column>(3);
        _columnsDiscountItems.put("foId", new TableInfo.Column("foId", "INTEGER", true, 1));
        _columnsDiscountItems.put("detailId", new TableInfo.Column("detailId", "INTEGER", true, 2));
        _columnsDiscountItems.put("itemSizeId", new TableInfo.Column("itemSizeId", "INTEGER", true, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountItems = new TableInfo("discount_items", _columnsDiscountItems, _foreignKeysDiscountItems, _indicesDiscountItems);
        final TableInfo _existingDiscountItems = TableInfo.read(_db, "discount_items");
        if (! _infoDiscountItems.equals(_existingDiscountItems)) {
          throw new IllegalStateException("Migration didn't properly handle discount_items(cn.com.pelribex.buffet.model.room.entity.DiscountItem).\n"
                  + " Expected:\n" + _infoDiscountItems + "\n"
                  + " Found:\n" + _existingDiscountItems);
        }
        // Every column has a non-zero key position, 1 through 4, because the whole row is the key.
        // Adding a non-key column in a migration would show up here as an extra entry in Found.
        final HashMap<String, TableInfo.Column> _columnsRecommend = new HashMap<String, TableInfo.Column>(4);
        _columnsRecommend.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecommend.put("sizeId", new TableInfo.Column("sizeId", "INTEGER", true, 2));
        _columnsRecommend.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 3));
        _columnsRecommend.put("itemSizeId", new TableInfo.Column("itemSizeId", "INTEGER", true, 4));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommend = new TableInfo("recommend", _columnsRecommend, _foreignKeysRecommend, _indicesRecommend);
        final TableInfo _existingRecommend = TableInfo.read(_db, "recommend");
        if (! _infoRecommend.equals(_existingRecommend)) {
          throw new IllegalStateException("Migration didn't properly handle recommend(cn.com.pelribex.buffet.model.room.entity.RecommendItem).\n"
                  + " Expected:\n" + _infoRecommend + "\n"
                  + " Found:\n" + _existingRecommend);
        }
        // uid is the key. id is a NOT NULL column, and type and language are nullable.
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsLanguage.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsLanguage.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguage = new TableInfo("language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(_db, "language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          throw new IllegalStateException("Migration didn't properly handle language(cn.com.pelribex.buffet.model.room.entity.LanguageBean).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        // Six columns with uniqueId as the key. peopleTypename and peopleTypecode are expected to
        // be nullable.
        final HashMap<String, TableInfo.Column> _columnsSelfGuest = new HashMap<String, TableInfo.Column>(6);
        _columnsSelfGuest.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1));
        _columnsSelfGuest.put("peopleTypename", new TableInfo.Column("peopleTypename", "TEXT", false, 0));
        _columnsSelfGuest.put("peopleTypeId", new TableInfo.Column("peopleTypeId", "INTEGER", true, 0));
        _columnsSelfGuest.put("peopleTypecode", new TableInfo.Column("peopleTypecode", "TEXT", false, 0));
        _columnsSelfGuest.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsSelfGuest.put("itemSizeId", new TableInfo.Column("itemSizeId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelfGuest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelfGuest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelfGuest = new TableInfo("self_guest", _columnsSelfGuest, _foreignKeysSelfGuest, _indicesSelfGuest);
        final TableInfo _existingSelfGuest = TableInfo.read(_db, "self_guest");
        if (! _infoSelfGuest.equals(_existingSelfGuest)) {
          throw new IllegalStateException("Migration didn't properly handle self_guest(cn.com.pelribex.buffet.model.room.entity.SelfGuestBean).\n"
                  + " Expected:\n" + _infoSelfGuest + "\n"
                  + " Found:\n" + _existingSelfGuest);
        }
        // The last table checked. If it passes, every table matched and validation returns without
        // error.
        final HashMap<String, TableInfo.Column> _columnsItemBarCode = new HashMap<String, TableInfo.Column>(6);
        _columnsItemBarCode.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsItemBarCode.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsItemBarCode.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0));
        _columnsItemBarCode.put("sizeId", new TableInfo.Column("sizeId", "INTEGER", true, 0));
        _columnsItemBarCode.put("sizeName", new TableInfo.Column("sizeName", "TEXT", false, 0));
        _columnsItemBarCode.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemBarCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemBarCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemBarCode = new TableInfo("item_bar_code", _columnsItemBarCode, _foreignKeysItemBarCode, _indicesItemBarCode);
        final TableInfo _existingItemBarCode = TableInfo.read(_db, "item_bar_code");
        if (! _infoItemBarCode.equals(_existingItemBarCode)) {
          throw new IllegalStateException("Migration didn't properly handle item_bar_code(cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean).\n"
                  + " Expected:\n" + _infoItemBarCode + "\n"
                  + " Found:\n" + _existingItemBarCode);
        }
      }
    }, "9707111dfc55e6064639f86be9d8e02c");
    // The builder gets the context and file name from the configuration. _openHelper is registered
    // as the callback, so the helper's create, upgrade and open events go through RoomOpenHelper
    // into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory chosen on the database builder creates the actual helper. Nothing in this method
    // opens the file itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches only the tables named here, so a table missing from this list cannot be
   * observed through it. The names must match the CREATE statements exactly. The list follows the
   * same order as table creation.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "adv_image","order_main","item","item_class","class_items","item_size","method","order_method","promote_image","setmeal_group","setmeal_item","item_system_class","method_all","item_method_group","method_group","method_group_item","discount","discount_items","recommend","language","self_guest","item_bar_code");
  }

  /**
   * Required by RoomDatabase 1.1 (the callback above predates it): empties the same 22 tables in
   * one transaction.
   */
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the builder allowed main-thread queries, because
    // deleting and vacuuming every table is slow.
    super.assertNotMainThread();
    // Getting the writable database can open the file first, which runs create or migration
    // through the delegate before any delete happens.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase rather than on _db directly, so that
      // Room's own bookkeeping around transactions also runs.
      super.beginTransaction();
      // The deletes run one table at a time. With no foreign keys declared, their order does not
      // matter.
      _db.execSQL("DELETE FROM `adv_image`");
      _db.execSQL("DELETE FROM `order_main`");
      _db.execSQL("DELETE FROM `item`");
      _db.execSQL("DELETE FROM `item_class`");
      _db.execSQL("DELETE FROM `class_items`");
      _db.execSQL("DELETE FROM `item_size`");
      _db.execSQL("DELETE FROM `method`");
      _db.execSQL("DELETE FROM `order_method`");
      _db.execSQL("DELETE FROM `promote_image`");
      _db.execSQL("DELETE FROM `setmeal_group`");
      _db.execSQL("DELETE FROM `setmeal_item`");
      _db.execSQL("DELETE FROM `item_system_class`");
      _db.execSQL("DELETE FROM `method_all`");
      _db.execSQL("DELETE FROM `item_method_group`");
      _db.execSQL("DELETE FROM `method_group`");
      _db.execSQL("DELETE FROM `method_group_item`");
      _db.execSQL("DELETE FROM `discount`");
      _db.execSQL("DELETE FROM `discount_items`");
      _db.execSQL("DELETE FROM `recommend`");
      _db.execSQL("DELETE FROM `language`");
      _db.execSQL("DELETE FROM `self_guest`");
      _db.execSQL("DELETE FROM `item_bar_code`");
      // Success is marked only after all 22 deletes have run. If any delete throws, this line is
      // skipped and endTransaction rolls every delete back, so the tables are either all emptied
      // or all left as they were.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether success was marked. Being in finally, it also
      // runs when a delete has thrown.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content into the main file. Only that side effect
      // is needed, so the returned cursor is closed at once. It runs even after a failed clear.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller still holds an outer
      // transaction, this step is skipped and the file keeps its freed pages.
      if (!_db.inTransaction()) {
        // Rebuilds the database file, so that the space freed by the deletes is given back instead
        // of staying in the file.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking. The first read needs no lock once the DAO exists, and only callers
   * that find null take the lock. Every caller gets the same instance for the life of this
   * database object.
   */
  @Override
  public AdvImageDao getAdvImageDao() {
    // Fast path: after the first creation the field is non-null, and the volatile read returns it
    // without synchronizing.
    if (_advImageDao != null) {
      return _advImageDao;
    } else {
      // The lock is the database object itself, shared by all 21 getters. Two threads asking for
      // different DAOs for the first time therefore wait on each other, but only until both are
      // created.
      synchronized(this) {
        // A second check inside the lock, because another thread may have created the DAO between
        // the unlocked read and entering this block. Without it, two instances could be built.
        if(_advImageDao == null) {
          // The DAO receives this database, through which its queries and transactions are meant
          // to run.
          _advImageDao = new AdvImageDao_Impl(this);
        }
        // Returning inside the lock hands back whichever instance now sits in the field, whether
        // this thread or another one created it.
        return _advImageDao;
      }
    }
  }

  /**
   * Same lazy, once-only creation as getAdvImageDao. The ItemClassDao_Impl is built on first call
   * and reused afterwards.
   */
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

  /**
   * The first call on any thread builds ItemDao_Impl. Concurrent first calls block on the shared
   * lock, and all of them receive the single instance.
   */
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

  /**
   * Returns the cached ItemSizeDao, creating it under the database lock only when the field is
   * still null.
   */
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

  /**
   * Lazily creates MethodDao_Impl. The unlocked fast path is taken on every call after the first.
   */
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

  /**
   * Same pattern as the other getters. The field is assigned only inside the synchronized block,
   * so at most one PromoteImageDao_Impl is ever built per database.
   */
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

  /**
   * Builds SetmealGroupDao_Impl on first use. The null recheck inside the lock keeps racing first
   * calls from creating a second one.
   */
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

  /**
   * Returns one shared SetmealItemDao per database object and creates it only when it is first
   * needed.
   */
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

  /**
   * Lazily creates SystemClassDao_Impl, passing this database to its constructor.
   */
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

  /**
   * The OrderDao is built once, under the lock on this database, and served from the volatile
   * field after that.
   */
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

  /**
   * Same double-checked creation as the others. The instance returned inside the lock is the one
   * every later call sees.
   */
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

  /**
   * Creates CommonMethodDao_Impl on first call. Repeated calls never build another instance.
   */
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

  /**
   * Lazily creates ItemMethodGroupDao_Impl, using the same shared lock as every other getter.
   */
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

  /**
   * Returns the single MethodGroupDao for this database, building it under the lock only when the
   * field is null.
   */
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

  /**
   * Same pattern. The volatile field lets threads that did not build the instance safely see the
   * finished MethodGroupItemDao_Impl.
   */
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

  /**
   * Creates ClassItemDao_Impl on the first call and returns the cached one on every call after
   * that.
   */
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

  /**
   * Lazily builds DiscountDao_Impl, with the recheck inside the lock keeping it to one instance.
   */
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

  /**
   * The getter's name differs from its field, _recommendItemDao, and from the implementation,
   * RecommendItemDao_Impl. Apart from that it follows the same once-only pattern.
   */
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

  /**
   * Builds LanguageDao_Impl on first use and returns the same object afterwards.
   */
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

  /**
   * Lazily creates SelfGuestDao_Impl under the shared lock on this database.
   */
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

  /**
   * The last getter. Like the rest, it creates ItemBarCodeDao_Impl at most once per database
   * instance and returns it without locking once the field is set.
   */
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
