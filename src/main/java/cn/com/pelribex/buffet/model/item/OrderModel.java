/*
 * Keeps the local order cart in the app database and turns it into prices, display text and
 * request items. Each order row may own method rows, which are linked by orderSeqId. A set meal is
 * stored as a parent row plus child rows whose parentId points at it, and the write methods change
 * these rows inside one transaction. New selections go through addItemAsync or addTicketItemAsync,
 * which either add to a matching stored order's count in memory or build a new bean. submitOrder
 * then inserts or updates that bean. Method definitions come from the common-method table or the
 * plain method table, depending on BuffetPrefs.isEnableMethodGroup().
 */
package cn.com.pelribex.buffet.model.item;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.proxy.SetOrderBean;
import cn.com.pelribex.buffet.model.bean.proxy.SimpleSetmealItem;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderItem;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderMethod;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderSetmeal;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.helper.OrderBeanBuilder;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.CommonMethod;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.MethodGroup;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;
import cn.com.pelribex.buffet.model.room.entity.RecommendItem;
import cn.com.pelribex.buffet.model.room.entity.SelfGuestBean;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class OrderModel extends AppResources {

    /**
     * Builds new order beans and computes their prices; one instance is reused for every call on
     * this model.
     */
    private OrderBeanBuilder orderStore;
    private String languageType;

    public OrderModel() {
        // The language is read once here, so a language change made later in the preferences does
        // not reach names built by this instance.
        languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        orderStore = new OrderBeanBuilder();
    }


    public LiveData<List<NormalOrderBean>> getLiveOrders() {
        return getDatabase().getOrderDao().queryLiveOrders();
    }

    public List<NormalOrderBean> getOrdersByItemId(long itemId) {
        return getDatabase().getOrderDao().queryOrdersByItemId(itemId);
    }

    /**
     * Attaches the full method definition to each stored method row, because callers such as
     * buildMethodText read method.getMethod().getName(). The table is chosen once per call from
     * the method-group preference.
     */
    public List<OrderMethodBean> loadOrderMethods(long orderId) {
        List<OrderMethodBean> methods = getDatabase().getOrderMethodDao().queryOrderMethods(orderId);
        boolean useCommon = BuffetPrefs.isEnableMethodGroup();
        for (OrderMethodBean method : methods) {
            if (useCommon) {
                method.setMethod(getDatabase().getCommonMethodDao().queryMethod(method.getMethodId()));
            } else {
                method.setMethod(getDatabase().getMethodDao().queryMethod(method.getMethodId()));
            }
        }
        return methods;
    }

    /**
     * endTransaction without setTransactionSuccessful rolls back, so if any insert throws, neither
     * the order row nor its method rows remain.
     */
    public void insertOrder(BaseOrderBean orderBean) {
        getDatabase().beginTransaction();
        try {
            long id = getDatabase().getOrderDao().insertItem(orderBean);
            // The generated id is stored on the bean so that a later submitOrder sees a non-zero
            // id and updates instead of inserting again.
            orderBean.setId(id);
            if (!ListUtils.isEmpty(orderBean.getOrderMethodList())) {
                for (OrderMethodBean method : orderBean.getOrderMethodList()) {
                    // Method rows can only be linked after the order insert returns its id, which
                    // is why they are written second.
                    method.setOrderSeqId(id);
                }
                getDatabase().getOrderMethodDao().insertMethods(orderBean.getOrderMethodList());
            }
            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * The parent is inserted first so its generated id exists for the children's parentId. Each
     * child's total is added to both the parent's addPrice and totalPrice, and the parent is
     * updated once at the end. For example, a parent with total 30 and addPrice 0 plus children
     * totalling 5 and 8 ends with addPrice 13 and total 43.
     */
    public void insertSetmealOrder(NormalOrderBean parentItem, List<SetOrderBean> items) {
        getDatabase().beginTransaction();
        try {
            long parentId = getDatabase().getOrderDao().insertItem(parentItem);
            parentItem.setId(parentId);

            List<SetOrderBean> list = new ArrayList<>();
            for (SetOrderBean item : items) {
                item.setParentId(parentId);
                list.add(item);
                parentItem.setAddPrice(parentItem.getAddPrice() + item.getTotalPrice());
                parentItem.setTotalPrice(parentItem.getTotalPrice() + item.getTotalPrice());
                long itemId = getDatabase().getOrderDao().insertItem(item);
                item.setId(itemId);

                if (!ListUtils.isEmpty(item.getOrderMethodList())) {
                    for (OrderMethodBean method : item.getOrderMethodList()) {
                        method.setOrderSeqId(itemId);
                    }
                    getDatabase().getOrderMethodDao().insertMethods(item.getOrderMethodList());
                }
            }
            // The discount fields are overwritten with the undiscounted values, so the discount
            // total equals the new total including the children, such as 43 in the example above.
            parentItem.setDisCountSinglePrice(parentItem.getSinglePrice());
            parentItem.setDisCountTotalPrice(parentItem.getTotalPrice());
            getDatabase().getOrderDao().updateItem(parentItem);
            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * Method rows are replaced as a whole: all rows for this order are deleted and the bean's list
     * is inserted as it is. Each row should therefore already carry this order's orderSeqId,
     * because it is not set here.
     */
    public void updateOrder(BaseOrderBean orderBean) {
        getDatabase().beginTransaction();
        try {
            getDatabase().getOrderDao().updateItem(orderBean);
            getDatabase().getOrderMethodDao().deleteByOrderId(orderBean.getId());
            if (!ListUtils.isEmpty(orderBean.getOrderMethodList())) {
                getDatabase().getOrderMethodDao().insertMethods(orderBean.getOrderMethodList());
            }
            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * Only this row and its own method rows are removed; set-meal children are left in place,
     * unlike deleteOrderById.
     */
    public void deleteOrder(BaseOrderBean orderBean) {
        getDatabase().beginTransaction();
        try {
            getDatabase().getOrderDao().deleteItem(orderBean);
            getDatabase().getOrderMethodDao().deleteByOrderId(orderBean.getId());
            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * Removes an order that may be a set-meal parent: its own methods, its children's methods
     * (keyed by the parent), the row itself and its child rows, all in one transaction.
     */
    public void deleteOrderById(long orderId) {
        getDatabase().beginTransaction();
        try {
            //delete order method
            getDatabase().getOrderMethodDao().deleteByOrderId(orderId);
            getDatabase().getOrderMethodDao().deleteByParentOrderId(orderId);
            //delete order
            getDatabase().getOrderDao().deleteById(orderId);
            getDatabase().getOrderDao().deleteByParentId(orderId);

            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * orderId selects the child rows; itemId is the set meal's own item id and is used only to
     * look up each child's apportion flag by set-meal item, child item and size.
     */
    public List<SimpleSetmealItem> getSetmealItems(long orderId, long itemId) {
        List<SimpleSetmealItem> list = new ArrayList<>();
        List<NormalOrderBean> chiList = getDatabase().getOrderDao().queryOrdersByParentId(orderId);
        for (NormalOrderBean chi : chiList) {
            SimpleSetmealItem item = new SimpleSetmealItem();
            item.setOrderSeqId(chi.getId());
            item.setNumber(chi.getNumber());
            item.setItemId(chi.getItemId());
            item.setPkgClassId(chi.getPkgClassId());

            LanguageBean itemNameBean = getDatabase().getLanguageDao().getItemName(chi.getItemId());
            item.setName(LanguageUtils.getName(chi.getName(), itemNameBean, languageType));
            item.setSizeId(chi.getSizeId());
            // A sizeId of -1 means the child has no size, so sizeName stays unset and the method
            // text gets no size prefix.
            if (chi.getSizeId() != -1) {
                LanguageBean sizeNameBean = getDatabase().getLanguageDao().getItemSizeName(chi.getSizeId());
                item.setSizeName(LanguageUtils.getName(chi.getSizeName(), sizeNameBean, languageType));
            }
            item.setApportionFlg(getDatabase().
                    getSetmealItemDao().queryItemBy(itemId, chi.getItemId(), chi.getSizeId()).getApportionFlg());

            List<OrderMethodBean> methods = loadOrderMethods(chi.getId());
            item.setMethodList(methods);
            // The method rows come from loadOrderMethods, so each one already has the definition
            // that buildMethodText reads.
            item.setMethodText(buildMethodText(item.getSizeName(), methods));

            list.add(item);
        }

        return list;
    }

    /**
     * Builds text such as "(Large、Spicy、No ice)" from the size name "Large" and methods "Spicy"
     * and "No ice", using localized method names. It returns an empty string when there is neither
     * a size nor a method.
     */
    private String buildMethodText(String sizeName, List<OrderMethodBean> methods) {
        StringBuffer methodText = new StringBuffer();
        if (!TextUtils.isEmpty(sizeName)) {
            methodText.append(sizeName);
        }

        if (methods != null) {
            for (OrderMethodBean method : methods) {
                LanguageBean methodNameBean = getDatabase().getLanguageDao().getMethodName(method.getMethodId());
                String tempMethodName = LanguageUtils.getName(method.getMethod().getName(), methodNameBean, languageType);
                methodText.append("、").append(tempMethodName);
            }
        }

        String methodTextReal = methodText.toString();
        // Without a size name, the builder starts with the separator, as in "、Spicy", so the first
        // character is dropped to give "Spicy".
        if (methodTextReal.startsWith("、")) {
            methodTextReal = methodTextReal.substring(1);
        }
        if (methodTextReal.length() == 0) {
            return "";
        } else {
            return new StringBuffer().append("(").append(methodTextReal).append(")").toString();
        }
    }

    /**
     * Each inner list holds a matching order at index 0 followed by its child rows. This needs the
     * DAO's child list to be mutable, because the parent is inserted into it.
     */
    public List<List<NormalOrderBean>> getOrderGroupsByItemId(long item) {
        List<List<NormalOrderBean>> result = new ArrayList<>();
        List<NormalOrderBean> parents = getDatabase().getOrderDao().queryOrdersByItemId(item);
        if (parents.size() > 0) {
            for (NormalOrderBean parent : parents) {
                List<NormalOrderBean> children = getDatabase().getOrderDao().queryOrdersByParentId(parent.getId());
                children.add(0, parent);
                result.add(children);
            }
        }
        return result;
    }

    public List<NormalOrderBean> getAllOrders() {
        return getDatabase().getOrderDao().queryOrders();
    }

    /**
     * Keeps recommendations whose item still exists, is not sold out (a sellOut of 0), and is not
     * already in the cart with the same item and size. For example, recommended item 7 with no
     * size (-1) stays when the cart only holds item 7 with size 3.
     */
    public List<RecommendItem> getAvailableRecommendItems() {
        List<RecommendItem> result = new ArrayList<>();
        List<NormalOrderBean> orderList = getAllOrders();
        List<RecommendItem> items = getDatabase().getRecommendDao().findRecommendItems();
        for (RecommendItem recommendItem : items) {
            boolean valid = false;
            ItemBean item = getDatabase().getItemDao().queryItemsById(recommendItem.getId());
            if (item != null) {
                // A sized recommendation is checked against the size's own sell-out flag, and a
                // missing size row makes it invalid.
                if (recommendItem.getSizeId() != -1) {
                    //size
                    ItemSizeBean size = getDatabase().getItemSizeDao().
                            queryItemSize(recommendItem.getId(), recommendItem.getSizeId());
                    valid = size != null && size.getSellOut() == 0;
                } else {
                    //no size
                    valid = item.getSellOut() == 0;
                }
            }

            if (!valid) {
                continue;
            }
            boolean existed = false;
            for (NormalOrderBean ordered : orderList) {
                if (recommendItem.getId() == ordered.getItemId() &&
                        recommendItem.getSizeId() == ordered.getSizeId()) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                result.add(recommendItem);
            }
        }
        return result;
    }

    /**
     * A deposit type of 1 charges the amount once per count returned by getDepositNumber; any
     * other type charges it once. For example, an amount of 10 with type 1 and a count of 3 gives
     * 30.0.
     */
    public double getDepositTotal() {
        double money = BuffetPrefs.getSettingParams().getDepositAmount();
        if (BuffetPrefs.getSettingParams().getDepositType() == 1) {
            //mul
            int size = getDatabase().getOrderDao().getDepositNumber();
            return (size + 0d) * money;
        } else {
            return money;
        }
    }

    /**
     * Maps each stored order into a request item, with ids, sizes and counts as strings. The
     * peopleTypeId is set only when a self-guest row matches the item and size. The methods and
     * set-meal lists stay null when there is nothing to put in them.
     */
    public List<AddOrderItem> buildAddOrderItems() {
        List<NormalOrderBean> list = getAllOrders();
        List<AddOrderItem> result = new ArrayList<>();
        for (NormalOrderBean order : list) {
            AddOrderItem item = new AddOrderItem();
            item.setId(String.valueOf(order.getItemId()));
            item.setSize(String.valueOf(order.getSizeId()));
            item.setName(order.getName());
            item.setCount(String.valueOf(order.getNumber()));

            SelfGuestBean selfGuestBean = getDatabase().getSelfGuestDao().queryItem(order.getItemId(), order.getSizeId());
            if (selfGuestBean != null) {
                item.setPeopleTypeId(String.valueOf(selfGuestBean.getPeopleTypeId()));
            }

            // A setMealFlg of 0 is a plain item; any other value is sent with its set-meal
            // children and their methods instead of top-level methods.
            if (order.getSetMealFlg() == 0) {
                //common item
                List<OrderMethodBean> methodList = loadOrderMethods(order.getId());
                if (methodList.size() > 0) {
                    item.setMethods(new ArrayList<>());
                    for (OrderMethodBean method : methodList) {
                        AddOrderMethod m = new AddOrderMethod();
                        m.setId(String.valueOf(method.getMethodId()));
                        item.getMethods().add(m);
                    }
                }
            } else {
                //meal item
                List<SimpleSetmealItem> setmealList = getSetmealItems(order.getId(), order.getItemId());
                if (setmealList.size() > 0) {
                    item.setSetmealList(new ArrayList<>());
                    for (SimpleSetmealItem sub : setmealList) {
                        AddOrderSetmeal member = new AddOrderSetmeal();
                        member.setId(String.valueOf(sub.getItemId()));
                        member.setName(sub.getName());
                        member.setCount(String.valueOf(sub.getNumber()));
                        member.setSize(String.valueOf(sub.getSizeId()));
                        member.setApportionFlg(sub.isApportionFlg());
                        member.setPkgClassId(sub.getPkgClassId());
                        // Child methods are keyed by the child's own row id, which getSetmealItems
                        // stored as orderSeqId.
                        List<OrderMethodBean> setmealMethodList = loadOrderMethods(sub.getOrderSeqId());
                        if (setmealMethodList.size() > 0) {
                            member.setMethods(new ArrayList<>());
                            for (OrderMethodBean setmealMethod : setmealMethodList) {
                                AddOrderMethod m = new AddOrderMethod();
                                m.setId(String.valueOf(setmealMethod.getMethodId()));
                                member.getMethods().add(m);
                            }
                        }
                        item.getSetmealList().add(member);
                    }
                }
            }
            result.add(item);
        }
        return result;
    }

    /**
     * The work runs when the Observable is subscribed, on the subscriber's thread. RxJava routes
     * an exception thrown inside create to onError. An id of 0 means the bean was never inserted.
     */
    public Observable<BaseOrderBean> submitOrder(BaseOrderBean order, boolean isNewStaff) {
        return Observable.create(emitter -> {
            if (order.getId() == 0) {
                //新增
                insertOrder(order);
            } else {
                //修改
                if (isNewStaff) {
                    // Prices are recalculated only for existing orders flagged with isNewStaff,
                    // before the row and its methods are rewritten.
                    calculateOrderPrice(order);
                }
                updateOrder(order);
            }
            emitter.onNext(order);
            emitter.onComplete();
        });
    }

    /**
     * For a set meal, the current total is treated as the price of one set. For example, a total
     * of 20 with number 3 becomes 60. With VIP active and a discount single price of 18, the
     * discount total is 54; otherwise it is the single price times 3.
     */
    public void calculateOrderPrice(BaseOrderBean orderBean) {
        if (orderBean.getSetMealFlg() == 1) {
            //recalculate
            double basePrice = orderBean.getTotalPrice();
            orderBean.setTotalPrice(basePrice * orderBean.getNumber());
            if (MemberHolder.getInstance().isVipActive()) {
                if (orderBean.getDisCountSinglePrice() != -1) {
                    orderBean.setDisCountTotalPrice(orderBean.getDisCountSinglePrice() * orderBean.getNumber());
                } else {
                    orderBean.setDisCountTotalPrice(orderBean.getSinglePrice() * orderBean.getNumber());
                }
            } else {
                orderBean.setDisCountTotalPrice(orderBean.getSinglePrice() * orderBean.getNumber());
            }
        } else {
            // Only sized items reload prices from the size table. The discount price is the VIP
            // price when VIP is active and that price is not -1, otherwise the promote price. A
            // value of -1 marks that no such price exists.
            if (orderBean.getSizeId() != -1) {
                ItemSizeBean sizeBean = getDatabase().getItemSizeDao().
                        queryItemSize(orderBean.getItemId(), orderBean.getSizeId());
                orderBean.setSinglePrice(sizeBean.getPrice());
                if (MemberHolder.getInstance().isVipActive() && sizeBean.getPriceVip() != -1) {
                    orderBean.setDisCountSinglePrice(sizeBean.getPriceVip());
                } else {
                    if (sizeBean.getPromotePrice() == -1) {
                        orderBean.setDisCountSinglePrice(-1);
                    } else {
                        orderBean.setDisCountSinglePrice(sizeBean.getPromotePrice());
                    }
                }
            }
            List<ItemMethod> methodList = new ArrayList<>();
            boolean useCommon = BuffetPrefs.isEnableMethodGroup();
            if (!ListUtils.isEmpty(orderBean.getOrderMethodList())) {
                for (OrderMethodBean method : orderBean.getOrderMethodList()) {
                    if (useCommon) {
                        methodList.add(getDatabase().getCommonMethodDao().queryMethod(method.getMethodId()));
                    } else {
                        methodList.add(getDatabase().getMethodDao().queryMethod(method.getMethodId()));
                    }
                }
            }
            // Method definitions are gathered from the same table that loadOrderMethods uses, so
            // the price calculation sees the same methods that were stored.
            orderStore.calculatePrices(orderBean, methodList, null);
        }
    }

    public Observable<BaseOrderBean> addExtendItem(ItemBeanExtend extendItem, double quantity) {
        return addItemAsync(extendItem.getItemBean(), extendItem.getSizeBean(), extendItem.getSelectedMethodList(), quantity);
    }

    /**
     * When addOrMergeItem hits the quantity limit, it has already sent onError and returns null.
     * In that case no onNext is emitted, and RxJava ignores the following onComplete.
     */
    public Observable<BaseOrderBean> addItemAsync(ItemBean itemBean, ItemSizeBean sizeBean, List<ItemMethod> methods, double quantity) {
        return Observable.create(emitter -> {
            BaseOrderBean order = addOrMergeItem(itemBean, sizeBean, methods, quantity, emitter);
            if (order != null) {
                emitter.onNext(order);
            }
            emitter.onComplete();
        });
    }

    public Observable<BaseOrderBean> addTicketItemAsync(ItemBeanExtend itemBeanExtend) {
        return Observable.create(emitter -> {
            BaseOrderBean order = addTicketItem(itemBeanExtend, itemBeanExtend.getSizeBean(), itemBeanExtend.getCount());
            if (order != null) {
                emitter.onNext(order);
            }
            emitter.onComplete();
        });
    }


    /**
     * Only the first stored order with the same item and size is examined. Its count grows only if
     * it is already a ticket order; otherwise a new order is built, even when a plain order
     * matched. In both cases the result is marked as a ticket and stores the ticket name and the
     * ticket bean serialized as JSON.
     */
    public BaseOrderBean addTicketItem(ItemBeanExtend itemBeanExtend,
                                            ItemSizeBean sizeBean, double quantity) {
        long sizeId;
        if (sizeBean == null) {
            sizeId = -1;
        } else {
            sizeId = sizeBean.getId();
        }
        ItemBean itemBean = itemBeanExtend.getItemBean();
        List<BaseOrderBean> matchedList = getDatabase().getOrderDao().
                queryOrderListBy(itemBean.getId(), sizeId, itemBean.getSetMealFlg());
        BaseOrderBean matchedItem = null;
        for (BaseOrderBean orderBean : matchedList) {
            if ( orderBean.getItemId() == itemBean.getId() && orderBean.getSizeId() == sizeId) {
                matchedItem = orderBean;
                break;
            }
        }
        // If the first match is a plain order and a later match is a ticket order, this still
        // builds a new order, because the loop stopped at the first match.
        if (matchedItem !=null && matchedItem.isTicketOrder()) {
            matchedItem.setNumber(matchedItem.getNumber() + quantity);
        } else {
            //新建
            matchedItem = orderStore.createNormalOrder(itemBean, sizeBean, null, quantity);
        }
        matchedItem.setTicketOrder(true);
        matchedItem.setTicketName(itemBeanExtend.getTicketBean().getTicketName());
        matchedItem.setTicketBeanString(new Gson().toJson(itemBeanExtend.getTicketBean()));
        return matchedItem;
    }

    /**
     * Finds a stored order with the same item, size and set-meal flag, the same chosen methods in
     * the same order, and no ticket. It then adds the quantity within the item's limit, or builds
     * a new bean. The emitter must be non-null whenever the limit can be exceeded, because the
     * error is reported through it.
     */
    public BaseOrderBean addOrMergeItem(ItemBean itemBean, ItemSizeBean sizeBean, List<ItemMethod> methods,
                                             double quantity, ObservableEmitter emitter) {
        long sizeId;
        if (sizeBean == null) {
            sizeId = -1;
        } else {
            sizeId = sizeBean.getId();
        }
        List<BaseOrderBean> matchedList = getDatabase().getOrderDao().
                queryOrderListBy(itemBean.getId(), sizeId, itemBean.getSetMealFlg());
        BaseOrderBean matchedItem = null;
        StringBuilder tempMethodIds = new StringBuilder();
        if (ListUtils.isEmpty(methods)) {
            tempMethodIds.append("");
        } else {
            for (ItemMethod method : methods) {
                // The key lists method ids in selection order, as in "3_5_", and is compared with
                // each candidate's getOrderMethodListString() after its method rows are reloaded.
                tempMethodIds.append(method.getId()).append("_");
            }
        }
        for (BaseOrderBean target : matchedList) {
            target.setOrderMethodList(loadOrderMethods(target.getId()));
            if (!tempMethodIds.toString().equals(target.getOrderMethodListString())) {
                continue;
            }

            // Ticket orders are never merged with ordinary additions, so tickets and regular adds
            // stay in separate rows.
            if (target.isTicketOrder()) {
                //check ticket
                continue;
            }
            matchedItem = target;
            break;
        }
        if (matchedItem != null) {
            List<OrderMethodBean> methodList = loadOrderMethods(matchedItem.getId());
            matchedItem.setOrderMethodList(methodList);
            StringBuffer b1 = new StringBuffer();
            for (OrderMethodBean target : methodList) {
                b1.append(target.getMethodId());
            }
            StringBuffer b2 = new StringBuffer();
            if (methods != null) {
                for (ItemMethod method : methods) {
                    b2.append(method.getId());
                }
            }
            // This is a second comparison, of ids joined without separators in the stored and
            // chosen order. Methods chosen as [3, 5] do not match rows stored as [5, 3], so a new
            // order is built.
            if (b1.toString().equals(b2.toString())) {
                //method is same
                double number = matchedItem.getNumber() + quantity;
                // A maxAddQty of 0 means there is no limit. For example, with a limit of 5, an
                // existing count of 4 and 2 more added, the total of 6 is over the limit. The
                // message then shows the limit 5, the current count 4 and the remaining 1.
                if (itemBean.getMaxAddQty() != 0 && number > itemBean.getMaxAddQty()) {
                    //limit
                    LanguageBean itemName = getDatabase().getLanguageDao().getItemName(itemBean.getId());
                    String name = LanguageUtils.getName(itemBean.getName(), itemName, languageType);
                    if (sizeBean != null) {
                        LanguageBean sizeName = getDatabase().getLanguageDao().getItemSizeName(sizeBean.getId());
                        String tempName = LanguageUtils.getName(sizeBean.getName(), sizeName, languageType);
                        name = name.concat("(").concat(tempName).concat(")");
                    }
                    name = name.concat(String.format(getResString(R.string.max_repeat_warning), MoneyUtils.formatNumber(itemBean.getMaxAddQty()),
                            MoneyUtils.formatNumber(matchedItem.getNumber()), MoneyUtils.formatNumber(itemBean.getMaxAddQty() - matchedItem.getNumber())));
                    emitter.onError(new Exception(name));
                    return null;
                } else {
                    //不超限制，则数量合并
                    matchedItem.setNumber(matchedItem.getNumber() + quantity);
                }
            } else {
                // Dropping the match makes the code below build a separate order for this method
                // combination.
                matchedItem = null;
            }
        }

        if (matchedItem == null) {
            //新建
            matchedItem = orderStore.createNormalOrder(itemBean, sizeBean, methods, quantity);
        }
        return matchedItem;
    }

    /**
     * Returns false when any required group (isNeed 1) that has candidate methods has none of them
     * among the selected methods. Groups that are not required, or have no candidates, are
     * skipped, and an item with no groups passes. When methods is null, any required group with
     * candidates fails. When containPrice is true, the candidates come from
     * getNoMakeFeeMethodsByGroup instead of all the group's methods.
     */
    public boolean checkMethodGroups(ItemBean itemBean, List<ItemMethod> methods, boolean containPrice) {
        List<MethodGroup> groups = getDatabase().getMethodGroupDao().getGroupsByItem(itemBean.getId());
        for (MethodGroup group : groups) {
            boolean isCheckNeed = (group.getIsNeed() == 1);
            if (isCheckNeed) {
                List<CommonMethod> methodsInGroup;
                if (containPrice) {
                    methodsInGroup = getDatabase().getCommonMethodDao().getNoMakeFeeMethodsByGroup(group.getGroupId());
                } else {
                    methodsInGroup = getDatabase().getCommonMethodDao().getMethodsByGroup(group.getGroupId());
                }

                if (methodsInGroup.size() == 0) {
                    continue;
                }
                //check whether the item is selected
                boolean isRepeatItem = false;
                for (CommonMethod method : methodsInGroup) {
                    if (methods != null) {
                        for (ItemMethod checkedItem : methods) {
                            if (method.getId() == checkedItem.getId()) {
                                isRepeatItem = true;
                                break;
                            }
                        }
                    }
                    if (isRepeatItem) {
                        break;
                    }
                }
                if (!isRepeatItem) {
                    return false;
                }
            } else {
                continue;
            }
        }
        return true;
    }
}
