/*
 * Builds menu data for display and ordering from the database DAOs reached through getDatabase():
 * item classes, items, sizes, cooking methods and localized names. Each item is wrapped in an
 * ItemBeanExtend that carries its sold-out flag, method and size hints, image URL and display
 * name. Item lists are emitted through RxJava Observables as an ItemListHolder, and the last class
 * is padded with FakeItem placeholders so a page row is filled. The display flags are read from
 * BuffetPrefs once, when the repository is created. Quantity and sell-limit checks compare what is
 * already ordered with the item's or size's limits and report a localized message through onError.
 */
package cn.com.pelribex.buffet.model.item;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.MethodClearBean;
import cn.com.pelribex.buffet.model.bean.data.SetWithRequiredItems;
import cn.com.pelribex.buffet.model.bean.proxy.FakeItem;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;
import cn.com.pelribex.buffet.model.helper.ItemPriceCache;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.room.dao.SetmealItemDao;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.CommonMethod;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;
import cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.MethodBean;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemRepository extends AppResources {

    /**
     * Methods the user has marked as cleared; a null list means no method is filtered out.
     */
    List<MethodClearBean> clearMethods = BuffetPrefs.getMethodClearList();
    private Gson gson = new Gson();
    /**
     * True when cleared methods must be hidden, so the method counts in buildItemExtend leave them
     * out.
     */
    private boolean filterClearMethods = !BuffetPrefs.isShowClearMethod();
    /**
     * These settings are copied when the object is built, so later preference changes reach only a
     * new repository instance.
     */
    private boolean useVersionedImage = BuffetPrefs.isEnablePortrait();
    private boolean useGroupedMethods = BuffetPrefs.isEnableMethodGroup();
    private boolean showSoldOut = BuffetPrefs.isShowClearItem();
    private String languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();

    /**
     * Emits the class list once and never calls onComplete, so subscribers that wait for
     * completion are not notified.
     */
    public Observable<List<ItemClassBean>> loadItemClasses() {
        return Observable.create(emitter -> {
            List<ItemClassBean> list = getDatabase().getItemClassDao().queryItems();
            emitter.onNext(list);
        });
    }

    /**
     * Sizes decide the size hints: more than one size sets hasMultiSize, exactly one is
     * preselected, and none leaves sizeBean null. hasMethod is true only if at least one method is
     * left after cleared methods are removed, whichever method model is enabled.
     */
    public ItemBeanExtend buildItemExtend(ItemBean itemBean) {
        ItemBeanExtend beanExtend = new ItemBeanExtend();
        beanExtend.setItemBean(itemBean);
        List<ItemSizeBean> sizeBeans = getDatabase().getItemSizeDao().queryItemSizes(itemBean.getId());
        beanExtend.setHasMultiSize(sizeBeans.size() > 1);
        if (sizeBeans.size() == 1) {
            beanExtend.setSizeBean(sizeBeans.get(0));
        }

        if (useGroupedMethods) {
            int methodSum = 0;
            // Grouped mode sums, across all of the item's method groups, the methods that have no
            // making fee.
            List<ItemMethodGroup> methodGroups = getDatabase().getItemMethodGroupDao().getGroupsByItem(itemBean.getId());
            for (ItemMethodGroup methodGroup : methodGroups) {
                List<CommonMethod> methodView = getDatabase().getCommonMethodDao().getNoMakeFeeMethodsByGroup(methodGroup.getGroupId());
                // Matches are collected in a separate list and removed after the loop, so
                // methodView is not changed while it is being iterated.
                if (!ListUtils.isEmpty(methodView) && filterClearMethods) {
                    List<CommonMethod> result = new ArrayList<>();
                    for (CommonMethod common : methodView) {
                        addCommonIfCleared(result, common, clearMethods);
                    }
                    methodView.removeAll(result);
                }
                methodSum += methodView.size();
            }
            beanExtend.setHasMethod(methodSum > 0);
        } else {
            // Ungrouped mode reads the item's methods directly and applies the same cleared-method
            // filter.
            List<MethodBean> methodBeans = getDatabase().getMethodDao().queryItemMethods(itemBean.getId());
            if (!ListUtils.isEmpty(methodBeans) && filterClearMethods) {
                List<MethodBean> result = new ArrayList<>();
                for (MethodBean it : methodBeans) {
                    addMethodIfCleared(result, it, clearMethods);
                }
                methodBeans.removeAll(result);
            }
            beanExtend.setHasMethod(methodBeans.size() > 0);
        }
        if (useVersionedImage) {
            beanExtend.setImageUrl(ImageUtil.buildImageUrl(itemBean.getImgurlVer(), null));
        } else {
            beanExtend.setImageUrl(ImageUtil.buildImageUrl(itemBean.getImgurl(), null));
        }

        // Name and unit fall back through LanguageUtils to the item's own text when no translation
        // matches languageType.
        LanguageBean languageBean = getDatabase().getLanguageDao().getItemName(itemBean.getId());
        beanExtend.setDisplayName(LanguageUtils.getLocalizedName(itemBean.getName(), languageBean, languageType));

        LanguageBean unit = getDatabase().getLanguageDao().getUnitName(itemBean.getUnitId());
        beanExtend.setDisplayUnit(LanguageUtils.getLocalizedName(itemBean.getUnitName(), unit, languageType));

        return beanExtend;
    }

    /**
     * Adds the method to result when its id matches any cleared entry and stops at the first
     * match; a null cleared list adds nothing.
     */
    private void addCommonIfCleared(List<CommonMethod> result, CommonMethod it, List<MethodClearBean> value) {
        if (value == null) return;
        for (MethodClearBean bean : value) {
            if (bean.getId() == it.getId()) {
                result.add(it);
                return;
            }
        }
    }

    private void addMethodIfCleared(List<MethodBean> result, MethodBean it, List<MethodClearBean> value) {
        if (value == null) return;
        for (MethodClearBean bean : value) {
            if (bean.getId() == it.getId()) {
                result.add(it);
                return;
            }
        }
    }

    /**
     * Walks the classes in order and gives every visible item its class bean; classes with no
     * visible items are recorded in emptyClassViews. Only the last class processed is padded,
     * because itemCount and viewBean still hold its values after the loop.
     */
    private Observable<ItemListHolder> loadItemsByClass(List<ItemClassViewBean> classes) {
        return Observable.create(emitter -> {
            ItemListHolder holder = new ItemListHolder();
            if (ListUtils.isEmpty(classes)) {
                emitter.onNext(holder);
                return;
            }

            int itemCount = 0;
            ItemClassViewBean viewBean = null;
            try {
                for (ItemClassViewBean classBean : classes) {
                    viewBean = classBean;
                    List<ItemBean> items = getDatabase().getItemDao().queryItems(classBean.getBean().getId());
                    // Reset for each class, so after the loop it counts only the last class's
                    // visible items.
                    itemCount = 0;
                    for (ItemBean itemBean : items) {
                        ItemBeanExtend beanExtend = buildExtendIfAvailable(itemBean);
                        if (beanExtend != null) {
                            beanExtend.setClassBean(classBean.getBean());
                            holder.items.add(beanExtend);
                            itemCount++;
                        }
                    }
                    if (itemCount == 0) holder.emptyClassViews.add(classBean);
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }

            int minSize = getRowCapacity();
            // Padding fills the last class up to the row capacity, for example 5 items with
            // capacity 19 gives 14 placeholders; an empty last class gets none.
            if (itemCount > 0 && itemCount < minSize) {
                for (int i = itemCount; i < minSize; i++) {
                    FakeItem fakeItem = new FakeItem();
                    fakeItem.setClassId(viewBean.getBean().getId());
                    fakeItem.setGroup(viewBean.getBean().getName());
                    holder.items.add(fakeItem);
                }
            }

            emitter.onNext(holder);
        });
    }

    /**
     * 13 slots with the buffet header enabled, otherwise 19, plus 3 on those printer devices,
     * giving 16 or 22.
     */
    private int getRowCapacity() {
        int minSize = BuffetPrefs.isEnableBuffetHead() ? 13 : 19;
        if (PrinterHelper.isJksjDevice() || PrinterHelper.isK2()) {
            minSize += 3;
        }
        return minSize;
    }

    /**
     * Builds one flat list across all classes, counting visible items in the current run of
     * same-class items and padding only the final run to 9 slots.
     */
    private Observable<ItemListHolder> loadPagedItems(List<ItemBean> items) {
        return Observable.create(emitter -> {
            ItemListHolder holder = new ItemListHolder();
            if (items.size() == 0) {
                emitter.onNext(holder);
                return;
            }

            long classId = -1;
            String className = "";
            int i = 0;
            Map<Long, ItemClassBean> classMap = new HashMap<>();

            for (ItemBean bean : items) {
                // The first item fixes the starting class; the first shown item (i == 0) still
                // records its class name below.
                if (classId == -1) classId = bean.getItemClassId();

                ItemClassBean classBean = classMap.get(bean.getItemClassId());
                if (classBean == null) {
                    classBean = getDatabase().getItemClassDao().queryById(bean.getItemClassId());
                }

                // An unavailable item is skipped before the counter changes, so it neither starts
                // a run nor counts toward one.
                ItemBeanExtend beanExtend = buildExtendIfAvailable(bean);
                if (beanExtend != null) {
                    beanExtend.setClassBean(classBean);
                    holder.items.add(beanExtend);
                } else {
                    continue;
                }

                // A class change or the first shown item records the class name and resets the
                // counter, which the following increment makes 1.
                if (bean.getItemClassId() != classId || i == 0) {
                    classId = bean.getItemClassId();
                    try {
                        className = classBean.getName();
                    } catch (Exception ignored) {
                        className = "";
                    }
                    i = 0;
                }
                i++;
            }

            // Example: a final run of 4 shown items gets 5 placeholders. If no item is shown at
            // all, i stays 0 and 9 placeholders take the first item's class id with an empty name.
            if (i < 9) {
                for (; i < 9; i++) {
                    FakeItem fakeItem = new FakeItem();
                    fakeItem.setClassId(classId);
                    fakeItem.setGroup(className);
                    holder.items.add(fakeItem);
                }
            }

            emitter.onNext(holder);
        });
    }

    /**
     * Returns null for a sold-out item when sold-out items are hidden; otherwise returns the built
     * extend with its sold-out flag set.
     */
    private ItemBeanExtend buildExtendIfAvailable(ItemBean bean) {
        SetmealItemDao itemDao = getDatabase().getSetmealItemDao();
        boolean clear = false;
        if (bean.getSetMealFlg() == 1) {
            // A set meal counts as sold out when any of its required items is sold out.
            if (itemDao.getRequiredSoldOutItems(bean.getId()).size() > 0) {
                clear = true;
                if (!showSoldOut) return null;
            }
        }

        if (bean.getEnableSize() == 1) {
            List<ItemSizeBean> sizes = getDatabase().getItemSizeDao().queryItemSizes(bean.getId());
            if (sizes != null) {
                // sold out only when no size is still available
                clear = true;
                for (ItemSizeBean sizeBean : sizes) {
                    if (sizeBean.getSellOut() == 0) {
                        clear = false;
                        break;
                    }
                }
                if (clear && !showSoldOut) {
                    return null;
                }
            }
        } else {
            clear = bean.getSellOut() == 1;
            if (clear && !showSoldOut) {
                return null;
            }
        }
        ItemBeanExtend beanExtend = buildItemExtend(bean);
        beanExtend.setClear(clear);
        return beanExtend;
    }

    /**
     * Returns one entry per set meal, holding the set meal itself and its required items.
     */
    public List<SetWithRequiredItems> getSetMealsWithItems() {
        List<SetWithRequiredItems> results = new ArrayList<>();
        List<ItemBean> setmealItems = getDatabase().getItemDao().querySetItems();
        for (ItemBean setmealItem : setmealItems) {
            SetWithRequiredItems beans = new SetWithRequiredItems();
            beans.setItemBean(setmealItem);
            beans.setSubList(getDatabase().getSetmealItemDao().querySetRequiredItems(setmealItem.getId()));
            results.add(beans);
        }
        return results;
    }

    /**
     * Loads every item and passes the whole list to loadPagedItems, which emits the padded holder.
     */
    public Observable<ItemListHolder> loadAllItems() {
        return Observable.<List<ItemBean>>create(emitter -> {
            List<ItemBean> items = getDatabase().getItemDao().queryItems();
            emitter.onNext(items);
        }).flatMap(this::loadPagedItems);
    }

    public Observable<ItemListHolder> loadItemClassPage(List<ItemClassViewBean> classes) {
        return loadItemsByClass(classes);
    }

    /**
     * Emits the item with its adjusted count, or an error whose message names the item, plus the
     * size in brackets, and the breached limit. The count is written onto itemBean before the
     * limits are checked, so it changes even when an error follows.
     */
    public Observable<ItemBeanExtend> validateQuantity(ItemBeanExtend itemBean, double quantity) {
        return Observable.create(emitter -> {
            double count = quantity;
            long sizeId = itemBean.getSizeBean() == null ? -1 : itemBean.getSizeBean().getId();
            double ordered = getDatabase().getOrderDao().queryOrderedNumber(itemBean.getItemBean().getId(), sizeId);
            // Raises a small request up to the minimum: with minimum 3, 1 already ordered and 1
            // requested, count becomes 2.
            if (itemBean.getItemBean().getMinAddQty() != 0 && count < itemBean.getItemBean().getMinAddQty() && ordered < itemBean.getItemBean().getMinAddQty()) {
                count = itemBean.getItemBean().getMinAddQty() - ordered;
            }
            itemBean.setCount(count);

            // The value from ItemPriceCache is used as an upper bound on the total ordered; -1
            // means there is no bound.
            double limit;
            if (sizeId == -1) {
                limit = ItemPriceCache.getInstance().getPrice(itemBean.getItemBean());
            } else {
                limit = ItemPriceCache.getInstance().getPriceBySizeId(itemBean.getItemBean().getId(), sizeId);
            }

            // Example: bound 5, already ordered 4, count 2 gives 6 > 5, so an error is emitted.
            // The maximum-add check runs only when this bound passes.
            if (limit != -1 && ordered + count > limit) {
                String name = itemBean.getDisplayName();
                if (itemBean.getSizeBean() != null) {
                    LanguageBean sizeBean = getDatabase().getLanguageDao().getItemSizeName(itemBean.getSizeBean().getId());
                    String sizeName = LanguageUtils.getLocalizedName(itemBean.getSizeBean().getName(), sizeBean, languageType);
                    name = name.concat("(").concat(sizeName).concat(")");
                }
                String message = name.concat(String.format(BuffetApplication.getInstance().getResources().getString(R.string.limit_warning), MoneyUtils.formatNumber(limit)));
                emitter.onError(new Exception(message));
                return;
            } else if (itemBean.getItemBean().getMaxAddQty() != 0 && ordered + count > itemBean.getItemBean().getMaxAddQty()) {
                String name = itemBean.getDisplayName();
                if (itemBean.getSizeBean() != null) {
                    LanguageBean sizeBean = getDatabase().getLanguageDao().getItemSizeName(itemBean.getSizeBean().getId());
                    String sizeName = LanguageUtils.getLocalizedName(itemBean.getSizeBean().getName(), sizeBean, languageType);
                    name = name.concat("(").concat(sizeName).concat(")");
                }
                String message = name.concat(String.format(BuffetApplication.getInstance().getResources().getString(R.string.max_warning), MoneyUtils.formatNumber(itemBean.getItemBean().getMaxAddQty())));
                emitter.onError(new Exception(message));
                return;
            } else {
                emitter.onNext(itemBean);
            }
        });
    }

    /**
     * Returns the limit when one more unit would exceed it, otherwise -1. For example, limit 3
     * with 3 ordered gives 4 > 3 and returns 3. A limit of -1 always yields -1.
     */
    public double getSellLimitRemaining(ItemBean itemBean) {
        double limit = itemBean.getSellLimitMax();
        double ordered = getDatabase().getOrderDao().queryOrderedNumber(itemBean.getId(), -1);
        ordered += 1;
        return ordered > limit ? limit : -1;
    }

    /**
     * Emits true when the order stays within the item's or the size's sell limit, otherwise emits
     * an error message. An item or size that cannot be found passes the check.
     */
    public Observable<Boolean> checkSellLimit(BaseOrderBean order) {
        return Observable.create(emitter -> {
            ItemBean itemBean = getDatabase().getItemDao().queryItemsById(order.getItemId());
            LanguageBean bean = itemBean == null ? null : getDatabase().getLanguageDao().getItemName(itemBean.getId());
            String name = itemBean == null ? "" : LanguageUtils.getLocalizedName(itemBean.getName(), bean, languageType);
            if (order.getSizeId() == -1) {
                if (itemBean != null) {
                    double limit = itemBean.getSellLimitMax();
                    // This order's stored quantity is subtracted so an edited order is not counted
                    // twice. Example: limit 5, total 4 of which this order holds 2, new number 3
                    // gives 4 − 2 + 3 = 5, which is allowed.
                    double existedNumber = getDatabase().getOrderDao().queryOrderedNumber(order.getItemId(), order.getSizeId()) - getDatabase().getOrderDao().queryOrderedNumber(order.getId());
                    double newNumber = existedNumber + order.getNumber();
                    if (limit != -1 && newNumber > limit) {
                        String message = name.concat(String.format(BuffetApplication.getInstance().getResources().getString(R.string.limit_warning_short), MoneyUtils.formatNumber(limit)));
                        emitter.onError(new Exception(message));
                        return;
                    }
                }
            } else {
                ItemSizeBean sizeBean = getDatabase().getItemSizeDao().queryItemSize(order.getItemId(), order.getSizeId());
                if (sizeBean != null) {
                    LanguageBean languageBean = getDatabase().getLanguageDao().getItemSizeName(sizeBean.getId());
                    String sizeName = LanguageUtils.getLocalizedName(sizeBean.getName(), languageBean, languageType);
                    double limit = sizeBean.getSellLimit();
                    double existedNumber = getDatabase().getOrderDao().queryOrderedNumber(order.getItemId(), order.getSizeId()) - getDatabase().getOrderDao().queryOrderedNumber(order.getId());
                    double newNumber = existedNumber + order.getNumber();
                    if (limit != -1 && newNumber > limit) {
                        // For sized orders the message uses only the localized size name.
                        String message = sizeName.concat(String.format(BuffetApplication.getInstance().getResources().getString(R.string.limit_warning_short), MoneyUtils.formatNumber(limit)));
                        emitter.onError(new Exception(message));
                        return;
                    }
                }
            }
            emitter.onNext(true);
        });
    }

    /**
     * Returns null when no item has that id.
     */
    public String getItemImageUrl(long itemId) {
        ItemBean itemBean = getDatabase().getItemDao().queryItemsById(itemId);
        if (itemBean != null) {
            return itemBean.getImgurl();
        } else {
            return null;
        }
    }

    public String getItemImageUrlVer(long itemId) {
        ItemBean itemBean = getDatabase().getItemDao().queryItemsById(itemId);
        if (itemBean != null) {
            return itemBean.getImgurlVer();
        } else {
            return null;
        }
    }

    public String getClassImageUrl(long classId) {
        ItemClassBean classBean = getDatabase().getItemClassDao().queryById(classId);
        if (classBean != null) {
            return classBean.getImgurl();
        } else {
            return null;
        }
    }

    /**
     * Unlike the image getters, a missing item gives an empty string rather than null.
     */
    public String getItemUnitName(long itemId) {
        ItemBean itemBean = getDatabase().getItemDao().queryItemsById(itemId);
        if (itemBean != null) {
            return itemBean.getUnitName();
        }
        return "";
    }

    /**
     * Picks the first size unless a size is flagged as default, in which case the last flagged
     * size wins. It returns null when the item has no sizes.
     */
    public ItemSizeBean getDefaultSize(long itemId) {
        ItemSizeBean defaultSize = null;
        List<ItemSizeBean> sizeBeans = getDatabase().getItemSizeDao().queryItemSizes(itemId);
        if (sizeBeans.size() > 0) {
            for (ItemSizeBean bean : sizeBeans) {
                if (defaultSize == null) defaultSize = bean;
                if (bean.getIsDefault() == 1) defaultSize = bean;
            }
        }
        return defaultSize;
    }

    /**
     * items mixes ItemBeanExtend entries and FakeItem placeholders, which is why it is typed as
     * List<Object>.
     */
    public static class ItemListHolder {
        public List<ItemClassViewBean> emptyClassViews = new ArrayList<>();
        public List<Object> items = new ArrayList<>();
    }
}
