/*
 * Drives an item ordering page: it loads item classes, then items, from ItemRepository on the io
 * scheduler and publishes them through LiveData fields that the view observes. The first
 * successful item load sets loaded and starts a ten-second poll. Each poll reapplies class and
 * item images, sell limits, sell-outs and method sell-outs, but each only when the server's code
 * differs from the one stored in Md5Params. Poll results come back as DownloadResult values typed
 * 0 to 3 and are routed to pendingCount, updateVersion, changedIds or a reload. Adding, scanning
 * and removing items build Rx chains through OrderModel, and refreshOrderCount keeps the order
 * counts on the ItemBeanExtend entries in itemExtends in step with the stored order lines.
 * loadItemClasses must run before loadItems and reloadItems, because both read the class lists it
 * fills.
 */
package cn.com.pelribex.buffet.page.buffet.item;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.model.bean.data.ClassShowStatus;
import cn.com.pelribex.buffet.model.bean.data.IdBean;
import cn.com.pelribex.buffet.model.bean.data.ItemClearBean;
import cn.com.pelribex.buffet.model.bean.data.ItemLimitBean;
import cn.com.pelribex.buffet.model.bean.data.MethodClearBean;
import cn.com.pelribex.buffet.model.bean.data.SetWithRequiredItems;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.request.ItemUpdateRequest;
import cn.com.pelribex.buffet.model.bean.request.RequestProvider;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.DocVersionBean;
import cn.com.pelribex.buffet.model.bean.response.ItemUpdateResponse;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.model.bean.setting.Md5Params;
import cn.com.pelribex.buffet.model.download.DownloadManager;
import cn.com.pelribex.buffet.model.download.DownloadResult;
import cn.com.pelribex.buffet.model.helper.ItemPriceCache;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.SpecialHandler;
import cn.com.pelribex.buffet.model.http.download.DownloadItem;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;
import cn.com.pelribex.buffet.model.item.ItemRepository;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.room.dao.ItemDao;
import cn.com.pelribex.buffet.model.room.dao.ItemSizeDao;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealItem;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.buffet.item.popup.ItemSelectCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ItemViewModel extends BaseViewModel {

    /**
     * Positions for weighing-scale barcodes, kept as the raw setting strings and parsed with
     * Integer.parseInt on every scan in parseWeightBarcode. The start values are 1-based and are
     * shifted to 0-based there.
     */
    class ScaleConfig {
        String itemCodeStart;
        String itemCodeLength;

        String quantityStart;
        String quantityLength;
        String quantityIntegerLength;

        public ScaleConfig(String itemCodeStart, String itemCodeLength, String quantityStart, String quantityLength, String quantityIntegerLength) {
            this.itemCodeStart = itemCodeStart;
            this.itemCodeLength = itemCodeLength;
            this.quantityStart = quantityStart;
            this.quantityLength = quantityLength;
            this.quantityIntegerLength = quantityIntegerLength;
        }
    }

    /**
     * One barcode lookup result. index is a position in the current items list value, or -1 when
     * nothing matched. weight is the quantity to order: the parsed scale quantity, or 1 for a
     * plain code lookup.
     */
    class ScanResult {
        int index;
        double weight;

        public ScanResult(int index, double weight) {
            this.index = index;
            this.weight = weight;
        }
    }

    private final int pageSize = 10;

    /**
     * Each setValue passes the same displayClasses list instance, so observers receive that list,
     * not a copy.
     */
    public MutableLiveData<List<ItemClassViewBean>> classList = new MutableLiveData<>();

    /**
     * Holds a mixed list. Only its ItemBeanExtend entries are used by scanning, KVS marking and
     * collectExtends, and scan results are indexes into this list.
     */
    public MutableLiveData<List<Object>> items = new MutableLiveData<>();
    /**
     * Receives the view passed to addItem once that item's order has been submitted and its count
     * refreshed.
     */
    public MutableLiveData<View> animateTarget = new MutableLiveData<>();
    /**
     * Set from type 0 poll results, which updateClassImages attaches to class image downloads with
     * the class id as data.
     */
    public MutableLiveData<Long> pendingCount = new MutableLiveData<>();
    /**
     * Set from type 1 poll results, which updateItemImages attaches to item image downloads with
     * the item id as data.
     */
    public MutableLiveData<Long> updateVersion = new MutableLiveData<>();
    /**
     * Set from type 2 poll results, which carry the ids whose sell limit changed, including set
     * meals whose derived limit was recomputed.
     */
    public MutableLiveData<List<Long>> changedIds = new MutableLiveData<>();
    /**
     * Set to true after applyKvs has marked the loaded items, whatever Boolean the chain delivers.
     */
    public MutableLiveData<Boolean> kvsReady = new MutableLiveData<>();
    public MutableLiveData<List<Object>> extraItems = new MutableLiveData<>();
    /**
     * Posted from the io thread by resolveScanResult with the list index of the scanned item.
     */
    public MutableLiveData<Integer> selectedPosition = new MutableLiveData<>();
    /**
     * Posted with the raw KVS item list before the loaded items are marked.
     */
    public MutableLiveData<ArrayList<KvsResponse.Item>> kvsItems = new MutableLiveData<>();

    /**
     * The full class list from the last loadItemClasses. displayClasses is a working copy:
     * loadItems removes empty classes from it, and reloadItems(true) refills it from this list.
     */
    private List<ItemClassViewBean> allClasses;
    private List<ItemClassViewBean> displayClasses;
    /**
     * Filled by collectExtends from loaded items when the order page shows operate controls.
     * refreshOrderCount and resetOrderCounts walk it to update counts in place.
     */
    private List<ItemBeanExtend> itemExtends;
    /**
     * Becomes true after the first successful item load and never goes back. It gates polling, KVS
     * refreshes and each poll request.
     */
    private boolean loaded;

    /**
     * Set when a scanned item needs a size or method choice before it can be ordered. The value
     * carries the item and the scanned count.
     */
    public MutableLiveData<PendingItem> pendingOrder = new MutableLiveData<>();
    /**
     * Kept apart from the shared disposables so polling can be stopped and restarted on its own.
     * dispose() disposes it explicitly.
     */
    private Disposable pollDisposable;
    /**
     * Non-null while an item load is in flight, so a second loadItems call can cancel the first.
     */
    private Disposable loadItemsDisposable;
    private ItemRepository itemRepository;
    private OrderModel orderRepository;

    private ItemDao itemDao;
    private ItemSizeDao itemSizeDao;
    /**
     * Null unless the settings define a scale item code start. A null value sends every scan to
     * the plain code lookup.
     */
    private ScaleConfig scaleConfig;
    /**
     * Shared by plain code scans and by the fallback from a failed scale scan. It reports a
     * pending size or method choice, or toasts any other error.
     */
    private CompositeObserver<BaseOrderBean> defaultObserver;

    /**
     * Must be set before removeOneItem finds more than one order line for an item, because it is
     * called without a null check.
     */
    private ItemSelectCallback itemPopup;
    /**
     * Read once at construction. A language change only takes effect in a new instance.
     */
    private String languageType;

    public ItemViewModel(Application application) {
        super(application);
        languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        defaultObserver = new CompositeObserver<BaseOrderBean>(getDisposables()) {
            @Override
            public void onNext(BaseOrderBean order) {

            }

            @Override
            public void onError(Throwable e) {
                // A PendingItemException is not a failure: it carries the item and count for the
                // size or method popup.
                if (e instanceof PendingItemException) {
                    pendingOrder.setValue(((PendingItemException) e).pending);
                } else {
                    e.printStackTrace();
                    toastMessage.setValue(e.getMessage());
                }
            }
        };
        itemRepository = new ItemRepository();
        orderRepository = new OrderModel();
        displayClasses = new ArrayList<>();
        itemDao = BuffetApplication.getInstance().getDatabase().getItemDao();
        itemSizeDao = BuffetApplication.getInstance().getDatabase().getItemSizeDao();
        itemExtends = new ArrayList<>();
        // The scale config is built only when the item code start is present. The other four
        // values are taken as they are and are parsed only when a 13-digit code starting with 2 is
        // scanned.
        DocVersionBean versionBean = BuffetPrefs.getDocVersion();
        if (versionBean.getSettings() != null && versionBean.getSettings().getScaleItemCodeStart() != null) {
            scaleConfig = new ScaleConfig(versionBean.getSettings().getScaleItemCodeStart(), versionBean.getSettings().getScaleItemCodeLength(), versionBean.getSettings().getScaleItemQuantityStart(), versionBean.getSettings().getScaleItemQuantityLength(), versionBean.getSettings().getScaleItemQuantityIntegerLength());
        }
        // Starting with an empty price cache means the first limit update has no old limits to
        // compare, so every limit it receives is written and reported as changed.
        ItemPriceCache.getInstance().clearPrices();
        // Blanking the limit, clear and method-clear codes makes the first poll reapply those
        // three lists unless the server also sends a blank code. The image codes are left as they
        // are.
        Md5Params params = BuffetPrefs.getMd5Params();
        params.setLimitCode("");
        params.setClearCode("");
        params.setMethodClearCode("");
        BuffetPrefs.setMd5Params(params);
    }

    public ScaleConfig getScaleConfig() {
        return scaleConfig;
    }

    /**
     * Polling is only restarted after the first item load, because before that loadItems starts it
     * itself. maybeRefreshKvs checks loaded again on its own.
     */
    public void resumeUpdates() {
        LogUtil.logCaller();
        if (loaded) {
            startPolling();
        }
        maybeRefreshKvs();
    }

    /**
     * Disposes but keeps the reference. startPolling disposes it again before replacing it, which
     * has no further effect.
     */
    public void stopPolling() {
        LogUtil.logCaller();
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    public void setItemPopup(ItemSelectCallback itemPopup) {
        this.itemPopup = itemPopup;
    }

    /**
     * Builds the class view beans on the io scheduler, since buildClassViews queries the language
     * table, then replaces allClasses and refills displayClasses on the main thread. Errors are
     * only printed, so classList keeps its old value.
     */
    public void loadItemClasses() {
        AppLog.logWithTag("Load", "loadItemClasses");
        LogUtil.logCaller();
        itemRepository.loadItemClasses()
                .flatMap((Function<List<ItemClassBean>, ObservableSource<List<ItemClassViewBean>>>) list -> buildClassViews(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ItemClassViewBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<ItemClassViewBean> classes) {
                        AppLog.logWithTag("Load", "loadItemClasses finished");
                        LogUtil.logError("loadItemClasses finished");
                        allClasses = classes;
                        displayClasses.clear();
                        displayClasses.addAll(allClasses);
                        classList.setValue(displayClasses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits one list of view beans and never calls onComplete. A class is shown unless
     * ClassShowStatus has an entry for its id that says hidden; when the status list is empty,
     * every class is shown. For example, with classes 1, 2 and 3 and a single status entry (2,
     * hidden), the result is 1 and 3. Only the view built for input index 0 is marked selected, so
     * if the first class is hidden, no view is selected.
     */
    public Observable<List<ItemClassViewBean>> buildClassViews(List<ItemClassBean> classes) {
        return Observable.create(emitter -> {
            List<ItemClassViewBean> classViews = new ArrayList<>();
            ClassShowStatus status = BuffetPrefs.getClassStatus();
            int arcItemClassType = BuffetPrefs.getArcItemClassType();
            for (int i = 0; i < classes.size(); i++) {
                ItemClassBean classBean = classes.get(i);
                boolean show;
                if (ListUtils.isEmpty(status.getItems())) {
                    show = true;
                } else {
                    // 未配置的分类默认显示
                    show = true;
                    for (ClassShowStatus.Item item : status.getItems()) {
                        if (classBean.getId() == item.getClassId()) {
                            show = item.isShow();
                            break;
                        }
                    }
                }
                if (show) {
                    ItemClassViewBean viewBean = new ItemClassViewBean();
                    viewBean.setBean(classBean);
                    viewBean.setImageUrl(ImageUtil.resolveImageUrl(classBean.getImgurl(), null));
                    if (i == 0) {
                        viewBean.setSelected(true);
                    }
                    LanguageBean languageBean = null;
                    // When the class type setting is 1, the display name comes from the system
                    // class name table; otherwise it comes from the plain class name table.
                    if (arcItemClassType == 1) {
                        languageBean = getDatabase().getLanguageDao().getItemSystemClassName(classBean.getId());
                    } else {
                        languageBean = getDatabase().getLanguageDao().getItemClassName(classBean.getId());
                    }
                    viewBean.setDisplayName(LanguageUtils.resolveName(classBean.getName(), languageBean, languageType));
                    classViews.add(viewBean);
                }
            }
            emitter.onNext(classViews);
        });
    }

    /**
     * A load already in flight is cancelled and removed from the shared disposables. The loading
     * flag is raised only when no load was running, so it is not raised twice. On newer versions
     * the paged load is driven by classList's current value, which is why loadItemClasses must
     * have run first.
     */
    public void loadItems() {
        AppLog.logWithTag("Load", "loadItems");
        LogUtil.logError("");
        if (loadItemsDisposable == null) {
            loading.setValue(true);
        } else {
            loadItemsDisposable.dispose();
            removeDisposable(loadItemsDisposable);
            loadItemsDisposable = null;
        }
        Observable<ItemRepository.ItemListHolder> observable = null;
        if (VersionCheck.isBeyond7_5_36_180Too()) {
            observable = itemRepository.loadItemClassPage(classList.getValue());
        } else {
            observable = itemRepository.loadAllItems();
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ItemRepository.ItemListHolder>() {
                    @Override
                    public void onNext(ItemRepository.ItemListHolder holder) {
                        AppLog.logWithTag("Load", "loadItems finished");
                        LogUtil.logError("loadItems finished");
                        loading.setValue(false);
                        // Classes that the load found empty are removed from the working list
                        // only. allClasses keeps them, so reloadItems(true) can bring them back.
                        if (displayClasses != null) {
                            for (ItemClassViewBean viewBean : holder.emptyClassViews) {
                                displayClasses.remove(viewBean);
                            }
                            classList.setValue(displayClasses);
                        }
                        if (BuffetPrefs.isOrderPageShowOperate()) {
                            collectExtends(holder.items);
                        }
                        items.setValue(holder.items);
                        loadItemsDisposable = null;
                        // Polling starts only once, on the first successful load. Later loads only
                        // refresh KVS.
                        if (!loaded) {
                            loaded = true;
                            startPolling();
                        }
                        maybeRefreshKvs();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // loadItems nulls the field before subscribing, so the new subscription is
                        // registered with the shared disposables and recorded here for a later
                        // cancellation.
                        if (loadItemsDisposable == null) {
                            addDisposable(disposable);
                        }
                        loadItemsDisposable = disposable;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        toastMessage.setValue(getAppResources().getString(R.string.load_item_error_dot) + e.getMessage());
                        // Clearing the field means the next loadItems call raises the loading flag
                        // again.
                        loadItemsDisposable = null;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends every ItemBeanExtend in the loaded list. Entries from earlier loads stay in
     * itemExtends.
     */
    private void collectExtends(List<Object> items) {
        for (Object object : items) {
            if (object instanceof ItemBeanExtend) {
                ItemBeanExtend extend = (ItemBeanExtend) object;
                itemExtends.add(extend);
            }
        }
    }

    public void resetOrderCounts() {
        for (ItemBeanExtend bean : itemExtends) {
            bean.setOrderCount(0);
        }
    }

    /**
     * Sums getNumber over every stored order line for the item and writes the total to each
     * tracked entry with that id. For example, lines of 1.5 and 2 give an order count of 3.5. It
     * is called on the io thread from buildOrder and on the main thread from removeOneItem.
     */
    public void refreshOrderCount(long itemId) {
        double count = 0;
        List<NormalOrderBean> lines = orderRepository.getOrdersByItemId(itemId);
        for (NormalOrderBean line : lines) {
            count += line.getNumber();
        }
        for (ItemBeanExtend bean : itemExtends) {
            if (itemId == bean.getItemBean().getId()) {
                bean.setOrderCount(count);
            }
        }
    }

    /**
     * The chain validates a quantity of 1, adds the validated bean with the original item's count,
     * submits the order, refreshes the order count and then animates the view. Any failing step
     * skips the remaining ones and toasts the error.
     */
    public void addItem(ItemBeanExtend item, View animateTarget) {
        itemRepository.validateQuantity(item, 1)
                .flatMap((Function<ItemBeanExtend, ObservableSource<? extends BaseOrderBean>>) item1 -> orderWithCount(item, item1))
                .flatMap((Function<BaseOrderBean, ObservableSource<? extends BaseOrderBean>>) baseOrder -> submitOrder(baseOrder))
                .flatMap((Function<BaseOrderBean, ObservableSource<? extends BaseOrderBean>>) baseOrder -> fetchOrder(baseOrder))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseOrderBean>() {
                    @Override
                    public void onNext(BaseOrderBean baseOrder) {
                        onAdded(baseOrder);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onAdded(BaseOrderBean order) {
                        ItemViewModel.this.animateTarget.setValue(animateTarget);
                    }
                });
    }

    /**
     * item1 is the bean returned by validation, but the count is read from the item that addItem
     * was given.
     */
    private ObservableSource<? extends BaseOrderBean> orderWithCount(ItemBeanExtend item, ItemBeanExtend item1) throws Exception {
        return orderRepository.addExtendItem(item1, item.getCount());
    }

    private ObservableSource<? extends BaseOrderBean> submitOrder(BaseOrderBean baseOrder) throws Exception {
        return orderRepository.submitOrder(baseOrder, true);
    }

    private ObservableSource<? extends BaseOrderBean> fetchOrder(BaseOrderBean baseOrder) throws Exception {
        return buildOrder(baseOrder);
    }

    /**
     * The ticket price is written onto the item before it is added as a ticket item and submitted.
     * Success needs no UI update, so onNext is empty.
     */
    public void submitItem(ItemBeanExtend item) {
        applyTicketPrice(item)
                .flatMap((Function<ItemBeanExtend, ObservableSource<? extends BaseOrderBean>>) bean -> prepareOrder(bean))
                .flatMap((Function<BaseOrderBean, ObservableSource<? extends BaseOrderBean>>) bean -> confirmOrder(bean))
                .flatMap((Function<BaseOrderBean, ObservableSource<? extends BaseOrderBean>>) bean -> fetchOrderLine(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<BaseOrderBean>(getDisposables()) {
                    @Override
                    public void onNext(BaseOrderBean order) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }

    private ObservableSource<? extends BaseOrderBean> prepareOrder(ItemBeanExtend bean) throws Exception {
        return orderRepository.addTicketItemAsync(bean);
    }

    private ObservableSource<? extends BaseOrderBean> confirmOrder(BaseOrderBean bean) throws Exception {
        return orderRepository.submitOrder(bean, true);
    }

    private ObservableSource<? extends BaseOrderBean> fetchOrderLine(BaseOrderBean bean) throws Exception {
        return buildOrder(bean);
    }

    /**
     * Recomputes the item's order count on the io thread before passing the order on. The source
     * never calls onComplete.
     */
    private Observable<BaseOrderBean> buildOrder(BaseOrderBean baseOrder) {
        return Observable.create(emitter -> {
            refreshOrderCount(baseOrder.getItemId());
            emitter.onNext(baseOrder);
        });
    }

    /**
     * Overwrites the normal, VIP and promotion prices of the item, and of its size when one is
     * set, with the price of each ticket entry whose item id matches. The bean is changed in
     * place, and if several entries match, the last one wins.
     */
    public Observable<ItemBeanExtend> applyTicketPrice(ItemBeanExtend item) {
        return Observable.create(emitter -> {
            if (item.getTicketBean() != null) {
                for (CheckMTTicketResponse.TicketOrderBean ticketItem : item.getTicketBean().getItemList()) {
                    if (item.getItemBean().getId() == ticketItem.getItemId()) {
                        item.getItemBean().setPrice(ticketItem.getPrice());
                        item.getItemBean().setPriceVip(ticketItem.getPrice());
                        item.getItemBean().setPromotePrice(ticketItem.getPrice());
                        if (item.getSizeBean() != null) {
                            item.getSizeBean().setPrice(ticketItem.getPrice());
                            item.getSizeBean().setPriceVip(ticketItem.getPrice());
                            item.getSizeBean().setPromotePrice(ticketItem.getPrice());
                        }
                    }
                }
            }
            emitter.onNext(item);
            emitter.onComplete();
        });
    }

    /**
     * With more than one order line, the choice goes to itemPopup. With exactly one line, one unit
     * is removed, or the whole minimum when the count is not above it. For example, number 3 with
     * minimum 2 becomes 2, while number 2 with minimum 2 becomes 0 and the line is deleted. The
     * single-line branch reads index 0, so at least one line must exist.
     */
    public void removeOneItem(ItemBeanExtend item) {
        loadOrderLines(item.getItemBean().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<List<NormalOrderBean>>(getDisposables()) {
                    @Override
                    public void onNext(List<NormalOrderBean> orders) {
                        if (orders.size() > 1) {
                            itemPopup.onSelected(item, orders);
                        } else {
                            NormalOrderBean order = orders.get(0);
                            if (order.getNumber() > order.getMinOrderCount()) {
                                order.setNumber(order.getNumber() - 1);
                            } else {
                                order.setNumber(order.getNumber() - order.getMinOrderCount());
                            }
                            if (order.getNumber() == 0) {
                                orderRepository.deleteOrder(order);
                            } else {
                                orderRepository.calculateOrderPrice(order);
                                orderRepository.updateOrder(order);
                            }
                            refreshOrderCount(item.getItemBean().getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }

    /**
     * Attaches each line's methods and the item's unit name, so the popup and the decrement logic
     * have full lines.
     */
    private Observable<List<NormalOrderBean>> loadOrderLines(long itemId) {
        return Observable.create(emitter -> {
            List<NormalOrderBean> orders = orderRepository.getOrdersByItemId(itemId);
            for (NormalOrderBean order : orders) {
                order.setOrderMethodList(orderRepository.loadOrderMethods(order.getId()));
                order.setUnitName(itemRepository.getItemUnitName(order.getItemId()));
            }
            emitter.onNext(orders);
            emitter.onComplete();
        });
    }

    public boolean hasMultiSize(ItemBeanExtend item) {
        return item.isHasMultiSize();
    }

    public boolean hasMethod(ItemBeanExtend item) {
        return item.isHasMethod();
    }

    /**
     * Returns the remaining sell limit computed by the repository, not a price.
     */
    public double getItemPrice(ItemBean item) {
        return itemRepository.getSellLimitRemaining(item);
    }

    /**
     * An item and count waiting for a size or method choice. It is created by verifyAddable and
     * delivered through pendingOrder.
     */
    public class PendingItem {
        public ItemBeanExtend item;
        public double count;

        public PendingItem(ItemBeanExtend item, double count) {
            this.item = item;
            this.count = count;
        }
    }

    /**
     * The poll subscription is not in the shared disposables, so it is disposed here as well. The
     * shared price cache is reset when the page's model goes away.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        ItemPriceCache.getInstance().reset();
    }

    /**
     * All three conditions are needed. Requiring loaded ensures items holds a list before applyKvs
     * iterates over it.
     */
    private void maybeRefreshKvs() {
        if (BuffetPrefs.getSupportKvsInfo() == 1 && BuffetPrefs.isEnableKvs() && loaded) {
            requestKvs();
        }
    }

    /**
     * Fetches KVS info, retried through RetryWithDelay(2, 1000), unwraps the response, marks the
     * loaded items and then flags kvsReady on the main thread. Errors are only printed.
     */
    private void requestKvs() {
        LogUtil.logCaller();
        BuffetClient.getInstance().getBuffetService().kvsInfo(RequestProvider.getBaseRequest())
                .retryWhen(new RetryWithDelay(2, 1000))
                .flatMap((Function<BuffetResponse, ObservableSource<KvsResponse>>) response -> BuffetResponseFlatMap.result(response))
                .flatMap((Function<KvsResponse, ObservableSource<Boolean>>) response -> handleKvsResponse(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<Boolean>(getDisposables()) {
                    @Override
                    public void onNext(Boolean result) {
                        onKvsReady(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    protected void onKvsReady(Boolean result) {
                        kvsReady.setValue(true);
                    }
                });
    }

    /**
     * postValue is used because this runs on the io thread.
     */
    private ObservableSource<Boolean> handleKvsResponse(KvsResponse response) throws Exception {
        kvsItems.postValue(response.getItemList());
        return createKvsUpdater(response);
    }

    /**
     * The returned source does its work synchronously in applyKvs when it is subscribed.
     */
    private ObservableSource<Boolean> createKvsUpdater(KvsResponse response) {
        return kvsObserver -> applyKvs(response, kvsObserver);
    }

    /**
     * KVS entries are keyed as itemId_sizeId. Sized items use their default size id, or -1 when
     * none is found; unsized items always use -1. For example, item 12 with default size 5 looks
     * up 12_5. Items with no entry have their KVS line hidden. Matched items show the
     * remaining-time text and are enabled only when the remaining time is 0. The beans are changed
     * in place on the io thread.
     */
    private void applyKvs(KvsResponse response, Observer<? super Boolean> kvsObserver) {
        Map<String, KvsResponse.Item> kvs = new HashMap<>();
        kvs.clear();
        if (!ListUtils.isEmpty(response.getItemList())) {
            for (KvsResponse.Item item : response.getItemList()) {
                kvs.put(item.getItemId() + "_" + item.getItemSizeId(), item);
            }
        }
        for (Object object : items.getValue()) {
            if (object instanceof ItemBeanExtend) {
                ItemBeanExtend item = (ItemBeanExtend) object;
                String key;
                if (item.getItemBean().getEnableSize() == 1) {
                    ItemSizeBean size = itemRepository.getDefaultSize(item.getItemBean().getId());
                    String sizeId = "-1";
                    if (size != null) {
                        sizeId = String.valueOf(size.getId());
                    }
                    key = item.getItemBean().getId() + "_" + sizeId;
                } else {
                    key = item.getItemBean().getId() + "_-1";
                }
                KvsResponse.Item sold = kvs.get(key);
                if (sold == null) {
                    item.setKvsVisibility(View.GONE);
                } else {
                    item.setKvsVisibility(View.VISIBLE);
                    item.setKvsText(sold.getRemainingTimeText());
                    item.setKvsEnable(sold.getRemainingTime() == 0);
                }
            }
        }
        kvsObserver.onNext(true);
        kvsObserver.onComplete();
    }

    /**
     * Ticks at once and then every ten seconds. Each tick requests updates only if loaded is set,
     * and each response fans out through the five update steps. An error ends the whole stream;
     * polling resumes only through resumeUpdates or another startPolling call.
     */
    private void startPolling() {
        LogUtil.logError("");
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        Observable.interval(0, 10, TimeUnit.SECONDS)
                .flatMap((Function<Long, ObservableSource<BuffetResponse<ItemUpdateResponse>>>) tick -> requestUpdateIfActive(tick))
                .flatMap((Function<BuffetResponse<ItemUpdateResponse>, ObservableSource<ItemUpdateResponse>>) response -> unwrapItemUpdate(response))
                .flatMap((Function<ItemUpdateResponse, ObservableSource<DownloadResult<?>>>) response -> handleItemUpdate(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DownloadResult<?>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The field is replaced here, so stopPolling and dispose act on the newest
                        // poll.
                        pollDisposable = disposable;
                    }

                    @Override
                    public void onNext(DownloadResult<?> result) {
                        onPollResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof NormalExceptions.PosErrorException) {
                            new SpecialHandler().onPosError(e.getMessage());
                        } else {
                            LogUtil.logError("菜品更新失败");
                            LogUtil.logError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Type 0 carries a class id, type 1 an item id and type 2 the ids with changed
                    // limits. Type 3 triggers a reload, and its success flag asks for the full
                    // class list to be restored first.
                    protected void onPollResult(DownloadResult<?> result) {
                        switch (result.type) {
                            case 0:
                                pendingCount.setValue((Long) result.data);
                                break;
                            case 1:
                                updateVersion.setValue((Long) result.data);
                                break;
                            case 2:
                                changedIds.setValue((List<Long>) result.data);
                                break;
                            case 3:
                                reloadItems(result.success);
                                break;
                        }
                    }
                });
    }

    /**
     * Before the first load, the tick yields an empty source, so nothing is requested or emitted.
     */
    private ObservableSource<BuffetResponse<ItemUpdateResponse>> requestUpdateIfActive(Long tick) throws Exception {
        if (loaded) {
            LogUtil.logError("requestItemUpdate");
            ItemUpdateRequest request = RequestProvider.getItemUpdateRequest();
            return BuffetClient.getInstance().getBuffetService().requestItemUpdate(request);
        } else {
            return Observable.empty();
        }
    }

    private static ObservableSource<ItemUpdateResponse> unwrapItemUpdate(BuffetResponse<ItemUpdateResponse> response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<DownloadResult<?>> handleItemUpdate(ItemUpdateResponse response) throws Exception {
        return createUpdateObservable(response);
    }

    /**
     * Runs the five updates in order, synchronously, when subscribed. Limit and clear changes are
     * emitted straight to the observer, while image results are handed to DownloadManager with the
     * same observer. The source calls no onComplete itself.
     */
    private ObservableSource<DownloadResult<?>> createUpdateObservable(ItemUpdateResponse response) {
        return observer -> {
            // 分类图片更新
            updateClassImages(response.getImgClassUpdateList(), response.getImgClassCode(), observer);
            // 菜品图片更新
            updateItemImages(response.getImgUpdateList(), response.getImgCode(), observer);
            // 估清更新
            updateLimit(response.getLimitUpdateList(), response.getLimitCode(), observer);
            // 沽清更新
            updateClear(response.getClearUpdateList(), response.getClearCode(), observer);
            // 方式估清更新
            updateMethodClear(response.getSelloutMethodList(), response.getSelloutMethodCode(), observer);
        };
    }

    /**
     * Stores the new code and method sell-out list when the code differs. Nothing is emitted for
     * this change.
     */
    private void updateMethodClear(List<MethodClearBean> clearBeans, String code, Observer<? super DownloadResult<?>> observer) {
        String oldMethodClearCode = BuffetPrefs.getMd5Params().getMethodClearCode();
        LogUtil.logError(oldMethodClearCode);
        if (isCodeChanged(oldMethodClearCode, code)) {
            Md5Params params = BuffetPrefs.getMd5Params();
            params.setMethodClearCode(code);
            BuffetPrefs.setMd5Params(params);
            LogUtil.logError("method clear changed");
            BuffetPrefs.setMethodClearList(clearBeans);
        }
    }

    /**
     * On a new limit code, changedIds first holds every item id in the old price cache, whose keys
     * are itemId_sizeId. For each new limit, an id found in the old cache is dropped from both,
     * and is re-added only if its value changed. Old keys left over have their limit cleared to
     * -1. For example, an old cache of {7_-1: 5.0} with new limits 7_-1 = 5.0 and 8_3 = 2.0 gives
     * the result [8].
     */
    private void updateLimit(List<ItemLimitBean> limitBeans, String code, Observer<? super DownloadResult<?>> observer) {
        String oldLimitCode = BuffetPrefs.getMd5Params().getLimitCode();
        LogUtil.logError(oldLimitCode);
        if (isCodeChanged(oldLimitCode, code)) {
            Md5Params params = BuffetPrefs.getMd5Params();
            params.setLimitCode(code);
            BuffetPrefs.setMd5Params(params);
            BuffetPrefs.setLimitList(limitBeans);
            LogUtil.logError("limit changed");
            List<Long> changedIds = new ArrayList<>();

            for (String key : ItemPriceCache.getInstance().getPriceMap().keySet()) {
                changedIds.add(Long.parseLong(key.split("_")[0]));
            }

            itemDao.resetUnLimit();
            itemSizeDao.resetUnLimit();
            Map<String, Double> limits = new HashMap<>();
            if (limitBeans != null) {
                for (ItemLimitBean bean : limitBeans) {
                    String key = bean.getId() + "_" + bean.getSizeId();
                    limits.put(key, bean.getLimit());
                    Double oldLimit = ItemPriceCache.getInstance().getPriceMap().get(key);
                    if (oldLimit != null) {
                        ItemPriceCache.getInstance().getPriceMap().remove(key);
                        // The Long cast selects remove(Object), so one occurrence of the id is
                        // removed rather than the element at that index.
                        changedIds.remove((Long) bean.getId());
                        // oldLimit is unboxed here, so this is a numeric comparison, not a
                        // reference comparison. An unchanged limit is written back (the rows were
                        // reset above) but is not reported.
                        if (bean.getLimit() == oldLimit) {
                            if (bean.getSizeId() == -1) {
                                itemDao.updateLimit(bean.getId(), bean.getLimit());
                            }
                            itemSizeDao.updateLimit(bean.getId(), bean.getSizeId(), bean.getLimit());
                            continue;
                        }
                    }
                    if (bean.getSizeId() == -1) {
                        itemDao.updateLimit(bean.getId(), bean.getLimit());
                    }
                    itemSizeDao.updateLimit(bean.getId(), bean.getSizeId(), bean.getLimit());
                    changedIds.add(bean.getId());
                }
            }
            if (ItemPriceCache.getInstance().getPriceMap().size() > 0) {
                Set<String> keys = ItemPriceCache.getInstance().getPriceMap().keySet();
                // Walks the keys of the old map that are still there, meaning limits that no
                // longer exist, and writes -1 to the matching rows.
                try {
                    for (String key : keys) {
                        String[] split = key.split("_");
                        long itemId = Long.parseLong(split[0]);
                        long itemSizeId = Long.parseLong(split[1]);
                        if (itemSizeId == -1) {
                            itemDao.updateLimit(itemId, -1);
                        }
                        itemSizeDao.updateLimit(itemId, itemSizeId, -1);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
            // The new map replaces the old one before set meal limits are derived, so
            // updateSetMealPrices reads only the new limits.
            ItemPriceCache.getInstance().setPriceMap(limits);
            updateSetMealPrices(changedIds);
            if (changedIds.size() > 0) {
                DownloadResult<List<Long>> result = new DownloadResult<>();
                result.type = 2;
                result.data = changedIds;
                observer.onNext(result);
            }
        }
    }

    /**
     * For each set meal, the smallest cached limit among its required items becomes the set's
     * limit under setId_-1, and the set's id is reported as changed. For example, sub-items
     * limited to 3 and 1.5, plus one unlimited item, give 1.5. Sets with no limited sub-item are
     * left out. Only the cache is written, not the database.
     */
    private void updateSetMealPrices(List<Long> changedIds) {
        List<SetWithRequiredItems> sets = itemRepository.getSetMealsWithItems();
        for (SetWithRequiredItems setWithRequiredItems : sets) {
            String setKey = setWithRequiredItems.getItemBean().getId() + "_-1";
            Double min = null;
            for (SetMealItem item : setWithRequiredItems.getSubList()) {
                String key = item.getItemId() + "_" + item.getSizeId();
                Double limit = ItemPriceCache.getInstance().getPriceMap().get(key);
                if (limit != null) {
                    if (min == null) {
                        min = limit;
                    } else if (limit < min) {
                        min = limit;
                    }
                }
            }
            if (min != null) {
                ItemPriceCache.getInstance().getPriceMap().put(setKey, min);
                changedIds.add(setWithRequiredItems.getItemBean().getId());
            }
        }
    }

    /**
     * A null new code counts as changed only when the stored code is not null. Otherwise the codes
     * are compared with equals, so null against "a" and "a" against null are both changes.
     */
    private boolean isCodeChanged(String oldCode, String newCode) {
        if (newCode == null) {
            return oldCode != null;
        }
        return !newCode.equals(oldCode);
    }

    /**
     * changedIds starts with the items of sizes that were cleared before the reset, one entry per
     * size. A new clear that matches an old key removes one occurrence, since nothing changed for
     * it, and an unmatched one adds the id. For example, old {4_2} with new clears 4_2 and 9_-1
     * gives [9]. A type 3 result then asks for a reload.
     */
    private void updateClear(List<ItemClearBean> clearBeans, String code, Observer<? super DownloadResult<?>> observer) {
        String oldClearCode = BuffetPrefs.getMd5Params().getClearCode();
        LogUtil.logError(oldClearCode);
        if (isCodeChanged(oldClearCode, code)) {
            Md5Params params = BuffetPrefs.getMd5Params();
            params.setClearCode(code);
            BuffetPrefs.setMd5Params(params);
            LogUtil.logError("clear changed");
            List<Long> changedIds = new ArrayList<>();

            Map<String, Boolean> oldClears = new HashMap<>();
            for (ItemSizeBean size : itemSizeDao.queryClearedItemSizes()) {
                oldClears.put(size.getItemId() + "_" + size.getId(), true);
                changedIds.add(size.getItemId());
            }

            itemDao.resetUnClear();
            itemSizeDao.resetUnClear();
            if (clearBeans != null) {
                for (ItemClearBean bean : clearBeans) {
                    if (oldClears.get(bean.getId() + "_" + bean.getSizeId()) == null) {
                        changedIds.add(bean.getId());
                    } else {
                        changedIds.remove((Long) bean.getId());
                    }
                    itemSizeDao.updateClear(bean.getId(), bean.getSizeId(), 1);
                    if (bean.getSizeId() == -1) {
                        itemDao.updateClear(bean.getId(), 1);
                    }
                }
            }
            if (changedIds.size() > 0) {
                boolean hiddenItem = hasHiddenItem(changedIds);
                DownloadResult<List<Long>> result = new DownloadResult<>();
                result.type = 3;
                result.data = changedIds;
                result.success = hiddenItem;
                observer.onNext(result);
            }
        }
    }

    /**
     * Returns true when any changed item that exists in the database belongs to a class missing
     * from displayClasses, for example one that loadItems removed as empty. It reads
     * displayClasses from the io thread.
     */
    private boolean hasHiddenItem(List<Long> changedIds) {
        for (Long id : changedIds) {
            ItemBean item = itemDao.queryItemsById(id);
            if (item != null) {
                boolean found = false;
                for (ItemClassViewBean classViewBean : displayClasses) {
                    if (item.getItemClassId() == classViewBean.getBean().getId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the class image code changes, each listed class gets its image preloaded and a download
     * queued. The download carries a type 0 result with the class id, for the poll observer.
     */
    private void updateClassImages(List<IdBean> imgClassIds, String code, Observer<? super DownloadResult<?>> observer) {
        if (isCodeChanged(BuffetPrefs.getMd5Params().getImgClassCode(), code)) {
            Md5Params md5Params = BuffetPrefs.getMd5Params();
            md5Params.setImgClassCode(code);
            BuffetPrefs.setMd5Params(md5Params);
            LogUtil.logError("class image changed");
            if (imgClassIds != null) {
                for (IdBean idBean : imgClassIds) {
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setUrl(itemRepository.getClassImageUrl(idBean.getId()));
                    downloadItem.setType(0);
                    ImageUtil.preload(downloadItem.getUrl());
                    DownloadResult<Long> result = new DownloadResult<>();
                    result.type = 0;
                    result.data = idBean.getId();
                    DownloadManager.getInstance().addItemWithObserver(downloadItem, result, observer);
                }
            }
        }
    }

    /**
     * An item may have a primary and a secondary image URL. Each non-empty one is queued
     * separately with a type 1 result, so one item can produce two results with the same id.
     */
    private void updateItemImages(List<IdBean> imgIds, String code, Observer<? super DownloadResult<?>> observer) {
        if (isCodeChanged(BuffetPrefs.getMd5Params().getImgItemCode(), code)) {
            Md5Params md5Params = BuffetPrefs.getMd5Params();
            md5Params.setImgItemCode(code);
            BuffetPrefs.setMd5Params(md5Params);
            LogUtil.logError("item image changed");
            if (imgIds != null) {
                for (IdBean idBean : imgIds) {
                    String primary = itemRepository.getItemImageUrl(idBean.getId());
                    if (!TextUtils.isEmpty(primary)) {
                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.setUrl(primary);
                        downloadItem.setType(0);
                        ImageUtil.preload(downloadItem.getUrl());
                        DownloadResult<Long> result = new DownloadResult<>();
                        result.type = 1;
                        result.data = idBean.getId();
                        DownloadManager.getInstance().addItemWithObserver(downloadItem, result, observer);
                    }
                    String secondary = itemRepository.getItemImageUrlVer(idBean.getId());
                    if (!TextUtils.isEmpty(secondary)) {
                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.setUrl(secondary);
                        downloadItem.setType(0);
                        ImageUtil.preload(downloadItem.getUrl());
                        DownloadResult<Long> result = new DownloadResult<>();
                        result.type = 1;
                        result.data = idBean.getId();
                        DownloadManager.getInstance().addItemWithObserver(downloadItem, result, observer);
                    }
                }
            }
        }
    }

    /**
     * In the scale branch, any error other than a pending choice retries the same code as a plain
     * code lookup. This includes a scale item that was not found and a malformed scale config.
     */
    public void scanBarcode(String code) {
        // 13位且以2开头的条码按电子秤条码解析，失败后再按普通条码查找
        if (scaleConfig == null || code.length() != 13 || !code.startsWith("2")) {
            runScan(createCodeLookup(code), defaultObserver);
        } else {
            runScan(createBarcodeLookup(code), new CompositeObserver<BaseOrderBean>(getDisposables()) {
                @Override
                public void onNext(BaseOrderBean order) {

                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof PendingItemException) {
                        pendingOrder.setValue(((PendingItemException) e).pending);
                    } else {
                        e.printStackTrace();
                        runScan(createCodeLookup(code), defaultObserver);
                    }
                }
            });
        }
    }

    /**
     * The chain resolves the list index, validates the scanned count, adds the item with that
     * count and submits the order. The given observer receives the result or the first error.
     */
    private void runScan(Observable<ScanResult> lookup, CompositeObserver<BaseOrderBean> observer) {
        lookup.flatMap((Function<ScanResult, ObservableSource<ItemBeanExtend>>) result -> resolveScanResult(result))
                .flatMap((Function<ItemBeanExtend, ObservableSource<ItemBeanExtend>>) item -> addByCount(item))
                .flatMap((Function<ItemBeanExtend, ObservableSource<? extends BaseOrderBean>>) item -> placeOrder(item))
                .flatMap((Function<BaseOrderBean, ObservableSource<? extends BaseOrderBean>>) bean -> confirmScanOrder(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Casts the entry at the scanned index. This holds because both lookups only return indexes of
     * ItemBeanExtend entries in the same list. The count is set before checkAddable, so a pending
     * choice keeps the scanned weight.
     */
    private ObservableSource<ItemBeanExtend> resolveScanResult(ScanResult result) throws Exception {
        if (result.index != -1) {
            selectedPosition.postValue(result.index);
            ItemBeanExtend extend = (ItemBeanExtend) items.getValue().get(result.index);
            extend.setCount(result.weight);
            return checkAddable(extend, result.weight);
        } else {
            return Observable.error(new Exception("没有找到条码菜品"));
        }
    }

    private ObservableSource<ItemBeanExtend> addByCount(ItemBeanExtend item) throws Exception {
        return itemRepository.validateQuantity(item, item.getCount());
    }

    private ObservableSource<? extends BaseOrderBean> placeOrder(ItemBeanExtend item) throws Exception {
        return orderRepository.addExtendItem(item, item.getCount());
    }

    private ObservableSource<? extends BaseOrderBean> confirmScanOrder(BaseOrderBean bean) throws Exception {
        return orderRepository.submitOrder(bean, true);
    }

    private Observable<ScanResult> createBarcodeLookup(String code) {
        return Observable.create(emitter -> parseWeightBarcode(code, emitter));
    }

    /**
     * Slices the item code and quantity from the barcode using the 1-based starts. For example,
     * with item start 2 and length 5, quantity start 8 and length 5, and integer length 2, the
     * code 2012340123456 gives item code 01234 and quantity 12345, read as 12.345. Set meals are
     * skipped, and only weighed items with that exact code match. Without a match, the index is -1
     * and the count 0.
     */
    private void parseWeightBarcode(String code, ObservableEmitter<ScanResult> emitter) throws Exception {
        int index = -1;
        double count = 0;
        int itemStart = Integer.parseInt(scaleConfig.itemCodeStart) - 1;
        String scanItemCode = code.substring(itemStart, Integer.parseInt(scaleConfig.itemCodeLength) + itemStart);
        int quantityStart = Integer.parseInt(scaleConfig.quantityStart) - 1;
        String scanQuantity = code.substring(quantityStart, Integer.parseInt(scaleConfig.quantityLength) + quantityStart);
        int quantityIntegerLength = Integer.parseInt(scaleConfig.quantityIntegerLength);
        if (items.getValue() != null) {
            for (int i = 0; i < items.getValue().size(); i++) {
                Object object = items.getValue().get(i);
                if (object instanceof ItemBeanExtend) {
                    ItemBeanExtend extend = (ItemBeanExtend) object;
                    if (extend.getItemBean().getSetMealFlg() == 1) {
                        continue;
                    }
                    if (extend.getItemBean().isWeighed() && scanItemCode.equals(extend.getItemBean().getCode())) {
                        index = i;
                        // A decimal point is inserted only for items not counted by piece, and
                        // only when the integer length leaves at least one digit on each side.
                        // Otherwise the digits are parsed as a whole number.
                        if (!extend.getItemBean().isBarCodeScaleItemCount() && quantityIntegerLength > 0 && quantityIntegerLength < scanQuantity.length()) {
                            scanQuantity = scanQuantity.substring(0, quantityIntegerLength).concat(".").concat(scanQuantity.substring(quantityIntegerLength));
                        }
                        count = Double.parseDouble(scanQuantity);
                        break;
                    }
                }
            }
        }
        emitter.onNext(new ScanResult(index, count));
    }

    private Observable<ScanResult> createCodeLookup(String code) {
        return Observable.create(emitter -> lookupCodeItem(code, emitter));
    }

    /**
     * When the multi-barcode setting is 1, the barcode table is searched; otherwise the item's own
     * code column is. Only the first match is used. The list index of that item, set meals
     * excluded, is returned with a count of 1.
     */
    private void lookupCodeItem(String code, ObservableEmitter<ScanResult> emitter) throws Exception {
        int index = -1;
        long itemId = -1;
        int type = BuffetPrefs.getSettingParams().getEnableMultiItemBarcode();
        if (type == 1) {
            List<ItemBarCodeBean> list = getDatabase().getItemBarCodeDao().queryItemByBarCode(code);
            if (!list.isEmpty()) {
                itemId = list.get(0).getItemId();
            }
        } else {
            List<ItemBean> codes = getDatabase().getItemDao().queryItemsByQrCode(code);
            if (!codes.isEmpty()) {
                itemId = codes.get(0).getId();
            }
        }
        if (items.getValue() != null) {
            for (int i = 0; i < items.getValue().size(); i++) {
                Object object = items.getValue().get(i);
                if (object instanceof ItemBeanExtend) {
                    ItemBeanExtend extend = (ItemBeanExtend) object;
                    if (extend.getItemBean().getSetMealFlg() == 1) {
                        continue;
                    }
                    if (extend.getItemBean().getId() == itemId) {
                        index = i;
                        break;
                    }
                }
            }
        }
        emitter.onNext(new ScanResult(index, 1));
    }

    /**
     * The source runs verifyAddable synchronously when subscribed.
     */
    private ObservableSource<ItemBeanExtend> checkAddable(ItemBeanExtend add, double count) {
        return observer -> verifyAddable(add, count, observer);
    }

    /**
     * Items needing a size or method choice fail with PendingItemException. That stops the rest of
     * the scan chain, and the observer turns it into pendingOrder.
     */
    private void verifyAddable(ItemBeanExtend add, double count, Observer<? super ItemBeanExtend> observer) {
        if (add.isHasMethod() || add.isHasMultiSize()) {
            observer.onError(new PendingItemException(new PendingItem(add, count)));
        } else {
            observer.onNext(add);
        }
    }

    /**
     * Used as a signal rather than a failure, so the scan chain can stop and hand the item to the
     * choice popup.
     */
    private class PendingItemException extends Exception {
        PendingItem pending;

        public PendingItemException(PendingItem pending) {
            this.pending = pending;
        }
    }

    /**
     * Restoring the full class list first lets the paged load, which reads classList, see classes
     * that an earlier load removed as empty. With refreshClass set, allClasses must already have
     * been loaded.
     */
    public void reloadItems(boolean refreshClass) {
        if (refreshClass) {
            displayClasses.clear();
            displayClasses.addAll(allClasses);
            classList.setValue(displayClasses);
        }
        loadItems();
    }

}
