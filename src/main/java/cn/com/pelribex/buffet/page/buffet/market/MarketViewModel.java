/*
 * Holds the market order while it is built: scanned or dialog-chosen items are looked up in the
 * local database, turned into display rows, stored as order rows through OrderModel and prepended
 * to the list that MarketActivity's adapter shows. insertPosition and loadingState tell the
 * activity when a row was added and when to refocus the scan field. Quantity changes update both
 * the stored order row and the display row. Totals are LiveData mapped from order-table queries,
 * with any configured discount subtracted. submitOrder fetches a token, sends the order to the
 * server, saves the reply as bill info and signals submitSuccess.
 */
package cn.com.pelribex.buffet.page.buffet.market;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.DiscountRule;
import cn.com.pelribex.buffet.model.bean.data.MarketItemBean;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.request.GetTokenRequest;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderItemList;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderRequest;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.GetTokenResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.helper.DiscountCalculator;
import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.item.ItemRepository;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MarketViewModel extends BaseViewModel {
    /**
     * Display rows, newest first. The activity's adapter shows this same list, so the Rx chains
     * change it only after switching to the main thread, and the quantity methods run from click
     * callbacks.
     */
    private List<MarketItemBean> items = new ArrayList<>();
    public MutableLiveData<Integer> insertPosition = new MutableLiveData<>();
    public MutableLiveData<MarketItemBean> addedItem = new MutableLiveData<>();
    public MutableLiveData<Integer> loadingState = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitSuccess = new MutableLiveData<>();
    private ItemRepository itemSizeRepository = new ItemRepository();
    private OrderModel orderRepository = new OrderModel();
    private DiscountCalculator dataRepository = new DiscountCalculator();
    public ObservableField<String> infoText = new ObservableField<>();
    public ObservableInt summaryVisibility = new ObservableInt(View.GONE);
    /**
     * Written by createOrderForItem and read by attachCurrentItem.
     */
    private MarketItemBean currentItem;

    /**
     * Read once, when the view model is created; it chooses which table decides whether an item
     * has cooking methods.
     */
    private boolean useGroupMethod = BuffetPrefs.isEnableMethodGroup();


    public MarketViewModel(Application application) {
        super(application);
    }

    public List<MarketItemBean> getItems() {
        return items;
    }

    /**
     * Chain: code to database item, then display row, then a saved order row, then the row
     * inserted at the top of items on the main thread, then its index. subscribeOn(io) keeps the
     * database lookups off the main thread. Success and failure both set loadingState so the
     * activity refocuses the scan field; a failure also shows its message, such as the
     * unknown-code text.
     */
    public void scanItemCode(String qrCode) {
        createScanObservable(qrCode)
                .flatMap(this::toItemObservable)
                .flatMap(itemBean -> Observable.wrap(createOrderForItem(itemBean))
                        .flatMap(this::saveOrderAfterPrice)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(orderBean -> attachScannedOrder(itemBean, orderBean)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<Integer>(getDisposables()) {
                    @Override
                    public void onNext(Integer position) {
                        insertPosition.setValue(position);
                        loadingState.setValue(1);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        loadingState.setValue(1);
                        toastMessage.setValue(throwable.getMessage());
                    }
                });
    }

    private ObservableSource<BaseOrderBean> createOrderForItem(MarketItemBean itemBean) throws Exception {
        currentItem = itemBean;
        // Uses the row's count, which buildMarketItem sets to 1.
        return orderRepository.addItemAsync(itemBean.getBean(), itemBean.getSizeBean(), null, itemBean.getCount());
    }

    private ObservableSource<BaseOrderBean> saveOrderAfterPrice(BaseOrderBean orderBean) throws Exception {
        return orderRepository.submitOrder(orderBean, true);
    }

    private ObservableSource<Integer> attachCurrentItem(BaseOrderBean orderBean) throws Exception {
        return attachOrderObservable(currentItem, orderBean);
    }

    /**
     * Same as the scan path without the lookup: the caller passes a row that is already built,
     * here the one chosen in the item dialog.
     */
    public void addItem(final MarketItemBean marketItemBean) {
        orderRepository.addItemAsync(
                marketItemBean.getBean(),
                marketItemBean.getSizeBean(),
                null,
                marketItemBean.getCount())
                .flatMap(this::saveOrderItem)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(orderBean -> attachScannedOrder(marketItemBean, orderBean))
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<Integer>(getDisposables()) {
                    @Override
                    public void onNext(Integer position) {
                        insertPosition.setValue(position);
                        loadingState.setValue(1);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        loadingState.setValue(1);
                        toastMessage.setValue(throwable.getMessage());
                    }
                });
    }

    private ObservableSource<BaseOrderBean> saveOrderItem(BaseOrderBean baseOrderBean) throws Exception {
        return orderRepository.submitOrder(baseOrderBean, true);
    }

    private ObservableSource<Integer> attachScannedOrder(MarketItemBean marketItemBean, BaseOrderBean orderBean) throws Exception {
        return attachOrderObservable(marketItemBean, orderBean);
    }

    private Observable<ItemBeanExtend> createScanObservable(final String qrCode) {
        return Observable.create(emitter -> queryItemsByCode(qrCode, emitter));
    }

    /**
     * When multi-barcode mode is 1 the code is looked up in the barcode table, which gives both
     * item and size; otherwise it is matched in the item table and the size is chosen later. In
     * either mode only the first match is used.
     */
    private void queryItemsByCode(String qrCode, ObservableEmitter<ItemBeanExtend> emitter) throws Exception {
        List<ItemBeanExtend> itemBeanExtends = new ArrayList<>();
        if (BuffetPrefs.getSettingParams().getEnableMultiItemBarcode() == 1) {
            List<ItemBarCodeBean> codeBeans = getDatabase().getItemBarCodeDao()
                    .queryItemByBarCode(qrCode);
            if (!codeBeans.isEmpty()) {
                ItemBarCodeBean barCodeBean = codeBeans.get(0);
                ItemBean itemBean = getDatabase().getItemDao().queryItemsById(barCodeBean.getItemId());
                ItemSizeBean sizeBean = getDatabase().getItemSizeDao().queryItemSize(barCodeBean.getItemId(), barCodeBean.getSizeId());
                ItemBeanExtend itemBeanExtend = new ItemBeanExtend();
                itemBeanExtend.setItemBean(itemBean);
                itemBeanExtend.setSizeBean(sizeBean);
                // A barcode row whose item cannot be found adds nothing, so it is reported below
                // as an unknown code.
                if (itemBean != null) {
                    itemBeanExtends.add(itemBeanExtend);
                }
            }
        } else {
            final List<ItemBean> itemBeans = getDatabase().getItemDao().queryItemsByQrCode(qrCode);
            // An unknown code yields no item and is reported below
            if (!itemBeans.isEmpty()) {
                ItemBeanExtend itemBeanExtend = new ItemBeanExtend();
                itemBeanExtend.setItemBean(itemBeans.get(0));
                itemBeanExtends.add(itemBeanExtend);
            }
        }

        if (itemBeanExtends.size() > 0) {
            if (itemBeanExtends.get(0) == null)
                emitter.onError(new Exception(getString(R.string.no_order)));
            // Set meals cannot be added by scan; flag 1 produces an error instead of an item.
            if (itemBeanExtends.get(0).getItemBean().getSetMealFlg() == 1) {
                emitter.onError(new Exception(getString(R.string.no_set_meal)));
            } else {
                emitter.onNext(itemBeanExtends.get(0));
                emitter.onComplete();
            }
        } else {
            // No match: this message becomes the toast text in scanItemCode's onError.
            emitter.onError(new Exception(getString(R.string.no_scan_order)));
        }
    }

    private ObservableSource<MarketItemBean> toItemObservable(ItemBeanExtend itemBeanExtend) {
        return emitter -> buildMarketItem(itemBeanExtend, emitter);
    }

    /**
     * Builds a row with count 1. The size comes from the scan, or else from the repository's
     * default for the item. The row's name gets the size name in parentheses when that name is not
     * empty.
     */
    private void buildMarketItem(ItemBeanExtend itemBeanExtend, Observer<? super MarketItemBean> emitter) {
        final ItemBean itemBean = itemBeanExtend.getItemBean();
        MarketItemBean item = new MarketItemBean();
        item.setBean(itemBean);
        item.setCount(1);
        item.setCountText(MoneyUtils.formatQuantity(item.getCount()));
        item.setImageUrl(ImageUtil.toImageUrl(itemBean.getImgurl()));

        if (itemBeanExtend.getSizeBean() == null) {
            item.setSizeBean(itemSizeRepository.getDefaultSize(itemBean.getId()));
        } else {
            item.setSizeBean(itemBeanExtend.getSizeBean());
        }

        final ItemSizeBean sizeBean = item.getSizeBean();

        //判断做法个数
        if (useGroupMethod) {
            item.setHasMethod(getDatabase().getItemMethodGroupDao().getGroupsByItem(itemBean.getId()).size() > 0);
        } else {
            item.setHasMethod(getDatabase().getMethodDao().queryItemMethods(itemBean.getId()).size() > 0);
        }

        // A promote price of -1 means no special price. Example: size price 12 with promote price
        // 10 gives price 10, an origin text of 12 formatted plus "/" and the unit name, and a
        // total of 10 formatted; with promote price -1 the price is 12 and no origin text is set.
        if (sizeBean == null) {
            item.setName(itemBean.getName());
            if (itemBean.getPromotePrice() == -1) {
                //无规格时，特价=-1，取原始房价
                item.setPrice(itemBean.getPrice());
            } else {
                //无规格时取特价
                item.setPrice(itemBean.getPromotePrice());
                item.setOriginPrice((MoneyUtils.formatMoney(itemBean.getPrice()) + "/" + itemBean.getUnitName()));
            }
        } else {
            if (TextUtils.isEmpty(sizeBean.getName())) {
                item.setName(itemBean.getName());
            } else {
                item.setName(itemBean.getName() + "(" + sizeBean.getName() + ")");
            }
            if (sizeBean.getPromotePrice() == -1) {
                //有时规格时，有规格的特价=-1，取规格房价
                item.setPrice(sizeBean.getPrice());
            } else {
                //有规格时取规格特价
                item.setPrice(sizeBean.getPromotePrice());
                item.setOriginPrice((MoneyUtils.formatMoney(sizeBean.getPrice()) + "/" + itemBean.getUnitName()));
            }
        }
        item.setSinglePrice((MoneyUtils.formatMoney(item.getPrice()) + "/" + itemBean.getUnitName()));
        item.setTotalPrice((MoneyUtils.formatMoney(item.getPrice())));
        emitter.onNext(item);
        emitter.onComplete();
    }

    /**
     * Links the row to its stored order id, puts it first in items and emits 0 as the insert index
     * the activity uses for its notifications.
     */
    private ObservableSource<Integer> attachOrderObservable(final MarketItemBean item, final BaseOrderBean orderBean) {
        return emitter -> {
            item.setOrderId(orderBean.getId());
            items.add(0, item);
            emitter.onNext(0);
            emitter.onComplete();
        };
    }

    private BaseOrderBean findOrderById(long orderId) {
        return getDatabase().getOrderDao().queryOrderBy(orderId);
    }

    /**
     * Sums the counts of every row with the same product id, starting at 1 for the unit about to
     * be added. Example: rows of that product with counts 2 and 1 give 4, so with a maximum of 3
     * the add is refused.
     */
    private double totalQuantityOf(MarketItemBean item) {
        double quantity = 1;
        for (MarketItemBean e : items) {
            if (e.getBean().getId() == item.getBean().getId()) {
                quantity += e.getCount();
            }
        }
        return quantity;
    }

    public void increaseQuantity(MarketItemBean item) {
        // A maximum of 0 means no limit.
        if (item.getBean().getMaxAddQty() != 0 && totalQuantityOf(item) > item.getBean().getMaxAddQty()) {
            String msg = item.getName().concat(String.format(BuffetApplication.getInstance().getResources().getString(R.string.max_warning), MoneyUtils.formatQuantity(item.getBean().getMaxAddQty())));
            toastMessage.setValue(msg);
        } else {
            // The stored row's number grows by one and its total becomes single price × new
            // number; the display row's count and total text are then updated the same way.
            BaseOrderBean orderBean = findOrderById(item.getOrderId());
            double count = orderBean.getNumber() + 1;
            orderBean.setNumber(count);
            orderBean.setTotalPrice(orderBean.getSinglePrice() * count);
            orderRepository.updateOrder(orderBean);

            count = item.getCount() + 1;
            item.setCount(count);
            item.setCountText(MoneyUtils.formatQuantity(count));
            item.setTotalPrice(MoneyUtils.formatMoney(item.getPrice() * item.getCount()));
        }
    }

    /**
     * The stored row is deleted once its number reaches zero, otherwise updated with the new
     * number and total.
     */
    public void decreaseQuantity(MarketItemBean item) {
        BaseOrderBean orderBean = findOrderById(item.getOrderId());
        double count = orderBean.getNumber() - 1;
        if (count <= 0) {
            orderRepository.deleteOrder(orderBean);
        } else {
            orderBean.setNumber(count);
            orderBean.setTotalPrice(orderBean.getSinglePrice() * count);
            orderRepository.updateOrder(orderBean);
        }

        count = item.getCount() - 1;
        // At zero the display row's count is forced to 0 and it is removed from items;
        // MarketActivity reads that 0 to notify a removal.
        if (count <= 0) {
            item.setCount(0);
            items.remove(item);
        } else {
            item.setCount(count);
            item.setCountText(MoneyUtils.formatQuantity(count));
            item.setTotalPrice(MoneyUtils.formatMoney(item.getPrice() * item.getCount()));
        }
    }

    private String formatPrice(final Double price) {
        return formatPriceWithDiscount(price);
    }

    public LiveData<String> getOrderPriceData() {
        // Transformations.map reformats the text each time the order price query emits, so the
        // total follows changes to the order table.
        return Transformations.map(getDatabase().getOrderDao().queryOrderPrice(), this::formatPrice);
    }


    /**
     * A null total shows 0 and leaves the discount text and visibility as they were. With discount
     * support 1 the discount amount is subtracted and shown as text, and the summary is visible
     * only when the discount is nonzero. Example: total 30 and discount 5 give a shown price of
     * 25, formatted.
     */
    private String formatPriceWithDiscount(Double originPrice) {
        double price = 0.0;
        double discountIntegral = 0.00;
        if (originPrice == null) {
            price = 0.00;
        } else {
            price = originPrice;
            if (BuffetPrefs.getSupportDiscount() == 1) {
                discountIntegral = dataRepository.discountAmount();
                price -= discountIntegral;
                infoText.set("" + MoneyUtils.formatQuantity(discountIntegral) + "");
            }
            summaryVisibility.set(discountIntegral == 0 ? View.GONE : View.VISIBLE);
        }
        return MoneyUtils.formatPrice(price, true);
    }

    public LiveData<String> getOrderCountData() {
        return Transformations.map(getDatabase().getOrderDao().queryOrderNumber(), this::formatOrderCount);
    }

    private String formatOrderCount(Double count) {
        // A null count is shown as 0.
        if (count == null)
            count = 0.0;
        return String.format(getString(R.string.market_order_count), MoneyUtils.formatQuantity(count));
    }

    /**
     * Refuses to submit while items is empty. Chain: token request, unwrap, build the add-order
     * request with the token id, send it, unwrap the reply. On success the reply is stored as JSON
     * bill info and submitSuccess makes MarketActivity move on to payment.
     */
    public void submitOrder() {
        if (ListUtils.isEmpty(items)) {
            toastMessage.setValue(getString(R.string.empty_selected_item));
            return;
        }

        loading.setValue(true);
        GetTokenRequest request = new GetTokenRequest();
        request.setPosId(BuffetPrefs.getPosId());
        BuffetClient.getInstance().getBuffetService().getToken(request)
                .flatMap(MarketViewModel::unwrapResponse)
                .flatMap(this::fetchAddOrderRequest)
                .flatMap(MarketViewModel::sendAddOrderRequest)
                .flatMap(MarketViewModel::unwrapTokenResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AddOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the view model's disposables so the request is dropped together
                        // with them.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AddOrderResponse response) {
                        handleResponse(response);
                    }

                    private void handleResponse(AddOrderResponse response) {
                        loading.setValue(false);
                        BuffetPrefs.setBillInfo(new Gson().toJson(response));
                        submitSuccess.setValue(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        loading.setValue(false);
                        toastMessage.setValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        loading.setValue(false);
                    }
                });
    }

    /**
     * Unwraps the token reply through BuffetResponseFlatMap.result before its token id is used.
     */
    private static <T extends BaseHttpData> ObservableSource<T> unwrapResponse(BuffetResponse<T> bizResponse) throws Exception {
        return BuffetResponseFlatMap.result(bizResponse);
    }

    private ObservableSource<AddOrderRequest> fetchAddOrderRequest(GetTokenResponse tokenResponse) throws Exception {
        return createAddOrderRequest(tokenResponse.getTokenId());
    }

    private static ObservableSource<BuffetResponse<AddOrderResponse>> sendAddOrderRequest(AddOrderRequest addOrderRequest) throws Exception {
        return BuffetClient.getInstance().getBuffetService().requestAddOrder(addOrderRequest);
    }

    /**
     * Applied to the add-order reply, despite the name.
     */
    private static <T extends BaseHttpData> ObservableSource<T> unwrapTokenResponse(BuffetResponse<T> response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<AddOrderRequest> createAddOrderRequest(String tokenId) {
        return emitter -> buildAddOrderRequest(tokenId, emitter);
    }

    /**
     * The order lines come from OrderModel.buildAddOrderItems rather than from items. The discount
     * id and type are added only when discount support is 1 and a discount rule is stored.
     */
    private void buildAddOrderRequest(String tokenId, Observer<? super AddOrderRequest> emitter) {
        AddOrderRequest addOrderRequest = new AddOrderRequest();
        addOrderRequest.setPosId(BuffetPrefs.getPosId());
        addOrderRequest.setTokenId(tokenId);
        addOrderRequest.setType(String.valueOf(BuffetPrefs.getMealType()));
        addOrderRequest.setParams(new AddOrderItemList());
        addOrderRequest.getParams().setItemList(orderRepository.buildAddOrderItems());
        if (BuffetPrefs.getSupportDiscount() == 1) {
            DiscountRule discountRule = BuffetPrefs.getDiscountRule();
            if (discountRule != null) {
                addOrderRequest.getParams().setDiscId(discountRule.getId());
                addOrderRequest.getParams().setDiscType(discountRule.getType());
            }
        }
        emitter.onNext(addOrderRequest);
        emitter.onComplete();
    }
}
