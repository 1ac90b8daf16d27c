/*
 * Holds the set-meal cart screen state as LiveData: the display list, the price text and the
 * submit result, all built from the SetOrderManager singleton. Every cart event goes through
 * cartListener. It rebuilds the display list on an io thread and recomputes the price as the set's
 * base price plus each bean's total. Submitting first validates the cart: group minimum and
 * maximum, per-item limits, sold-out items and required method groups. It then saves by raising
 * the count of a matching existing order, inserting a new set-meal order, or inserting a ticket
 * order. registerCartListener must be called before events arrive, and onCleared detaches the
 * listener again.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.MyOrderItem;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetOrderBean;
import cn.com.pelribex.buffet.model.bean.proxy.SetViewItem;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.helper.OrderBeanBuilder;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.dao.OrderDao;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetOrderViewModel extends BaseViewModel {
    /**
     * Set on the main thread by loadOrderItems with one display row per cart bean.
     */
    public MutableLiveData<List<MyOrderItem<SetOrderBean>>> orderItems = new MutableLiveData<>();
    /**
     * Formatted cart total, posted by the listener's updatePrice.
     */
    public MutableLiveData<String> priceText = new MutableLiveData<>();
    /**
     * Set to true only after validation and saving both succeed. Failures go to toastMessage
     * instead.
     */
    public MutableLiveData<Boolean> submitSuccess = new MutableLiveData<>();

    /**
     * Read once when the view model is created. A later language change does not reach this
     * instance.
     */
    private String languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
    /**
     * All five events are handled the same way: rebuild the list and recompute the price.
     */
    private SetCartListener cartListener = new SetCartListener() {
        @Override
        public void onCartCleared() {
            updatePrice();
        }

        @Override
        public void onItemAdded(SetItemExtend setItemExtend) {
            updatePrice();
        }

        @Override
        public void onItemRemoved(SetItemExtend setItemExtend) {
            updatePrice();
        }

        @Override
        public void onItemUpdated(SetItemExtend setItemExtend) {
            updatePrice();
        }

        @Override
        public void onItemCountChanged(SetItemExtend setItemExtend) {
            updatePrice();
        }

        private void updatePrice() {
            // The list is rebuilt asynchronously, while the price below is computed right away on
            // the calling thread. postValue lets that thread be any thread.
            loadOrderItems();
            List<SetOrderBean> beans = SetOrderManager.getInstance().getOrderBeans();
            // The base price of the set item is the starting point. For example, a base of 30 plus
            // bean totals of 5 and 2.5 gives 37.5 before formatting.
            double sizePrice = SetOrderManager.getInstance().getSetViewItem().getItemBeanExtend().getItemBean().getPrice();
            double price = sizePrice;
            for (SetOrderBean bean : beans) {
                price += bean.getTotalPrice();
            }
            priceText.postValue(MoneyUtils.formatPrice(price));
        }
    };


    private OrderDao orderDao;
    private OrderModel orderRepository;

    public SetOrderViewModel(Application application) {
        super(application);
        // The order DAO and the order model are created once per view model and used by validation
        // and saving.
        orderDao = BuffetApplication.getInstance().getDatabase().getOrderDao();
        orderRepository = new OrderModel();
    }


    /**
     * Installs cartListener on the shared manager through its setter. Cart changes reach this view
     * model only after this call.
     */
    public void registerCartListener() {
        SetOrderManager.getInstance().setChangeListener(cartListener);
    }


    /**
     * The bean list is fetched on the calling thread. subscribeOn moves the conversion and its
     * database lookups to io, and observeOn returns the result to the main thread, so setValue can
     * be used.
     */
    private void loadOrderItems() {
        List<SetOrderBean> beans = SetOrderManager.getInstance().getOrderBeans();
        buildOrderItems(beans)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        // The cast is unchecked because the observer is typed Object.
                        // buildOrderItems only emits List<MyOrderItem<SetOrderBean>>.
                        postOrderItems((List<MyOrderItem<SetOrderBean>>) o);
                    }


                    private void postOrderItems(List<MyOrderItem<SetOrderBean>> items) {
                        orderItems.setValue(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any failure during conversion is shown to the user as a toast with the
                        // exception message.
                        toastMessage.setValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private Observable<List<MyOrderItem<SetOrderBean>>> buildOrderItems(List<SetOrderBean> beans) {
        // Observable.create defers convertToItems until subscription, so the database reads run on
        // the subscribing scheduler.
        return Observable.create(emitter -> convertToItems(beans, emitter));
    }


    /**
     * Builds one display row per bean in cart order, then emits the whole list once.
     */
    private void convertToItems(List<SetOrderBean> beans, ObservableEmitter emitter) throws Exception {
        List<MyOrderItem<SetOrderBean>> items = new ArrayList<>();
        for (SetOrderBean bean : beans) {
            MyOrderItem<SetOrderBean> item = new MyOrderItem<>();
            item.setId(bean.getId());
            item.setShowAddPrice(true);
            item.setBean(bean);
            item.setNumber(bean.getNumber());
            //set name
            LanguageBean languageBean = getDatabase().getLanguageDao().getItemName(bean.getItemId());
            item.setName(LanguageUtils.localize(bean.getName(), languageBean, languageType));
            //set price
            if (bean.getAddPrice() > 0) {
                String priceUnit = PriceUnits.getCurrencySymbol();
                String priceStr = "+" + priceUnit + MoneyUtils.formatPrice(bean.getAddPrice());
                SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
                if (!TextUtils.isEmpty(priceUnit)) {
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
                    // The span covers index 1 up to 2, which is the first character after the "+".
                    // For example, "+S5.00" with a one-character symbol S renders S at half size.
                    // With a longer symbol, only its first character shrinks.
                    builder.setSpan(sizeSpan, 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                item.setPriceText(builder);
            }
            //set detail
            List<String> details = new ArrayList<>();
            // A size id of -1 means the bean has no size, so no size line is added.
            if (bean.getSizeId() != -1) {
                LanguageBean languageBean1 = getDatabase().getLanguageDao().getItemSizeName(bean.getSizeId());
                details.add(LanguageUtils.localize(bean.getSizeName(), languageBean1, languageType));
            }
            if (null != bean.getOrderMethodList()) {
                for (OrderMethodBean methodBean : bean.getOrderMethodList()) {
                    ItemMethod method = methodBean.getMethod();
                    LanguageBean languageBean1 = getDatabase().getLanguageDao().getMethodName(method.getId());
                    String methodName = LanguageUtils.localize(method.getName(), languageBean1, languageType);
                    // A make fee is appended only when it is positive. With fee type 1 the fee is
                    // multiplied by the bean's number: fee 2 with number 3 shows 6. Any other type
                    // shows the flat fee.
                    if (method.getMakeFee() > 0) {
                        methodName = methodName + "+" + PriceUnits.getCurrencySymbol();
                        if (method.getFeeType() == 1) {//1：份计费
                            methodName = methodName + MoneyUtils.formatPrice(method.getMakeFee() * bean.getNumber());
                        } else {
                            methodName = methodName + MoneyUtils.formatPrice(method.getMakeFee());
                        }
                    }
                    details.add(methodName);
                }
            }
            item.setDetails(details);
            items.add(item);
        }
        // Only onNext is called, so the observer's empty onComplete never runs.
        emitter.onNext(items);
    }


    /**
     * Clears the shared cart, then fires the cleared event directly so the list and price refresh.
     */
    public void clearCart() {
        SetOrderManager.getInstance().clearAll();
        cartListener.onCartCleared();
    }


    private Observable<Boolean> createValidation() {
        return Observable.create(emitter -> validateCart(emitter));
    }


    /**
     * Checks run in a fixed order: per group, each item's limit and then the group's min and max;
     * then sold-out items; then required methods. The first failure emits onError and returns, so
     * only one message is shown. Passing every check emits true.
     */
    private void validateCart(ObservableEmitter emitter) throws Exception {
        SetViewItem setViewItem = SetOrderManager.getInstance().getSetViewItem();
        List<SetOrderBean> setOrderBeans = SetOrderManager.getInstance().getOrderBeans();
        for (SetMealGroup group : setViewItem.getGroupList()) {
            double min = group.getMinQty();
            double max = group.getMaxQty();
            List<SetItemExtend> setItemList = setViewItem.getItemMap().get(group.getSetmealGroupId());
            double totalNum = 0;
            for (SetItemExtend item : setItemList) {
                // Items missing from the check map add nothing to the group total and skip the
                // limit check.
                Double num = setViewItem.getGroupCheckMap().get(item.getStringKey());//item所被选的数量
                if (num != null) {
                    if (!checkLimit(item, num, emitter)) return;
                    totalNum += num;
                }
            }

            LanguageBean languageBean = getDatabase().getLanguageDao().getPkgGroupName(group.getSetmealGroupId());
            String name = LanguageUtils.localize(group.getName(), languageBean, languageType);
            // For example, a group with min 2 and one item chosen fails here. With max 3 and four
            // chosen, it fails in the next branch.
            if (totalNum < min) {
                String warn = getString(R.string.set_group_require);
                String qtyStr = MoneyUtils.formatAmount(min);
                String warnStr = name;
                // Only the argument order differs. en_US passes the quantity before the group
                // name, and every other language passes the name first.
                if ("en_US".equals(languageType)) {
                    warnStr = String.format(warn, qtyStr, warnStr);
                } else {
                    warnStr = String.format(warn, warnStr, qtyStr);
                }
                emitter.onError(new Exception(warnStr));
                return;
            } else if (totalNum > max) {
                String qtyStr = MoneyUtils.formatAmount(max);
                String warnStr = String.format(getString(R.string.warning_setmeal_max), name, qtyStr);
                emitter.onError(new Exception(warnStr));
                return;
            }
        }

        if (!ListUtils.isEmpty(setOrderBeans)) {
            for (SetOrderBean bean : setOrderBeans) {
                // Any cart bean whose set-meal item has sellOut equal to 1 blocks the submit.
                if (bean.getSetmealItemExtend().getSetMealItem().getSellOut() == 1) {
                    String warnStr = String.format(getString(R.string.warning_setmeal_sell_out), bean.getSetmealItemExtend().getDisplayName());
                    emitter.onError(new Exception(warnStr));
                    return;//返回提示
                }
            }
        }

        //做法必选
        if (BuffetPrefs.isEnableMethodGroup() && setOrderBeans != null) {
            for (SetOrderBean bean : setOrderBeans) {
                if (bean.getSetmealItemExtend().isHasMethod()) {
                    if (!orderRepository.checkMethodGroups(bean.getSetmealItemExtend().getItemBean(), bean.getSetmealItemExtend().getSelectedMethodList(), true)) {
                        String warnStr = String.format(getString(R.string.set_method_required), bean.getSetmealItemExtend().getDisplayName());
                        emitter.onError(new Exception(warnStr));
                        return;
                    }
                }
            }
        }
        emitter.onNext(true);
    }


    /**
     * A limit of -1 means no limit. For example, a limit of 2 with 3 chosen emits an error whose
     * text starts with the item name.
     */
    private boolean checkLimit(SetItemExtend item, Double num, ObservableEmitter<Boolean> emitter) {
        if ((item.getLimit() != -1) && num > item.getLimit()) {
            String warn = String.format(getString(R.string.limit_warning), MoneyUtils.formatAmount(item.getLimit()));
            String warnStr = item.getDisplayName() + warn;
            emitter.onError(new Exception(warnStr));
            return false;
        }
        return true;
    }


    /**
     * The lambda runs saveOrder as soon as flatMap subscribes, on the same worker thread as
     * validation.
     */
    private ObservableSource<Object> createSaveObservable(boolean isUpdate, long orderId) {
        return observer -> saveOrder(isUpdate, orderId, observer);
    }


    private void saveOrder(boolean isUpdate, long orderId, Observer observer) {
        // On update the old order is deleted first, so the save that follows replaces it rather
        // than adding a second copy.
        if (isUpdate) {
            orderRepository.deleteOrderById(orderId);
        }
        saveCurrentOrder();
        observer.onNext(new Object());
    }


    private ObservableSource<Boolean> createTicketSaveObservable(boolean isUpdate, long orderId, CheckMTTicketResponse mtTicketResponse) {
        return observer -> saveTicketOrder(isUpdate, orderId, mtTicketResponse, observer);
    }


    /**
     * Same shape as saveOrder, but it always inserts a new ticket order and never merges with an
     * existing one.
     */
    private void saveTicketOrder(boolean isUpdate, long orderId, CheckMTTicketResponse mtTicketResponse, Observer observer) {
        if (isUpdate) {
            orderRepository.deleteOrderById(orderId);
        }
        addTicketOrder(mtTicketResponse);
        observer.onNext(true);
    }


    /**
     * 提交订单
     */
    public void submitOrder(boolean isUpdate, long orderId) {
        // flatMap reaches the save step only after validation emits. A validation error skips
        // saving and goes straight to onError. Both steps run on a new thread, and results arrive
        // on the main thread.
        createValidation()//1.合法性验证
                .flatMap(valid -> chainSave(isUpdate, orderId, valid))//2.保存数据
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//回调主线程
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())//调度线程
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object realmList1) {
                        // The emitted value is ignored. Reaching onNext means the save ran.
                        submitSuccess.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * valid is not read. This method is only called once validation has emitted true.
     */
    private ObservableSource chainSave(boolean isUpdate, long orderId, Boolean valid) throws Exception {
        return createSaveObservable(isUpdate, orderId);
    }


    /**
     * 提交电子票订单
     */
    public void submitTicketOrder(boolean isUpdate, long orderId, CheckMTTicketResponse mtTicketResponse) {
        createValidation()//1.合法性验证
                .flatMap(valid -> chainTicketSave(isUpdate, orderId, mtTicketResponse, valid))//2.保存数据
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//回调主线程
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())//调度线程
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object realmList1) {
                        // The save emits Boolean true, so the cast holds. The value is passed on
                        // but not used.
                        notifySuccess((Boolean) realmList1);
                    }


                    private void notifySuccess(Boolean valid) {
                        submitSuccess.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }

    private ObservableSource chainTicketSave(boolean isUpdate, long orderId, CheckMTTicketResponse mtTicketResponse, Boolean valid) throws Exception {
        return createTicketSaveObservable(isUpdate, orderId, mtTicketResponse);
    }


    /**
     * Builds the order from the set item, marks it as a ticket order, and stores the ticket name
     * and the full response as JSON alongside the cart beans.
     */
    private void addTicketOrder(CheckMTTicketResponse mtTicketResponse) {
        OrderBeanBuilder orderBeanBuilder = new OrderBeanBuilder();
        NormalOrderBean normalOrderBean = orderBeanBuilder.createNormalOrderFromExtend(SetOrderManager.getInstance().getSetViewItem().getItemBeanExtend());
        normalOrderBean.setTicketOrder(true);
        normalOrderBean.setTicketName(mtTicketResponse.getTicketName());
        normalOrderBean.setTicketBeanString(new Gson().toJson(mtTicketResponse));
        List<SetOrderBean> beans = SetOrderManager.getInstance().getOrderBeans();
        orderRepository.insertSetmealOrder(normalOrderBean, beans);
    }


    /**
     * A non-ticket order identical to the current cart has its quantity raised by one. Otherwise a
     * new set-meal order is inserted with all cart beans.
     */
    private void saveCurrentOrder() {
        NormalOrderBean existingOrder = findExistingOrder();
        if (existingOrder != null && !existingOrder.isTicketOrder()) {
            //数量+1
            existingOrder.setNumber(existingOrder.getNumber() + 1);
            // The number was just incremented, so number - 1 is the old count. For example, going
            // from 2 to 3 with an add price of 10 gives 10 / 2 * 3 = 15.
            existingOrder.setAddPrice(existingOrder.getAddPrice() / (existingOrder.getNumber() - 1) * existingOrder.getNumber());
            existingOrder.setTotalPrice(existingOrder.getSinglePrice() * existingOrder.getNumber());
            // The discounted price per item is used only when the member is VIP and that price is
            // not -1. Otherwise the discounted total equals the normal total.
            if (MemberHolder.getInstance().isVipActive()) {
                if (existingOrder.getDisCountSinglePrice() == -1) {
                    existingOrder.setDisCountTotalPrice(existingOrder.getSinglePrice() * existingOrder.getNumber());
                } else {
                    existingOrder.setDisCountTotalPrice(existingOrder.getDisCountSinglePrice() * existingOrder.getNumber());
                }
            } else {
                existingOrder.setDisCountTotalPrice(existingOrder.getSinglePrice() * existingOrder.getNumber());
            }

            orderDao.updateItem(existingOrder);
        } else {
            //添加
            OrderBeanBuilder orderBeanBuilder = new OrderBeanBuilder();
            NormalOrderBean normalOrderBean = orderBeanBuilder.createNormalOrderFromExtend(SetOrderManager.getInstance().getSetViewItem().getItemBeanExtend());
            List<SetOrderBean> beans = SetOrderManager.getInstance().getOrderBeans();
            orderRepository.insertSetmealOrder(normalOrderBean, beans);
        }
    }


    public void addSetItem(SetOrderBean item) {
        // Puts the bean back into the shared cart; updateItemMethods uses this after editing a
        // bean.
        SetOrderManager.getInstance().restoreItem(item);
    }


    public void removeSetItem(SetItemExtend item) {
        SetOrderManager.getInstance().removeItem(item);
    }


    /**
     * Looks for a saved order of the same set item that matches the cart exactly. Its rows with
     * setMealFlg 2 must have the same item ids, and each must have the same number, size id and
     * method ids as the cart bean. Returns the first bean of the matching group, or null.
     */
    public NormalOrderBean findExistingOrder() {
        List<List<NormalOrderBean>> groups = orderRepository.getOrderGroupsByItemId(SetOrderManager.getInstance().getSetViewItem().getItemBeanExtend().getItemBean().getId());
        if (groups.size() > 0) {
            List<SetOrderBean> beans = SetOrderManager.getInstance().getOrderBeans();
            List<Long> ids0 = new ArrayList<>();
            for (SetOrderBean bean : beans) {
                ids0.add(bean.getItemId());
            }
            // The key ignores order: ids [5, 3] give "3_5_".
            String key0 = buildIdKey(ids0);
            for (List<NormalOrderBean> groupBeans : groups) {
                List<Long> ids1 = new ArrayList<>();
                Map<Long, NormalOrderBean> normalBeanMap = new HashMap<>();
                for (NormalOrderBean orderBean : groupBeans) {
                    if (orderBean.getSetMealFlg() == 2) {
                        ids1.add(orderBean.getItemId());
                        normalBeanMap.put(orderBean.getItemId(), orderBean);
                    }
                }
                String key1 = buildIdKey(ids1);
                // Groups whose sub-item ids differ from the cart are skipped without the per-item
                // checks.
                if (!key1.equals(key0)) {
                    continue;//进入下一个group查找
                }
                boolean isFind = true;
                for (SetOrderBean orderBean : beans) {
                    // Equal keys mean every cart item id is also in this group, so the lookup
                    // finds a row.
                    NormalOrderBean existBean = normalBeanMap.get(orderBean.getItemId());
                    // The number is compared as a double with ==, so the counts must be equal
                    // exactly.
                    if (orderBean.getNumber() == existBean.getNumber() //比较数量
                            && orderBean.getSizeId() == existBean.getSizeId()) {//比较规格
                        //比较做法id
                        List<OrderMethodBean> methodBeans0 = orderBean.getOrderMethodList();
                        List<OrderMethodBean> methodBeans1 = orderRepository.loadOrderMethods(existBean.getId());
                        List<Long> methodIds = new ArrayList<>();
                        if (methodBeans0 != null) {
                            for (OrderMethodBean methodBean : methodBeans0) {
                                methodIds.add(methodBean.getMethodId());
                            }
                        }
                        String methodKey0 = buildIdKey(methodIds);
                        methodIds = new ArrayList<>();
                        if (methodBeans1 != null) {
                            for (OrderMethodBean methodBean : methodBeans1) {
                                methodIds.add(methodBean.getMethodId());
                            }
                        }
                        String methodKey1 = buildIdKey(methodIds);
                        // Method ids are compared as sorted keys, so the same methods in a
                        // different order still match.
                        if (!methodKey1.equals(methodKey0)) {
                            isFind = false;
                            break;
                        }
                    } else {
                        isFind = false;
                        break;
                    }
                }
                if (isFind) {
                    return groupBeans.get(0);
                }
            }
        }

        return null;
    }


    private String buildIdKey(List<Long> ids) {
        // Sorts the given list in place, which is why both callers pass freshly built lists.
        Collections.sort(ids);
        StringBuffer idsb = new StringBuffer();
        for (Long id : ids) {
            idsb.append(id);
            idsb.append("_");
        }
        return idsb.toString();//不区分顺序
    }


    /**
     * Writes the new number to the display row, the bean and the item's toAddNumber. It then
     * replaces the selected methods and rebuilds the bean's method rows from them, each tied to
     * the bean's item id.
     */
    public void updateItemMethods(MyOrderItem<SetOrderBean> item, double number, List<ItemMethod> methods) {
        item.setNumber(number);
        item.getBean().setNumber(number);
        item.getBean().getSetmealItemExtend().setToAddNumber(number);
        item.getBean().getSetmealItemExtend().setSelectedMethodList(methods);
        List<OrderMethodBean> methodBeans = new ArrayList<>();
        for (ItemMethod method : methods) {
            OrderMethodBean methodBean = new OrderMethodBean();
            methodBean.setItemId(item.getBean().getItemId());
            methodBean.setMethod(method);
            methodBean.setMethodId(method.getId());
            methodBeans.add(methodBean);
        }
        item.getBean().setOrderMethodList(methodBeans);
        //数量变化
        addSetItem(item.getBean());
    }

    @Override
    protected void onCleared() {
        // Detaches the listener so the shared singleton no longer points at this view model once
        // it is cleared.
        SetOrderManager.getInstance().setChangeListener(null);
        super.onCleared();
    }


}
