/*
 * Writes rows into the database held by the BuffetApplication, through the DAOs and OrderModel. It
 * reads them back through the queries and repositories the pages use, and compares them by Gson
 * JSON so every field must survive the trip. filled gives every plain field a value from one
 * running counter, and the tests then set ids and links by hand so rows refer to each other. The
 * first test stores a class, an item, two sizes (one sold out), a class link and two translations,
 * then checks ItemRepository's English view of the item. The second stores an order with two
 * methods, checks that it reads back and joins its item and size names, then checks that deleting
 * it also removes its methods.
 */
package cn.com.pelribex.buffet.model.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.item.ItemRepository;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ClassItem;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.MethodBean;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;

/**
 * The menu, an order and the translated names go into buffet.db as the archive sync and the order page
 * write them, and come back through the queries the pages read them with, every stored field intact.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private static final Gson GSON = new Gson();
    /**
     * The counter runs across all filled calls in one test, so fields of different beans also
     * differ. For example, if the first bean takes 1 to 5, the next starts at 6.
     */
    private int next = 1;
    private AppDatabase db;

    @Before
    public void open() {
        db = ((BuffetApplication) RuntimeEnvironment.getApplication()).getDatabase();
    }

    @Test
    public void menuReadsBackAsTheItemPageShowsIt() throws Exception {
        ItemClassBean rice = filled(new ItemClassBean());
        // filled left arbitrary ids, so the links are set by hand: the item in class 10, its unit
        // 7 matching the unit translation, and not sold out.
        rice.setId(10);
        ItemBean bowl = filled(new ItemBean());
        bowl.setId(100);
        bowl.setItemClassId(10);
        bowl.setUnitId(7);
        bowl.setSellOut(0);
        ItemSizeBean small = filled(new ItemSizeBean());
        small.setItemId(100);
        small.setSellOut(0);
        // Both sizes keep distinct ids from filled; only their item and sold-out flag are set.
        ItemSizeBean soldOut = filled(new ItemSizeBean());
        soldOut.setItemId(100);
        soldOut.setSellOut(1);
        db.getItemClassDao().insertItemClasses(Collections.singletonList(rice));
        db.getItemDao().insertItems(Collections.singletonList(bowl));
        db.getItemSizeDao().insertItemSizes(Arrays.asList(small, soldOut));
        // The class link is built from JSON, placing item 100 in class 10 at sequence 1.
        db.getClassItemDao().insertItems(Collections.singletonList(
                GSON.fromJson("{\"classId\":10,\"itemId\":100,\"sequence\":1}", ClassItem.class)));
        // Translations are keyed by id and type: item 100 as "itemName" and unit 7 as
        // "itemUnitName". Each holds a JSON map from language code to text.
        db.getLanguageDao().insertList(Arrays.asList(language(100, "itemName", "{\"en_US\":\"Rice\"}"),
                language(7, "itemUnitName", "{\"en_US\":\"bowl\"}")));

        assertEquals(GSON.toJson(rice), GSON.toJson(db.getItemClassDao().queryById(10)));
        // Visible class ids come back as Long, so the expected list holds 10L.
        assertEquals(Collections.singletonList(10L), db.getItemClassDao().queryVisibleClassIds());
        assertEquals(GSON.toJson(Collections.singletonList(bowl)), GSON.toJson(db.getItemDao().queryItems(10)));
        assertEquals(GSON.toJson(soldOut), GSON.toJson(db.getItemSizeDao().queryItemSize(100, soldOut.getId())));

        // English is selected before the item is built, so its display name and unit come from the
        // stored translations.
        BuffetPrefs.getLanguageParams().syncSelectedLanguageType("en_US");
        ItemBeanExtend shown = new ItemRepository().buildItemExtend(bowl);
        // the sold-out size is left out, so the one size left is preselected
        assertFalse(shown.isHasMultiSize());
        assertEquals(GSON.toJson(small), GSON.toJson(shown.getSizeBean()));
        assertEquals("Rice", shown.getDisplayName());
        assertEquals("bowl", shown.getDisplayUnit());
    }

    @Test
    public void orderKeepsItsMethodsAndShowsItsItemAndSize() throws Exception {
        ItemBean bowl = filled(new ItemBean());
        bowl.setId(100);
        ItemSizeBean large = filled(new ItemSizeBean());
        large.setItemId(100);
        MethodBean spicy = filled(new MethodBean());
        MethodBean noIce = filled(new MethodBean());
        db.getItemDao().insertItems(Collections.singletonList(bowl));
        db.getItemSizeDao().insertItemSizes(Collections.singletonList(large));
        db.getMethodDao().insertMethods(Arrays.asList(spicy, noIce));

        BaseOrderBean order = filled(new BaseOrderBean());
        // The id is zeroed after filled. Every later lookup uses order.getId() after insertOrder,
        // so whatever id the order holds then is the one its methods must carry.
        order.setId(0);
        order.setItemId(100);
        order.setSizeId(large.getId());
        order.setSetMealFlg(0);
        order.setOrderMethodList(Arrays.asList(method(spicy), method(noIce)));
        OrderModel orders = new OrderModel();
        orders.insertOrder(order);

        List<OrderMethodBean> methods = orders.loadOrderMethods(order.getId());
        assertEquals(2, methods.size());
        // method() leaves the order sequence id unset, so the value read back comes from
        // insertOrder linking the methods. They also come back in the order they were given.
        assertEquals(order.getId(), methods.get(1).getOrderSeqId());
        assertEquals(GSON.toJson(spicy), GSON.toJson(methods.get(0).getMethod()));
        assertEquals(GSON.toJson(noIce), GSON.toJson(methods.get(1).getMethod()));

        // The stored row is expected to match the bean without its method list, so the list is
        // cleared locally before comparing.
        order.setOrderMethodList(null);
        assertEquals(GSON.toJson(order), GSON.toJson(db.getOrderDao().queryOrderBy(order.getId())));
        // queryOrders joins the order with its item and size, so the single row carries their
        // names.
        NormalOrderBean line = db.getOrderDao().queryOrders().get(0);
        assertEquals(bowl.getName(), line.getName());
        assertEquals(large.getName(), line.getSizeName());
        // A delta of 0 demands the exact total.
        assertEquals(order.getTotalPrice(), line.getTotalPrice(), 0);

        // After deleteOrderById, both the order rows and its method rows must be gone.
        orders.deleteOrderById(order.getId());
        assertTrue(db.getOrderDao().queryOrders().isEmpty());
        assertTrue(db.getOrderMethodDao().queryOrderMethods(order.getId()).isEmpty());
    }

    /** A distinct value in every plain field, so a column stored or read into the wrong field shows. */
    private <T> T filled(T bean) throws Exception {
        // getDeclaredFields covers only the bean's own class, not its superclasses. The counter
        // advances for every non-static field, even one of an unhandled type that is left as it
        // is. Doubles get n + 0.25, for example 3 becomes 3.25, and booleans follow the counter's
        // parity.
        for (Field f : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            int n = next++;
            Class<?> t = f.getType();
            if (t == long.class) {
                f.setLong(bean, n);
            } else if (t == int.class) {
                f.setInt(bean, n);
            } else if (t == double.class) {
                f.setDouble(bean, n + 0.25);
            } else if (t == boolean.class) {
                f.setBoolean(bean, n % 2 == 1);
            } else if (t == String.class) {
                f.set(bean, "text" + n);
            }
        }
        return bean;
    }

    private static LanguageBean language(long id, String type, String text) {
        LanguageBean bean = new LanguageBean();
        bean.setId(id);
        bean.setType(type);
        bean.setLanguage(text);
        return bean;
    }

    /**
     * Each order method points at item 100 and at the given method's id.
     */
    private static OrderMethodBean method(MethodBean method) {
        OrderMethodBean bean = new OrderMethodBean();
        bean.setItemId(100);
        bean.setMethodId(method.getId());
        return bean;
    }
}
