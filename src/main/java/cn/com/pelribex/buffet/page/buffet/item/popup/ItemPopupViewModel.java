/*
 * Shows one menu item in a popup and turns the user's choices into an order. It either adds a new
 * order line or edits the stored one. loadItem runs an RxJava chain on an I/O thread. The chain
 * reads the item, then the existing order line and the starting count, then builds a flat list of
 * size and method rows. Click callbacks, the plus and minus buttons and the price refresh all read
 * and change the shared fields item, orderBean, count and selectedSize. confirm() checks the
 * selections and count, saves through OrderModel when needed, and reports the result through
 * itemLiveData.
 */
package cn.com.pelribex.buffet.page.buffet.item.popup;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.model.helper.ItemOptionLoader;
import cn.com.pelribex.buffet.model.helper.ItemPriceCache;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.item.ItemRepository;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.MethodGroup;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;
import cn.com.pelribex.buffet.model.utils.ClickUtil;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitClickListener;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitHeader;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ItemPopupViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> countText = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableBoolean loadingVisible = new ObservableBoolean();
    public ObservableField<String> imageUrl = new ObservableField<>();

    public ObservableField<String> normalPriceText = new ObservableField<>();
    /**
     * Hold View visibility constants; emitPrice sets them together with the price texts.
     */
    public ObservableField<Integer> normalPriceVisible = new ObservableField<Integer>(View.GONE);
    public ObservableField<Integer> promotePriceVisible = new ObservableField<Integer>(View.GONE);


    /**
     * A flat list of UnitHeader and UnitItem rows built by ItemOptionLoader. Selection state lives
     * in the UnitItem objects, and confirm reads it back from here.
     */
    public MutableLiveData<List<Object>> methodList = new MutableLiveData<>();

    /**
     * Emits the item once confirm has finished: directly in edit mode, otherwise after the
     * database write completes.
     */
    public MutableLiveData<ItemBeanExtend> itemLiveData = new MutableLiveData<>();
    /**
     * Posted rather than set because prepareItem runs on the I/O thread.
     */
    public MutableLiveData<ItemBeanExtend> itemPosted = new MutableLiveData<>();


    private ItemOptionLoader itemHelper;
    private ItemRepository itemConverter;
    private OrderModel orderRepository;

    public ObservableField<Boolean> minusEnabled = new ObservableField<>();


    /**
     * Zero means no default was given, so resolveOrderCount falls back to the item's minimum.
     */
    private double defaultCount;

    private boolean editMode;

    /**
     * Kept as a double because order numbers and quantity limits are doubles.
     */
    private double count;

    private ItemBeanExtend item;
    private ItemSizeBean selectedSize;

    /**
     * The subscription of the latest price refresh, kept so the next refresh can dispose of it.
     */
    private Disposable priceDisposable;
    /**
     * Null when a new item is being added; otherwise it is the order line being edited. confirm
     * picks its branch on this.
     */
    private BaseOrderBean orderBean;
    private String languageType;
    /**
     * Handed to ItemOptionLoader for every row, so all row clicks come back to onItemClick.
     */
    private UnitClickListener itemClickListener = clicked -> ItemPopupViewModel.this.onItemClick(clicked);
    /**
     * Remaining-time entries matched to sizes by itemSizeId. When null, size headers are never
     * updated.
     */
    private List<KvsResponse.Item> remainingItems;

    public ItemPopupViewModel(Application application) {
        super(application);
        // Read once here and used later to localize size names in validateCount and emitPrice.
        languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        itemHelper = new ItemOptionLoader();
        itemConverter = new ItemRepository();
        orderRepository = new OrderModel();
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setDefaultCount(double defaultCount) {
        this.defaultCount = defaultCount;
    }

    public void setSelectedSize(ItemSizeBean selectedSize) {
        this.selectedSize = selectedSize;
    }

    /**
     * The steps run in order because each one relies on fields set by the step before. emitMethods
     * reads item and orderBean, which prepareItem and resolveOrderCount fill in.
     */
    public void loadItem(long selectedId, long orderId, List<KvsResponse.Item> remainingItems, boolean enableMultiSize) {
        this.remainingItems = remainingItems;
        // Passes the portrait preference to ItemOptionLoader before it builds the rows.
        ItemOptionLoader.setPortrait(BuffetPrefs.isEnablePortrait());
        loading.setValue(true);
        itemSource(selectedId)
                .flatMap(extend -> prepareItem(orderId, extend))
                .flatMap(extend -> loadMethods(enableMultiSize, extend))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Object> objects) {
                        // refreshPrice comes last because it depends on the selectedSize that
                        // selectSize chose while the rows were built.
                        loading.setValue(false);
                        title.set(item.getDisplayName());
                        refreshCountText();
                        methodList.setValue(objects);
                        refreshPrice();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        e.printStackTrace();
                        // Any failure in the load chain, such as an exception in a DAO call, ends
                        // up here as a toast.
                        toastMessage.setValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Stores the loaded item for the later steps and for the click handlers, then continues with
     * the order lookup.
     */
    private ObservableSource<ItemBeanExtend> prepareItem(long orderId, ItemBeanExtend extend) throws Exception {
        item = extend;
        imageUrl.set(item.getImageUrl());
        itemPosted.postValue(extend);
        return orderCountSource(extend, orderId);
    }


    /**
     * The extend argument is not used, because emitMethods reads the item from the field
     * prepareItem already set.
     */
    private ObservableSource<List<Object>> loadMethods(boolean enableMultiSize, ItemBeanExtend extend) throws Exception {
        return methodSource(enableMultiSize);
    }


    private Observable<ItemBeanExtend> itemSource(long selectedId) {
        return Observable.create(emitter -> emitItem(selectedId, emitter));
    }

    /**
     * Looks up the item by id and wraps it with ItemRepository.buildItemExtend before passing it
     * on.
     */
    private void emitItem(long itemId, ObservableEmitter emitter) throws Exception {
        ItemBean itemBean = BuffetApplication.getInstance()
                .getDatabase()
                .getItemDao()
                .queryItemsById(itemId);
        emitter.onNext(itemConverter.buildItemExtend(itemBean));
    }

    // Initial count: the existing order line's number, else the default count, else the item's minimum (at least 1).
    private ObservableSource<ItemBeanExtend> orderCountSource(ItemBeanExtend extend, long orderId) {
        return observer -> resolveOrderCount(orderId, extend, observer);
    }

    /**
     * Also stores the order line in orderBean, which later tells confirm whether to update or
     * insert. Example: no order line, defaultCount 0 and minAddQty 3 give a count of 3; with
     * minAddQty 0 or 1 the count is 1.
     */
    private void resolveOrderCount(long orderId, ItemBeanExtend extend, Observer observer) {
        this.orderBean = BuffetApplication.getInstance()
                .getDatabase()
                .getOrderDao()
                .queryOrderBy(orderId);
        if (this.orderBean == null) {
            if (defaultCount != 0) {
                this.count = defaultCount;
            } else {
                if (extend.getItemBean().getMinAddQty() > 1) {
                    this.count = extend.getItemBean().getMinAddQty();
                } else {
                    this.count = 1;
                }
            }
        } else {
            this.count = orderBean.getNumber();
        }
        observer.onNext(extend);
    }

    private Observable<List<Object>> methodSource(boolean enableMultiSize) {
        return Observable.create(emitter -> emitMethods(enableMultiSize, emitter));
    }

    /**
     * Size rows are added first, then method rows. Methods already on the order line are passed as
     * ids so the loader gets the current choice.
     */
    private void emitMethods(boolean enableMultiSize, ObservableEmitter emitter) throws Exception {
        List<Object> objects = new ArrayList<>();
        List<OrderMethodBean> items = null;
        // When enableMultiSize is true, no size rows are added here and selectedSize stays as set
        // through setSelectedSize.
        if (!enableMultiSize) {
            Long sizeId = this.orderBean == null ? null : this.orderBean.getSizeId();
            itemHelper.addSizeOptions(objects, item.getItemBean().getId(), itemClickListener, sizeId);
            selectSize(objects, sizeId);
        }
        // Only an existing order line has stored methods. For a new item the id list stays empty.
        if (orderBean != null) {
            items = orderRepository.loadOrderMethods(orderBean.getId());
        }
        // The method-group preference decides whether rows come grouped under MethodGroup headers,
        // and the same preference is checked again in onMethodClick and at confirm.
        if (BuffetPrefs.isEnableMethodGroup()) {
            itemHelper.addMethodGroupOptions(objects, item.getItemBean().getId(), itemClickListener, toMethodIds(items), false);
        } else {
            itemHelper.addMethodOptions(objects, item.getItemBean().getId(), itemClickListener, toMethodIds(items), false);
        }
        emitter.onNext(objects);
    }

    /**
     * A null list gives an empty id list, so the loader always receives a non-null list.
     */
    private List<Long> toMethodIds(List<OrderMethodBean> items) {
        List<Long> ids = new ArrayList<>();
        if (items != null) {
            for (OrderMethodBean bean : items) {
                ids.add(bean.getMethodId());
            }
        }
        return ids;
    }


    // Picks the ordered size, else the default size, else the last size in the list.
    private void selectSize(List<Object> objects, Long sizeId) {
        // sizeItem ends up pointing at the last size row in the list, which is what the fallback
        // below uses. A later match overwrites an earlier one.
        UnitItem<ItemSizeBean> sizeItem = null;
        for (int i = 0; i < objects.size(); i++) {
            Object obj = objects.get(i);
            if (obj instanceof UnitItem) {
                if (((UnitItem<ItemSizeBean>) obj).getData() instanceof ItemSizeBean) {
                    sizeItem = (UnitItem<ItemSizeBean>) obj;
                    ItemSizeBean item = sizeItem.getData();
                    if (sizeId == null) {
                        if (item.getIsDefault() == 1) {
                            this.selectedSize = item;
                        }
                    } else {
                        if (sizeId == item.getId()) {
                            this.selectedSize = item;
                        }
                    }
                }
            }
        }
        // Only this fallback marks a row as selected here. A match found in the loop sets
        // selectedSize but leaves the row's flag unchanged.
        if (this.selectedSize == null) {
            if (sizeItem != null) {
                this.selectedSize = sizeItem.getData();
                sizeItem.setSelected(true);
            }
        }
        // The remaining-time header is taken from the last size row, since all size rows share it.
        if (this.selectedSize != null) {
            updateSizeRemaining(this.selectedSize.getId(), sizeItem.getHeader());
        }
    }

    /**
     * Hides the header when the size has no remaining entry. Otherwise it shows the entry's text
     * and expands the header only when the remaining time is exactly 0.
     */
    private void updateSizeRemaining(long id, UnitHeader header) {
        if (remainingItems != null) {
            KvsResponse.Item remainingItem = null;
            for (KvsResponse.Item remainingItem2 : remainingItems) {
                if (remainingItem2.getItemSizeId() == id) {
                    remainingItem = remainingItem2;
                    break;
                }
            }

            if (remainingItem == null) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.setExpanded(remainingItem.getRemainingTime() == 0);
                header.setSubtitle(remainingItem.getRemainingTimeText());
            }
        }
    }


    /**
     * Rows carrying other kinds of data are ignored.
     */
    private void onItemClick(UnitItem clicked) {
        if (clicked.getData() instanceof ItemSizeBean) {
            onSizeClick(clicked);
        } else {
            if (clicked.getData() instanceof ItemMethod) {
                onMethodClick(clicked);
            }
        }
    }

    /**
     * Marks only the row whose size id matches as selected, so the sizes act like radio buttons.
     * The price and the remaining-time header are then refreshed for the new size.
     */
    private void onSizeClick(UnitItem<ItemSizeBean> clicked) {
        this.selectedSize = clicked.getData();
        List<UnitItem> items = clicked.getHeader().getChildren();
        for (UnitItem<ItemSizeBean> item : items) {
            if (item.getData().getId() == this.selectedSize.getId()) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        refreshPrice();
        updateSizeRemaining(this.selectedSize.getId(), clicked.getHeader());
    }

    /**
     * In group mode, a MethodGroup with singleFlg 1 allows only one choice. Without groups, an
     * item with isMultiSelect 1 allows several.
     */
    private void onMethodClick(UnitItem<ItemMethod> clicked) {
        if (BuffetPrefs.isEnableMethodGroup()) {
            if (((MethodGroup) clicked.getHeader().getData()).getSingleFlg() == 1) {
                selectSingleMethod(clicked, clicked.getHeader().getChildren());
            } else {
                toggleMethod(clicked, clicked.getHeader().getChildren());
            }
        } else {
            if (item.getItemBean().getIsMultiSelect() == 1) {
                toggleMethod(clicked, clicked.getHeader().getChildren());
            } else {
                selectSingleMethod(clicked, clicked.getHeader().getChildren());
            }
        }
    }

    /**
     * Clicking an unselected row selects it and clears its siblings by id. Clicking the selected
     * row clears it only when the header count is 0; a count of 1 marks a required group, and its
     * choice cannot be removed.
     */
    private void selectSingleMethod(UnitItem<ItemMethod> clicked, List<UnitItem> items) {
        if (clicked.isSelected()) {
            if (clicked.getHeader().getCount() == 0) {
                clicked.setSelected(false);
            }
        } else {
            for (UnitItem<ItemMethod> item : items) {
                ItemMethod obj = item.getData();
                item.setSelected(clicked.getData().getId() == obj.getId());
            }
        }
    }

    /**
     * The siblings are not touched, so any number of rows can be selected.
     */
    private void toggleMethod(UnitItem<ItemMethod> clicked, List<UnitItem> items) {
        clicked.setSelected(!clicked.isSelected());
    }

    /**
     * Clicks that ClickUtil counts as rapid at 500 are dropped. The cap is applied here only when
     * maxAddQty is above 1. Example: with max 3 and count 3, the next press shows the max warning
     * and the count stays at 3.
     */
    public void increaseCount() {
        if (ClickUtil.isRapidClick(500)) {
            return;
        }
        if (item.getItemBean().getMaxAddQty() > 1) {
            if (count + 1 > item.getItemBean().getMaxAddQty()) {
                String message = this.item.getDisplayName()
                        .concat(String.format(BuffetApplication.getInstance()
                                        .getResources()
                                        .getString(R.string.max_warning),
                                MoneyUtils.formatCount(item.getItemBean().getMaxAddQty())));
                this.toastMessage.setValue(message);
                return;
            }
        }
        count++;
        refreshCountText();
    }

    private void refreshCountText() {
        updateMinusState();
        countText.set(MoneyUtils.formatCount(count));
    }

    /**
     * The minus button is disabled only when the count is exactly the item's minimum.
     */
    public void updateMinusState() {
        this.minusEnabled.set(count == item.getItemBean().getMinAddQty() ? false : true);
    }

    /**
     * The count never goes below 1 here, whatever the minimum. confirm rejects a count below
     * minAddQty through validateCount.
     */
    public void decreaseCount() {
        if (ClickUtil.isRapidClick(500)) {
            return;
        }
        if (count > 1) {
            count--;
            refreshCountText();
        }
    }

    /**
     * A multi-size item cannot be confirmed without a size.
     */
    public void confirm() {
        if (item.isHasMultiSize()) {
            if (selectedSize == null) {
                this.toastMessage.setValue(getAppResources().getString(R.string.please_select_size));
                return;
            }
        }
        // New item: the size and methods are copied onto the item and then added as an order.
        // Existing line: the order line itself gets the new size, methods and number and is saved
        // again.
        if (this.orderBean == null) {
            this.item.setSizeBean(this.selectedSize);
            if (!collectSelectedMethods()) {
                return;
            }
            if (!validateCount()) {
                return;
            }
            submitNewItem();
        } else {
            // Without a selected size, the stored size id of the order line stays as it was.
            if (selectedSize != null) {
                this.orderBean.setSizeId(selectedSize.getId());
            }
            if (!buildOrderMethods()) {
                return;
            }
            if (!validateCount()) {
                return;
            }
            orderBean.setNumber(count);
            updateExistingOrder();
        }
    }

    /**
     * Returns false after showing a toast at the first check that fails. Checks run in this order:
     * the cached per-size value, maxAddQty, then minAddQty. A limit of 0 skips that limit check.
     */
    private boolean validateCount() {
        try {
            String name = this.item.getDisplayName();
            if (this.item.getSizeBean() != null) {
                LanguageBean sizeNameBean = getDatabase().getLanguageDao().getItemSizeName(this.item.getSizeBean().getId());
                String sizeName = LanguageUtils.getLocalizedName(this.item.getSizeBean().getName(), sizeNameBean, this.languageType);
                // The message name gets the localized size name in brackets, for example
                // "Noodles(Large)".
                name = name.concat("(").concat(sizeName).concat(")");
            }
            ItemBean itemBean = this.item.getItemBean();
            // -1 stands in for "no size" when looking up the ItemPriceCache entry.
            long sizeId = this.selectedSize == null ? -1 : this.selectedSize.getId();
            Double priceBySizeId = ItemPriceCache.getInstance().getPriceBySizeId(itemBean.getId(), sizeId);
            // A null or -1 cache value means no limit. Otherwise a count above it fails, for
            // example a count of 5 against a value of 4.
            if (priceBySizeId != null && priceBySizeId != -1d) {
                if (count > priceBySizeId) {
                    String warning = String.format(getString(R.string.limit_warning),
                            MoneyUtils.formatCount(priceBySizeId));
                    this.toastMessage.setValue(name.concat(warning));
                    return false;
                }
            }
            if (itemBean.getMaxAddQty() != 0) {
                if (count > itemBean.getMaxAddQty()) {
                    String message = name.concat(String.format(BuffetApplication.getInstance()
                                    .getResources()
                                    .getString(R.string.max_warning),
                            MoneyUtils.formatCount(itemBean.getMaxAddQty())));
                    this.toastMessage.setValue(message);
                    return false;
                }
            }
            if (itemBean.getMinAddQty() != 0) {
                if (count < itemBean.getMinAddQty()) {
                    String message = name.concat(String.format(BuffetApplication.getInstance()
                                    .getResources()
                                    .getString(R.string.min_warning),
                            MoneyUtils.formatCount(itemBean.getMinAddQty())));
                    this.toastMessage.setValue(message);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            this.toastMessage.setValue(e.getMessage());
            return false;
        }
    }


    /**
     * Disposing the previous price subscription first keeps a slower earlier refresh from writing
     * stale texts after a newer one.
     */
    private void refreshPrice() {
        if (priceDisposable != null) {
            disposables.remove(priceDisposable);
            priceDisposable.dispose();
        }
        priceSource()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        priceDisposable = d;
                        addDisposable(priceDisposable);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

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

    private Observable<Boolean> priceSource() {
        return Observable.create(this::emitPrice);
    }

    /**
     * Uses the selected size's localized name, price, VIP price and promote price when a size is
     * selected, otherwise the item's own values. A value of -1 means the price is not set.
     */
    private void emitPrice(ObservableEmitter emitter) throws Exception {
        String unit = this.item.getDisplayUnit();
        double price = this.item.getItemBean().getPrice();
        double promotePrice = this.item.getItemBean().getPromotePrice();
        double priceVip = this.item.getItemBean().getPriceVip();
        if (this.selectedSize != null) {
            LanguageBean unitName = getDatabase().getLanguageDao().getItemSizeName(this.selectedSize.getId());
            unit = LanguageUtils.getLocalizedName(this.selectedSize.getName(), unitName, languageType);
            price = this.selectedSize.getPrice();

            priceVip = this.selectedSize.getPriceVip();

            promotePrice = this.selectedSize.getPromotePrice();

        }
        // Case 1: an active VIP member and a set VIP price. The VIP price per unit goes into
        // priceText, the regular price into normalPriceText, and promotePriceVisible is shown.
        if (MemberHolder.getInstance().isVipActive()
                && priceVip != -1) {
            normalPriceVisible.set(View.GONE);
            promotePriceVisible.set(View.VISIBLE);

            String normalPriceStr = MoneyUtils.formatPrice(price, true);
            String promotePriceStr = MoneyUtils.formatPrice(priceVip, true) + "/" + unit;

            normalPriceText.set(normalPriceStr);
            priceText.set(promotePriceStr);
        } else {
            // Case 2: no promotion, so only the regular price per unit is shown.
            if (promotePrice == -1) {
                normalPriceVisible.set(View.GONE);
                promotePriceVisible.set(View.GONE);

                String priceStr = MoneyUtils.formatPrice(price, true) + "/" + unit;

                priceText.set(priceStr);
            } else {
                normalPriceVisible.set(View.VISIBLE);
                promotePriceVisible.set(View.GONE);

                String normalPriceStr = MoneyUtils.formatPrice(price, true);
                String promotePriceStr = MoneyUtils.formatPrice(promotePrice, true) + "/" + unit;

                normalPriceText.set(normalPriceStr);
                priceText.set(promotePriceStr);
            }
        }
        emitter.onNext(true);
    }


    /**
     * Rebuilds the full method list of the existing order line from the current row selections.
     * Each entry is linked by the line's item id and the line's own id. A group whose header count
     * is 1 and has nothing selected stops the confirm with a toast.
     */
    private boolean buildOrderMethods() {
        List<OrderMethodBean> items = new ArrayList<>();
        if (this.methodList.getValue() != null) {
            if (BuffetPrefs.isEnableMethodGroup()) {
                for (Object obj : this.methodList.getValue()) {
                    if (obj instanceof UnitHeader) {
                        UnitHeader header = (UnitHeader) obj;
                        if (header.getData() instanceof MethodGroup) {
                            boolean isChecked = false;
                            if (!ListUtils.isEmpty(header.getChildren())) {
                                for (UnitItem item : (List<UnitItem>) header.getChildren()) {
                                    ItemMethod method = (ItemMethod) item.getData();
                                    if (item.isSelected()) {
                                        isChecked = true;
                                        OrderMethodBean bean = new OrderMethodBean();
                                        bean.setItemId(this.orderBean.getItemId());
                                        bean.setOrderSeqId(this.orderBean.getId());
                                        bean.setMethod(method);
                                        bean.setMethodId(method.getId());
                                        items.add(bean);
                                    }
                                }
                            }
                            if (header.getCount() == 1) {
                                if (!isChecked) {
                                    toastMessage.setValue(header.getTitle() + getAppResources().getString(R.string.is_force_method_group));
                                    return false;
                                }
                            }
                        }
                    }
                }
            } else {
                for (Object obj : this.methodList.getValue()) {
                    if (obj instanceof UnitItem) {
                        UnitItem<ItemMethod> item = (UnitItem<ItemMethod>) obj;
                        if (item.getData() instanceof ItemMethod) {
                            if (item.isSelected()) {
                                OrderMethodBean bean = new OrderMethodBean();
                                bean.setItemId(this.orderBean.getItemId());
                                bean.setOrderSeqId(this.orderBean.getId());
                                bean.setMethod(item.getData());
                                bean.setMethodId(item.getData().getId());
                                items.add(bean);
                            }
                        }
                    }
                }
            }


        }
        // Replaces the whole stored method list. If no rows were loaded, the list is emptied.
        this.orderBean.setOrderMethodList(items);
        return true;
    }

    /**
     * Same walk as buildOrderMethods, but it collects ItemMethod objects onto the new item instead
     * of building order beans.
     */
    private boolean collectSelectedMethods() {
        List<ItemMethod> selectedItems = new ArrayList<>();
        if (this.methodList.getValue() != null) {
            if (BuffetPrefs.isEnableMethodGroup()) {
                for (Object obj : this.methodList.getValue()) {
                    if (obj instanceof UnitHeader) {
                        UnitHeader header = (UnitHeader) obj;
                        if (header.getData() instanceof MethodGroup) {
                            boolean isChecked = false;
                            if (!ListUtils.isEmpty(header.getChildren())) {
                                for (UnitItem item : (List<UnitItem>) header.getChildren()) {
                                    if (item.isSelected()) {
                                        isChecked = true;
                                        selectedItems.add((ItemMethod) item.getData());
                                    }
                                }
                            }
                            if (header.getCount() == 1) {
                                if (!isChecked) {
                                    toastMessage.setValue(header.getTitle() + getAppResources().getString(R.string.is_force_method_group));
                                    return false;
                                }
                            }
                        }
                    }
                }
            } else {
                for (Object obj : this.methodList.getValue()) {
                    if (obj instanceof UnitItem) {
                        UnitItem<ItemMethod> item = (UnitItem<ItemMethod>) obj;
                        if (item.getData() instanceof ItemMethod) {
                            if (item.isSelected()) {
                                selectedItems.add(item.getData());
                            }
                        }
                    }
                }
            }
        }
        this.item.setSelectedMethodList(selectedItems);
        return true;
    }

    /**
     * In edit mode nothing is saved, and the item with its count goes straight back to the
     * observer. Otherwise the item is added as an order, submitted, and its order total refreshed
     * before itemLiveData fires.
     */
    private void submitNewItem() {
        if (editMode) {
            this.item.setCount(count);
            itemLiveData.setValue(this.item);
        } else {
            orderRepository.addExtendItem(this.item, this.count)
                    .flatMap(this::saveOrder)
                    .flatMap(this::createOrderSource)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseOrderBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(BaseOrderBean baseOrderBean) {
                            itemLiveData.setValue(item);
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
    }

    private ObservableSource<BaseOrderBean> saveOrder(BaseOrderBean orderBean) throws Exception {
        return orderRepository.submitOrder(orderBean, true);
    }

    private ObservableSource<BaseOrderBean> createOrderSource(BaseOrderBean orderBean) throws Exception {
        return orderSource(orderBean, item);
    }


    private Observable<BaseOrderBean> orderSource(BaseOrderBean orderBean, ItemBeanExtend extend) {
        return Observable.create(emitter -> sumOrderCount(orderBean, extend, emitter));
    }

    /**
     * Sums the numbers of every order with the same item id. For example, lines of 2 and 1.5 give
     * an order count of 3.5 on the item.
     */
    private void sumOrderCount(BaseOrderBean orderBean, ItemBeanExtend extend, ObservableEmitter emitter) throws Exception {
        List<NormalOrderBean> orders = orderRepository.getOrdersByItemId(orderBean.getItemId());
        double sum = 0;
        for (NormalOrderBean normalOrderBean : orders) {
            sum += normalOrderBean.getNumber();
        }
        extend.setOrderCount(sum);

        emitter.onNext(orderBean);
        emitter.onComplete();
    }

    /**
     * Saves the edited order line through submitOrder and then reports the same item through
     * itemLiveData.
     */
    private void updateExistingOrder() {
        orderRepository.submitOrder(orderBean, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseOrderBean baseOrderBean) {
                        itemLiveData.setValue(item);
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
}
