/*
 * Room generates the subclass that creates the tables of the 22 listed entity classes. It
 * implements each abstract getter by returning a Dao bound to this database, in the way the _Impl
 * classes below take a RoomDatabase in their constructors. The version must be raised whenever the
 * entity list or an entity's columns change, because Room compares the stored schema with this one
 * when it opens the file. exportSchema false means no schema file is written at build time.
 */
package cn.com.pelribex.buffet.model.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import cn.com.pelribex.buffet.model.room.dao.AdvImageDao;
import cn.com.pelribex.buffet.model.room.dao.ClassItemDao;
import cn.com.pelribex.buffet.model.room.dao.CommonMethodDao;
import cn.com.pelribex.buffet.model.room.dao.DiscountDao;
import cn.com.pelribex.buffet.model.room.dao.ItemBarCodeDao;
import cn.com.pelribex.buffet.model.room.dao.ItemClassDao;
import cn.com.pelribex.buffet.model.room.dao.ItemDao;
import cn.com.pelribex.buffet.model.room.dao.ItemMethodGroupDao;
import cn.com.pelribex.buffet.model.room.dao.ItemSizeDao;
import cn.com.pelribex.buffet.model.room.dao.LanguageDao;
import cn.com.pelribex.buffet.model.room.dao.MethodDao;
import cn.com.pelribex.buffet.model.room.dao.MethodGroupDao;
import cn.com.pelribex.buffet.model.room.dao.MethodGroupItemDao;
import cn.com.pelribex.buffet.model.room.dao.OrderDao;
import cn.com.pelribex.buffet.model.room.dao.OrderMethodDao;
import cn.com.pelribex.buffet.model.room.dao.PromoteImageDao;
import cn.com.pelribex.buffet.model.room.dao.RecommendItemDao;
import cn.com.pelribex.buffet.model.room.dao.SelfGuestDao;
import cn.com.pelribex.buffet.model.room.dao.SetmealGroupDao;
import cn.com.pelribex.buffet.model.room.dao.SetmealItemDao;
import cn.com.pelribex.buffet.model.room.dao.SystemClassDao;
import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ClassItem;
import cn.com.pelribex.buffet.model.room.entity.CommonMethod;
import cn.com.pelribex.buffet.model.room.entity.Discount;
import cn.com.pelribex.buffet.model.room.entity.DiscountItem;
import cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;
import cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.MethodBean;
import cn.com.pelribex.buffet.model.room.entity.MethodGroup;
import cn.com.pelribex.buffet.model.room.entity.MethodGroupItem;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;
import cn.com.pelribex.buffet.model.room.entity.PromoteImageBean;
import cn.com.pelribex.buffet.model.room.entity.RecommendItem;
import cn.com.pelribex.buffet.model.room.entity.SelfGuestBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.room.entity.SetMealItem;
import cn.com.pelribex.buffet.model.room.entity.SystemClassBean;

/**
 * The app's Room database, "buffet.db" (built by BuffetApplication.getDatabase()). Its version,
 * 17, is the one StartViewModel checks before keeping the file.
 */
@Database(entities = {
        AdvImageBean.class, BaseOrderBean.class, ItemBean.class, ItemClassBean.class,
        ClassItem.class, ItemSizeBean.class, MethodBean.class, OrderMethodBean.class,
        PromoteImageBean.class, SetMealGroup.class, SetMealItem.class, SystemClassBean.class,
        CommonMethod.class, ItemMethodGroup.class, MethodGroup.class, MethodGroupItem.class,
        Discount.class, DiscountItem.class, RecommendItem.class, LanguageBean.class,
        SelfGuestBean.class, ItemBarCodeBean.class},
        version = 17, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // AdvImageDao_Impl shows the pattern: each insert or delete runs in its own transaction on
    // this database. Two such calls in a row are therefore not atomic unless the caller opens an
    // outer transaction around them.
    public abstract AdvImageDao getAdvImageDao();

    public abstract ItemClassDao getItemClassDao();

    public abstract ItemDao getItemDao();

    public abstract ItemSizeDao getItemSizeDao();

    public abstract MethodDao getMethodDao();

    public abstract PromoteImageDao getPromoteImageDao();

    public abstract SetmealGroupDao getSetmealGroupDao();

    public abstract SetmealItemDao getSetmealItemDao();

    public abstract SystemClassDao getSystemClassDao();

    public abstract OrderDao getOrderDao();

    public abstract OrderMethodDao getOrderMethodDao();

    // This Dao backs the method_all table. Its group queries join method_group_item, so both
    // tables must be filled before getMethodsByGroup returns any rows.
    public abstract CommonMethodDao getCommonMethodDao();

    public abstract ItemMethodGroupDao getItemMethodGroupDao();

    public abstract MethodGroupDao getMethodGroupDao();

    public abstract MethodGroupItemDao getMethodGroupItemDao();

    public abstract ClassItemDao getClassItemDao();

    public abstract DiscountDao getDiscountDao();

    // The getter is named getRecommendDao although it returns a RecommendItemDao, and callers use
    // this name.
    public abstract RecommendItemDao getRecommendDao();

    public abstract LanguageDao getLanguageDao();

    public abstract SelfGuestDao getSelfGuestDao();

    // Room implements every abstract getter of this class. Adding a Dao means adding a getter
    // here; if it needs a new entity, that entity must also be listed above and the version
    // raised.
    public abstract ItemBarCodeDao getItemBarCodeDao();
}
