/*
 * Loads recommended items from the local database, tracks how many of each the user picks, and
 * adds the picked ones to the order. loadRecommendItems builds a RecommendProxy for each
 * recommendation on an IO thread and posts the list to recommendListLiveData on the main thread.
 * The proxies in that list are changed in place by increaseCount, decreaseCount and
 * updateMethodText. submitOrder then reads the same list from the LiveData and writes each item
 * with a count above zero through OrderModel. It signals success through submittedLiveData and
 * reports errors through the inherited toastMessage.
 */
package cn.com.pelribex.buffet.page.bill;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.RecommendProxy;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.RecommendItem;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewModel extends BaseViewModel {

    private OrderModel repository;
    public MutableLiveData<List<RecommendProxy>> recommendListLiveData;

    public MutableLiveData<Boolean> submittedLiveData;
    /**
     * The language is read once, at construction, and used for every localized name this view
     * model builds.
     */
    private String languageType;

    public RecommendViewModel(Application application) {
        super(application);

        repository = new OrderModel();
        recommendListLiveData = new MutableLiveData<>();
        languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        submittedLiveData = new MutableLiveData<>();
    }

    /**
     * load recommend item list
     */
    public void loadRecommendItems() {
        // Builds on the IO scheduler and delivers on the main thread, because LiveData.setValue
        // must run on the main thread. The subscription is added to the base class's disposables.
        createRecommendObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        publishRecommendList((List<RecommendProxy>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }

    /**
     * get recommend item from database
     *
     * @return observable result
     */
    private Observable<List<RecommendProxy>> createRecommendObservable() {
        return Observable.create(this::buildRecommendList);
    }

    /**
     * build the observable list
     */
    private void buildRecommendList(ObservableEmitter emitter) throws Exception {
        // For each recommendation this loads the item, localizes its name and, when there is a
        // size, the size's name. It builds the image URL and works out whether the item has
        // methods. Every proxy starts with empty method text and a count left at its default.
        List<RecommendProxy> proxyList = new ArrayList<>();
        List<RecommendItem> recommendItems = repository.getAvailableRecommendItems();
        boolean hasMethod;
        boolean enableMethodGroup = BuffetPrefs.isEnableMethodGroup();
        for (RecommendItem ri : recommendItems) {
            RecommendProxy proxy = new RecommendProxy();
            ItemBeanExtend itemBeanExtend = new ItemBeanExtend();
            proxy.setBean(itemBeanExtend);
            proxy.setMethodText("");
            ItemBean itemBean = getDatabase().getItemDao().queryItemsById(ri.getId());

            itemBeanExtend.setItemBean(itemBean);
            LanguageBean languageBean = getDatabase().getLanguageDao().getItemName(itemBean.getId());
            String name = LanguageUtils.getLocalizedName(itemBean.getName(), languageBean, languageType);
            // A size id of -1 means the recommendation has no size. When a size id is given but no
            // size row is found, the size bean is set to null and the name gets no suffix, so the
            // row is shown as the plain item.
            if (ri.getSizeId() != -1) {
                ItemSizeBean itemSizeBean = getDatabase().getItemSizeDao().queryItemSize(ri.getId(), ri.getSizeId());
                itemBeanExtend.setSizeBean(itemSizeBean);
                if (itemSizeBean != null) {
                    LanguageBean sizeBean = getDatabase().getLanguageDao().getItemSizeName(ri.getSizeId());
                    name += ("(" + LanguageUtils.getLocalizedName(itemSizeBean.getName(), sizeBean, languageType) + ")");
                }
                itemBeanExtend.setDisplayName(name);
            } else {
                itemBeanExtend.setDisplayName(name);
            }
            itemBeanExtend.setImageUrl(ImageUtil.toImageUrl(itemBean.getImgurl()));

            // The method-group setting decides the check: with groups enabled, the item needs at
            // least one method group; otherwise it needs at least one method. The dialog uses the
            // result to decide whether the first add opens the selection dialog.
            if (enableMethodGroup) {
                hasMethod = false;
                // 查询商品口味分组
                if (getDatabase().getItemMethodGroupDao().getGroupsByItem(itemBean.getId()).size() > 0) {
                    hasMethod = true;
                }
                itemBeanExtend.setHasMethod(hasMethod);
            } else {
                // 查询做法
                hasMethod = false;
                if (getDatabase().getMethodDao().queryItemMethods(itemBean.getId()).size() > 0) {
                    hasMethod = true;
                }
                itemBeanExtend.setHasMethod(hasMethod);
            }

            proxyList.add(proxy);
        }

        // The whole list is emitted once, then the stream completes. An empty recommendation table
        // gives an empty list rather than an error.
        emitter.onNext(proxyList);
        emitter.onComplete();
    }

    /**
     * Adds one to the count unless the sale limit would be exceeded.
     */
    public boolean increaseCount(ItemBeanExtend beanExtend) {
        // -1 means no limit. A size's limit replaces the item's maximum. With a limit of 3, a
        // count of 2 becomes 3 and is accepted, while a count of 3 would become 4 and is refused.
        // A refusal posts the item name plus the formatted limit warning as a toast and leaves the
        // count unchanged.
        double defaultLimit = -1;

        double newCount = beanExtend.getCount() + 1;
        double limitCount = beanExtend.getItemBean().getSellLimitMax();
        if (beanExtend.getSizeBean() != null) {
            limitCount = beanExtend.getSizeBean().getSellLimit();
        }
        if (limitCount != defaultLimit && newCount > limitCount) {
            String nameLimit = beanExtend.getItemBean().getName();
            nameLimit = nameLimit.concat(String.format(getAppResources().getString(R.string.limit_warning), MoneyUtils.formatCount(limitCount)));
            toastMessage.setValue(nameLimit);
            return false;
        } else {
            beanExtend.setCount(newCount);

            return true;
        }
    }

    /**
     * Subtracts one from the count, clearing the selected methods when it reaches zero.
     */
    public boolean decreaseCount(RecommendProxy proxy) {
        // The count never goes below zero, so a minus tap at zero keeps it at zero and still
        // returns true. When the count reaches zero, the chosen methods and their text are
        // cleared, so the next add starts the method selection again.
        double newCount = proxy.getBean().getCount() - 1;
        if (newCount < 0) {
            newCount = 0;
        }

        if (newCount == 0) {
            proxy.getBean().setSelectedMethodList(null);
            proxy.setMethodText("");
        }

        proxy.getBean().setCount(newCount);

        return true;
    }

    /**
     * submit to order
     */
    public void submitOrder() {
        // Uses the same thread setup as loading. Errors are only printed, so a failed submit shows
        // nothing and does not close the dialog.
        createSubmitObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object o) {
                        handleSubmitResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private Observable<Boolean> createSubmitObservable() {
        return Observable.create(this::submitSelected);
    }

    /**
     * submit to order
     */
    private void submitSelected(ObservableEmitter emitter) throws Exception {
        // Works on the same proxy objects the adapter shows, so the counts and methods are exactly
        // what the user set. Items with a count of zero are skipped.
        List<RecommendProxy> itemList = recommendListLiveData.getValue();
        if (itemList != null) {
            for (RecommendProxy itemBeanExtend : itemList) {
                if (itemBeanExtend.getBean().getCount() > 0.0) {
                    // Passes the emitter to the repository along with the item, size, methods and
                    // count. The bean it returns is then inserted as an order.
                    BaseOrderBean baseOrderBean = repository.addOrMergeItem(
                            itemBeanExtend.getBean().getItemBean(),
                            itemBeanExtend.getBean().getSizeBean(),
                            itemBeanExtend.getBean().getSelectedMethodList(),
                            itemBeanExtend.getBean().getCount(),
                            emitter);

                    repository.insertOrder(baseOrderBean);
                }
            }
        }

        // Emits true whenever the recommendation list is not empty, even if no item had a count
        // above zero. Emits false when the list is null or empty.
        emitter.onNext(Boolean.valueOf(!ListUtils.isEmpty(itemList)));
        emitter.onComplete();
    }

    private void handleSubmitResult(Boolean result) {
        // A false result leaves submittedLiveData unchanged, so the dialog stays open.
        if (result) {
            submittedLiveData.setValue(true);
        }
    }

    /**
     * generate method group text when select ok for an dish item
     */
    public void updateMethodText(RecommendProxy proxy) {
        // Rebuilds the text from scratch. An empty or missing method list leaves it as an empty
        // string.
        proxy.setMethodText("");
        if (!ListUtils.isEmpty(proxy.getBean().getSelectedMethodList())) {
            StringBuffer buffer = new StringBuffer();
            for (ItemMethod methodBean : proxy.getBean().getSelectedMethodList()) {
                String methodName = methodBean.getName();
                LanguageBean methodLanguage = getDatabase().getLanguageDao().getMethodName(methodBean.getId());
                methodName = LanguageUtils.getLocalizedName(methodName, methodLanguage, languageType);
                // Puts the "、" separator before each entry and then removes the first character.
                // For methods A without a fee and B with a fee, "、A、B+fee" becomes "A、B+fee". Fees
                // are added only when they are above zero.
                buffer.append("、");
                buffer.append(methodName);
                if (methodBean.getMakeFee() > 0) {
                    buffer.append("+");
                    buffer.append(MoneyUtils.formatPrice(methodBean.getMakeFee(), true));
                }
            }

            String full = buffer.toString();
            if (full.length() > 0) {
                String shortList = full.substring(1);
                proxy.setMethodText(shortList);
            }
        }
    }

    /**
     * publish data to binding view
     */
    private void publishRecommendList(List<RecommendProxy> list) {
        recommendListLiveData.setValue(list);
    }
}
