/*
 * Builds the display model for one set meal: the meal's own item, its groups in sequence order,
 * and each group's selectable items with localized names, images, size, sell-out, method and
 * kitchen-display state, plus the quantities to preselect. loadSetViewItems wraps emitSetViewItem
 * in an Observable, so every database query runs on the subscribing thread, and a single
 * SetViewItem is emitted before completion. emitSetViewItem walks the groups and builds one
 * SetItemExtend per item. It hands each one to fillItemExtend, which relies on the language, the
 * clear-filter flag and the cleared-method list that the constructor reads once.
 */
package cn.com.pelribex.buffet.model.item;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.MethodClearBean;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetGroupItem;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetViewItem;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.model.helper.ItemPriceCache;
import cn.com.pelribex.buffet.model.room.dao.ItemDao;
import cn.com.pelribex.buffet.model.room.dao.ItemSizeDao;
import cn.com.pelribex.buffet.model.room.dao.SetmealItemDao;
import cn.com.pelribex.buffet.model.room.entity.CommonMethod;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.MethodBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.room.entity.SetMealItem;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetMealItemLoader extends AppResources {

    /**
     * Language key passed to LanguageUtils.getLocalName for every item, size and group name.
     */
    private String languageType;
    /**
     * True when preferences say cleared methods should be hidden; only then are cleared methods
     * removed before counting.
     */
    private boolean filterClearedMethods;
    /**
     * Cleared methods, matched against item methods by id in addIfCleared.
     */
    List<MethodClearBean> clearMethodList;

    /**
     * Preferences are read only here, so a loader built before a preference change keeps the old
     * language and filter settings.
     */
    public SetMealItemLoader() {
        languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        filterClearedMethods = !BuffetPrefs.isShowClearMethod();
        clearMethodList = BuffetPrefs.getMethodClearList();
    }

    /**
     * Nothing runs until subscription; an exception thrown while building, such as from a query,
     * reaches the subscriber's onError instead of onNext.
     */
    public Observable<SetViewItem> loadSetViewItems(final long meal, final ArrayList<KvsResponse.Item> kvsDatas) {
        return Observable.create(emitter -> emitSetViewItem(meal,kvsDatas,emitter));
    }


    /**
     * Orders set meal items by ascending sequence; Collections.sort is stable, so items with equal
     * sequences keep their query order.
     */
    private class SetItemComparator implements Comparator{

        @Override
        public int compare(Object o, Object t1) {
            return  compareItems((SetMealItem) o,(SetMealItem)t1);
        }

        public  int compareItems(SetMealItem s1,SetMealItem t2){
            return  (s1.getSequence() - t2.getSequence());
        }
    }


    /**
     * Orders groups by ascending sequence, with the same stable tie behavior as the item
     * comparator.
     */
    private class SetGroupComparator implements Comparator{

        @Override
        public int compare(Object o, Object t1) {
            return  compareGroups((SetMealGroup) o, (SetMealGroup)t1);
        }

        public  int compareGroups(SetMealGroup g1,SetMealGroup g2){
            return  (g1.getSequence() -g2.getSequence());
        }

    }

    private void emitSetViewItem(final long meal,final ArrayList<KvsResponse.Item> kvsDatas, ObservableEmitter<SetViewItem> emitter) throws Exception {
        SetViewItem result = new SetViewItem();
        ItemDao itemDao = getDatabase().getItemDao();
        ItemSizeDao sizeDao = getDatabase().getItemSizeDao();
        getDatabase().getMethodDao();
        ItemBean item = itemDao.queryItemsById(meal);
        ItemBeanExtend itemBeanExtend = new ItemBeanExtend();
        itemBeanExtend.setItemBean(item);
        // Portrait layouts use the vertical image URL and others the regular one; fillItemExtend
        // applies the same rule to each item.
        if (BuffetPrefs.isEnablePortrait()){
            itemBeanExtend.setImageUrl(ImageUtil.getImageUrl(item.getImgurlVer(),null));
        }else
            itemBeanExtend.setImageUrl(ImageUtil.getImageUrl(item.getImgurl(),null));
        result.setItemBeanExtend(itemBeanExtend);
        LanguageBean languageBean = getDatabase().getLanguageDao().getItemName(meal);
        itemBeanExtend.setDisplayName( LanguageUtils.getLocalName(item.getName(),languageBean,languageType));

        // Sorted in place, so the group list, the headers in dataList and allSetItems all follow
        // ascending group sequence.
        List<SetMealGroup> mealGroups = getDatabase().getSetmealGroupDao().queryGroupBy(meal);
        Collections.sort(mealGroups, new SetGroupComparator());


        result.setGroupList(mealGroups);


        // Flat list in which each group's SetGroupItem header is directly followed by that group's
        // SetItemExtend entries, in item sequence order.
        List<Object> dataList = new ArrayList<>();
        result.setDataList(dataList);

        // Maps an item's string key to its starting quantity; only required items and in-limit
        // defaults get an entry.
        Map<String,Double> groupCheckMap = new HashMap<>();
        result.setGroupCheckMap(groupCheckMap);

        SetmealItemDao mealItemDao = getDatabase().getSetmealItemDao();
        ItemSizeDao itemSizeDao = getDatabase().getItemSizeDao();
        // Group id to that group's items; holds the same SetItemExtend objects that go into
        // dataList.
        Map<Long,List<SetItemExtend>> allSetItems = new HashMap<>();
        for (SetMealGroup mealGroup:mealGroups){
            SetGroupItem setGroupItem = new SetGroupItem();
            setGroupItem.setBean(mealGroup);
            dataList.add(setGroupItem);
            List<SetItemExtend> itemExtends = new ArrayList<>();
            List<SetMealItem> mealItems = mealItemDao.queryItemsBy(mealGroup.getSetmealItemId(), mealGroup.getSetmealGroupId());
            Collections.sort(mealItems,new SetItemComparator());
            for (SetMealItem mealItem:mealItems){
                ItemSizeBean sizeBean = itemSizeDao.queryItemSize(mealItem.getItemId(), mealItem.getSizeId());
                // Sell-out state comes from the size row; when no row matches, the set meal item
                // keeps its own value.
                if (sizeBean != null){
                    mealItem.setSellOut(sizeBean.getSellOut());
                }
                SetItemExtend item1 = new SetItemExtend();
                item1.setGroup(mealGroup);
                item1.setSetMealItem(mealItem);
                // The per-size value from ItemPriceCache serves as the quantity limit checked
                // below.
                item1.setLimit( ItemPriceCache.getInstance().getPriceBySizeId(mealItem.getItemId(),mealItem.getSizeId()));
                // A size id of -1 marks an item without a size, so no size row is looked up and
                // the size bean stays unset.
                if (mealItem.getSizeId() != -1) {
                    item1.setSizeBean(sizeDao.queryItemSize(mealItem.getItemId(), mealItem.getSizeId()));
                }
                // Required items always get an entry: their default quantity, or 1 when the
                // default is 0 or less, e.g. default 0 gives 1.
                if (mealItem.getRequired() == 1){ // 是否必选
                    if (mealItem.getDefaultQty() > 0) {
                        groupCheckMap.put(item1.getStringKey(), mealItem.getDefaultQty());
                    }else{
                        groupCheckMap.put(item1.getStringKey(), 1d);
                    }
                }
                // a limit of -1 means unlimited
                boolean underLimit = item1.getLimit() == -1.0 || mealItem.getDefaultQty() <= item1.getLimit();
                // Runs after the required rule, so a default within the limit overwrites it with
                // the same value; a required item with default 3 and limit 2 keeps 3 from the
                // branch above, while an optional one gets no entry.
                if (mealItem.getDefaultQty() > 0 && underLimit){ // 是否默认选
                    groupCheckMap.put(item1.getStringKey(), mealItem.getDefaultQty());
                }
                // Only items whose ItemBean exists are added to itemExtends and dataList.
                ItemBean itemBean1 = itemDao.queryItemsById(mealItem.getItemId());
                if (itemBean1 != null){

                    // For size-enabled items, the size bean is replaced by the matching entry from
                    // the item's own size list; without a match, the bean set above stays.
                    if (itemBean1.getEnableSize() == 1){
                        List<ItemSizeBean> itemSizeBeans = sizeDao.queryItemSizes(itemBean1.getId());
                        for (ItemSizeBean ownSize : itemSizeBeans){
                            if (mealItem.getSizeId() == ownSize.getId()){
                                item1.setSizeBean(ownSize);
                                break;
                            }
                        }
                    }
                    fillItemExtend(item1, itemBean1, kvsDatas);
                    itemExtends.add(item1);
                    dataList.add(item1);
                }
            }
            allSetItems.put(mealGroup.getSetmealGroupId(),itemExtends);

            double maxQty = mealGroup.getMaxQty();
            double minQty = mealGroup.getMinQty();
            LanguageBean groupName = getDatabase().getLanguageDao().getPkgGroupName(mealGroup.getSetmealGroupId());
            String subtitleText;
            String setGroupTitle1 = LanguageUtils.getLocalName(mealGroup.getName(), groupName, languageType);
            // Equal min and max use the single-count title, e.g. exactly 2; otherwise the range
            // title receives min and then max.
            if (maxQty == minQty) {
                subtitleText = String.format(getResString(R.string.set_group_title1), setGroupTitle1, MoneyUtils.formatNumber(maxQty));
                // In English, a count of exactly one makes the word from the resource string
                // singular.
                if (maxQty == 1 && "en_US".equals(languageType)) {
                    subtitleText = subtitleText.replace("items", "item");
                }
            } else
                subtitleText = String.format(getResString(R.string.set_group_title), setGroupTitle1, MoneyUtils.formatNumber(minQty), MoneyUtils.formatNumber(maxQty));

            setGroupItem.setText(subtitleText);

        }
        result.setItemMap(allSetItems);
        // Emitted only once, after every group and item is built.
        emitter.onNext(result);
        emitter.onComplete();
    }


    /**
     * Fills name, image, method and kitchen-display fields; any size bean must be set before this
     * call, since both the display name and the kitchen-display lookup depend on it.
     */
    public void fillItemExtend(SetItemExtend mealItem, ItemBean item, ArrayList<KvsResponse.Item> kvsDatas){
        mealItem.setItemBean(item);
        LanguageBean result = getDatabase().getLanguageDao().getItemName(item.getId());
        String title = LanguageUtils.getLocalName(item.getName(), result, languageType);
        if (mealItem.getSizeBean() == null){
            mealItem.setDisplayName(title);
        }else {
            LanguageBean pkgSizeName = getDatabase().getLanguageDao().getItemSizeName(mealItem.getSizeBean().getId());
            String setCombItemLabel = LanguageUtils.getLocalName(mealItem.getSizeBean().getName(), pkgSizeName, languageType);
            // With a size, the name becomes the item name followed by the size name in brackets,
            // e.g. Cola and Large give Cola(Large).
            mealItem.setDisplayName(title +
                "(" + setCombItemLabel + ")");
        }
        if (BuffetPrefs.isEnablePortrait()){
            mealItem.setImageUrl(ImageUtil.getImageUrl(item.getImgurlVer(), null));
        }else
            mealItem.setImageUrl(ImageUtil.getImageUrl(item.getImgurl(), null));

        mealItem.setHasMultiSize(false);

        // With method groups enabled, counts no-make-fee methods across all of the item's groups;
        // otherwise counts its unpriced methods. In either case, hasMethod is true when at least
        // one method remains after the clear filter.
        if(BuffetPrefs.isEnableMethodGroup()){
            int size = 0;

            List<ItemMethodGroup> groups=getDatabase().getItemMethodGroupDao().getGroupsByItem(item.getId());

            for(ItemMethodGroup group:groups){


                List<CommonMethod> methods=getDatabase().getCommonMethodDao().getNoMakeFeeMethodsByGroup(group.getGroupId());
                // drop methods that are in the clear list
                if (!ListUtils.isEmpty(methods) && filterClearedMethods){
                    // Matches are collected first and removed afterward, because removing inside
                    // the for-each loop would throw ConcurrentModificationException.
                    ArrayList<CommonMethod> removes = new ArrayList<>();
                    for (CommonMethod method : methods){
                        addIfCleared(removes,method,clearMethodList);
                    }
                    methods.removeAll(removes);
                }
                size += methods.size();
            }

            mealItem.setHasMethod(size>0);

        }else{
            List<MethodBean> beanList = getDatabase().getMethodDao().queryItemMethodsNoPrice(item.getId());
            // drop methods that are in the clear list
            if (!ListUtils.isEmpty(beanList) && filterClearedMethods){
                ArrayList<MethodBean> removes = new ArrayList<>();
                for (MethodBean bean : beanList){
                    addIfCleared(removes,bean,clearMethodList);
                }
                beanList.removeAll(removes);
            }


            mealItem.setHasMethod(beanList.size() > 0);
        }

        // -1 stands for no size, and kitchen-display entries are matched on the exact item and
        // size id.
        long sizeId = mealItem.getSizeBean() == null ? -1 : mealItem.getSizeBean().getId();
        KvsResponse.Item kvsItem = findKvsItem(kvsDatas, item.getId(), sizeId);
        if (kvsItem == null) mealItem.setKvsVisibility(View.GONE);
        else {
            mealItem.setKvsVisibility(View.VISIBLE);
            // Enabled only when the remaining time is 0; any other value keeps it disabled, while
            // the text shows the remaining time.
            mealItem.setKvsEnable(kvsItem.getRemainingTime() == 0);
            mealItem.setKvsText(kvsItem.getRemainingTimeText());
        }

    }

    /**
     * Returns the first entry whose item and size ids both match, or null for a null list or when
     * nothing matches.
     */
    private KvsResponse.Item findKvsItem(ArrayList<KvsResponse.Item> kvsDatas, long itemId, long sizeId) {
        if (kvsDatas != null) {
            for (KvsResponse.Item kvsItem : kvsDatas)
                if (kvsItem.getItemId() == itemId && kvsItem.getItemSizeId() == sizeId)
                    return kvsItem;
        }
        return null;
    }



    /**
     * Adds bean to list at most once, when any cleared entry has the same id; a null clear list
     * adds nothing.
     */
    private void addIfCleared(List<MethodBean> list, MethodBean bean , List<MethodClearBean> clearList){
        if (clearList == null) return;
        for (MethodClearBean clearBean : clearList){
            if (clearBean.getId() == bean.getId()) {
                list.add(bean);
                return;
            }
        }
    }


    /**
     * Same id match as the MethodBean overload, applied to method-group methods.
     */
    private void addIfCleared(List<CommonMethod> list, CommonMethod bean , List<MethodClearBean> clearList){
        if (clearList == null) return;
        for (MethodClearBean clearBean : clearList){
            if (clearBean.getId() == bean.getId()) {
                list.add(bean);
                return;
            }
        }
    }






}
