/*
 * Holds the state of the set-item popup: bound fields for name, price, quantity and image, the
 * allowed quantity range, and LiveData consumed by SetItemDialog. loadSetItem must run first; it
 * derives the range from the orders currently held by SetOrderManager. loadItemInfo then queries
 * the item from Room on an io thread, publishes it as itemBean, builds method rows through
 * ItemOptionLoader and publishes them as methodList. Method taps change the selected flag on those
 * same row objects in place, so onConfirm's forced-group check and getSelectedMethods read the
 * user's choices straight from methodList.
 */
package cn.com.pelribex.buffet.page.buffet.set.popup;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetOrderBean;
import cn.com.pelribex.buffet.model.helper.ItemOptionLoader;
import cn.com.pelribex.buffet.model.item.ItemRepository;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.MethodGroup;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitClickListener;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitHeader;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItem;
import cn.com.pelribex.buffet.page.buffet.set.SetOrderManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SetItemPopupViewModel extends BaseViewModel {

	public ObservableField<String> quantityText = new ObservableField<>();

	public ObservableField<String> displayName = new ObservableField<>();

	public ObservableBoolean selectable = new ObservableBoolean();

	public ObservableField<String> priceText = new ObservableField<>();

	public ObservableField<String> imageUrl = new ObservableField<>();

	protected ItemOptionLoader itemHelper;
	protected ItemRepository beanConverter;
	protected OrderModel methodConverter;
	/**
	 * minQuantity is 1 for a required item, else 0; maxQuantity comes from calcQuantityRange;
	 * limitQuantity is the item's own cap and is ignored when 0 or less.
	 */
	protected double minQuantity;
	protected double maxQuantity;
	private double limitQuantity;
	protected double quantity;
	protected SetItemExtend setItemExtend;

	public MutableLiveData<List<Object>> methodList = new MutableLiveData<>();
	public MutableLiveData<ItemBeanExtend> itemBean = new MutableLiveData<>();
	public MutableLiveData<Boolean> closeEvent = new MutableLiveData<>();
	public MutableLiveData<Boolean> submitEvent = new MutableLiveData<>();

	/**
	 * Created once and given to every method row built in fetchMethodList, so all row taps go
	 * through onMethodItemClick.
	 */
	private UnitClickListener methodClickListener;

	public SetItemPopupViewModel(Application application) {
		super(application);
		methodClickListener = item -> onMethodItemClick(item);
		itemHelper = new ItemOptionLoader();
		beanConverter = new ItemRepository();
		methodConverter = new OrderModel();
	}

	public void loadSetItem(SetItemExtend setItem) {
		this.setItemExtend = setItem;
		double[] minNum = calcQuantityRange(setItem);
		this.minQuantity = minNum[0];
		this.maxQuantity = minNum[1];
		this.limitQuantity = setItem.getSetMealItem().getMaxLimitQty();
	}

	// Returns {min, max}: the max is bounded by the item's limit and what is left of its group's quantity
	public double[] calcQuantityRange(SetItemExtend target) {
		// A required flag of 1 makes at least one unit mandatory.
		double minData = target.getSetMealItem().getRequired() == 1 ? 1 : 0;
		double limitData = target.getLimit();
		double maxData = Double.MAX_VALUE;
		// A limit of -1 means unbounded, leaving the max at Double.MAX_VALUE until the group bound
		// applies.
		if (limitData != -1) {
			maxData = Math.min(maxData, target.getLimit());
		}
		double maxGroup = target.getGroup().getMaxQty();
		List<SetOrderBean> allBeans = SetOrderManager.getInstance().getOrderBeans();
		// Quantities of other items, or of this item in another size, in the same group use up the
		// group's max; the order for this exact item and size is not subtracted because the popup
		// edits it. Example: group max 5, another item 2, same item other size 1, same item and
		// size 3 gives 5-2-1=2, and with a limit of 4 the result max is 2.
		for (SetOrderBean orderBean : allBeans) {
			double existQty = orderBean.getNumber();
			if (orderBean.getGroup().getSetmealGroupId() == target.getGroup().getSetmealGroupId()) {
				if (orderBean.getSetmealItemExtend().getSetMealItem().getItemId() != target.getSetMealItem().getItemId()) {
					maxGroup -= existQty;
				} else if (orderBean.getSetmealItemExtend().getSetMealItem().getSizeId() != target.getSetMealItem().getSizeId()) {
					maxGroup -= existQty;
				}
			}
		}
		maxData = maxGroup < maxData ? maxGroup : maxData;
		return new double[]{minData, maxData};
	}

	protected void loadItemInfo() {
		displayName.set(setItemExtend.getDisplayName());
		quantity = setItemExtend.getToAddNumber();
		refreshQuantityText();
		double addPrice = setItemExtend.getSetMealItem().getAddPrice();
		if (addPrice > 0) {
			priceText.set("+" + MoneyUtils.formatAmount(addPrice, true));
		}
		selectable.set(BuffetPrefs.isEnablePortrait());
		loading.setValue(true);
		// Both observables run on the io thread via subscribeOn; flatMap chains the method query
		// after the item query, and results are switched to the main thread for setValue.
		loadItemBean(setItemExtend.getItemBean().getId())
			.flatMap(extend -> prepareMethods(extend))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new Observer<Object>() {

				@Override
				public void onNext(Object value) {
					handleMethodList((List) value);
				}

				@Override
				public void onSubscribe(Disposable d) {
					// Added to the view model's disposables so the subscription is tracked with
					// the others it holds.
					disposables.add(d);
				}

				public void handleMethodList(List<Object> value) {
					loading.setValue(false);
					methodList.setValue(value);
				}

				@Override
				public void onError(Throwable e) {
					// A failure in either query clears the spinner and shows the exception message
					// through toastMessage.
					loading.setValue(false);
					e.printStackTrace();
					toastMessage.setValue(e.getMessage());
				}

				@Override
				public void onComplete() {

				}
			});
	}

	/**
	 * Runs on the io thread, hence postValue for itemBean; the returned source performs the method
	 * query.
	 */
	private ObservableSource prepareMethods(ItemBeanExtend extend) throws Exception {
		imageUrl.set(extend.getImageUrl());
		itemBean.postValue(extend);
		return loadMethodList(setItemExtend.getSelectedMethodList());
	}

	private Observable<ItemBeanExtend> loadItemBean(long itemId) {
		return Observable.create(emitter -> fetchItemBean(itemId, emitter));
	}

	private void fetchItemBean(long itemId, ObservableEmitter emitter) throws Exception {
		ItemBean itemBean = BuffetApplication.getInstance().getDatabase().getItemDao().queryItemsById(itemId);
		emitter.onNext(beanConverter.buildItemExtend(itemBean));
	}

	private Observable<List<Object>> loadMethodList(List<ItemMethod> selectedList) {
		return Observable.create(emitter -> fetchMethodList(selectedList, emitter));
	}

	/**
	 * Rows are appended to one flat list, and previously chosen methods are passed by id so the
	 * builder can mark them.
	 */
	private void fetchMethodList(List selectedList, ObservableEmitter emitter) throws Exception {
		List<Object> datas = new ArrayList<>();
		if (BuffetPrefs.isEnableMethodGroup()) {
			itemHelper.addMethodGroupOptions(datas, setItemExtend.getItemBean().getId(), methodClickListener, toIdList(selectedList),
				true);
		} else {
			itemHelper.addMethodOptions(datas, setItemExtend.getItemBean().getId(), methodClickListener, toIdList(selectedList), true);
		}
		emitter.onNext(datas);
	}

	/**
	 * A null selection yields an empty id list.
	 */
	private List<Long> toIdList(List<ItemMethod> selectedList) {
		List<Long> ids = new ArrayList<>();
		if (selectedList != null) {
			for (ItemMethod method : selectedList) {
				ids.add(method.getId());
			}
		}
		return ids;
	}

	/**
	 * Taps on rows whose data is not an ItemMethod are ignored.
	 */
	private void onMethodItemClick(UnitItem item) {
		if (!(item.getData() instanceof ItemMethod)) {
			return;
		}
		handleMethodSelect(item);
	}

	/**
	 * In group mode the group's singleFlg picks single or multi choice; otherwise the item's
	 * isMultiSelect flag does. Siblings are the children of the tapped row's header.
	 */
	private void handleMethodSelect(UnitItem<ItemMethod> item) {
		if (BuffetPrefs.isEnableMethodGroup()) {
			if (((MethodGroup) item.getHeader().getData()).getSingleFlg() == 1) {
				selectSingleMethod(item, item.getHeader().getChildren());
			} else {
				toggleMethod(item, item.getHeader().getChildren());
			}
		} else {
			if (setItemExtend.getItemBean().getIsMultiSelect() == 1) {
				toggleMethod(item, item.getHeader().getChildren());
			} else {
				selectSingleMethod(item, item.getHeader().getChildren());
			}
		}
	}

	/**
	 * Tapping a selected row clears it only when its header count is 0, the value
	 * checkForceMethodGroups treats as not forced. Tapping an unselected row selects it and clears
	 * every sibling whose id differs.
	 */
	private void selectSingleMethod(UnitItem<ItemMethod> item, List<UnitItem> methodList) {
		if (item.isSelected()) {
			if (item.getHeader().getCount() == 0) {
				item.setSelected(false);
			}
		} else {
			for (UnitItem unitItem : methodList) {
				ItemMethod target = (ItemMethod) unitItem.getData();
				unitItem.setSelected(item.getData().getId() == target.getId());
			}
		}
	}

	/**
	 * Multi-choice flips only the tapped row.
	 */
	private void toggleMethod(UnitItem<ItemMethod> item, List<UnitItem> methodList) {
		item.setSelected(!item.isSelected());
	}

	private void refreshQuantityText() {
		quantityText.set(MoneyUtils.formatQuantity(quantity));
	}

	public void increaseQuantity() {
		// The item's own limit is tested before the range max so its specific message wins.
		// Example: limit 3 and quantity 3 shows the limit toast; limit 0 skips straight to the max
		// check.
		if (limitQuantity > 0 && quantity + 1 > limitQuantity) {
			ToastUtil.showShortToast(getString(R.string.set_item_limit_max) + MoneyUtils.formatQuantity(limitQuantity));
		} else if (quantity + 1 > maxQuantity) {
			ToastUtil.showShortToast(String.format(getString(R.string.set_popup_max), MoneyUtils.formatQuantity(maxQuantity)));
		} else {
			quantity += 1;
			refreshQuantityText();
		}
	}

	public void decreaseQuantity() {
		// With min 1 and quantity 1 the min toast shows; with min 0 and quantity 1 the next branch
		// leaves quantity unchanged.
		if (quantity - 1 < minQuantity) {
			ToastUtil.showShortToast(String.format(getString(R.string.set_popup_min), MoneyUtils.formatQuantity(minQuantity)));
			return;
		} else if (quantity <= 1) {
			//最小值1
		} else {
			quantity--;
			quantityText.set(MoneyUtils.formatQuantity(quantity));
		}
		refreshQuantityText();
	}

	public void onConfirm() {
		if (checkForceMethodGroups()) {
			postSubmitEvent();
		}
	}

	private void postSubmitEvent() {
		submitEvent.setValue(true);
	}

	/**
	 * Passes while rows are not loaded or when method groups are off; otherwise stops at the first
	 * group whose count is 1 and has no selected child, showing its title in the toast.
	 */
	protected boolean checkForceMethodGroups() {
		if (methodList.getValue() == null) {
			return true;
		}
		if (!BuffetPrefs.isEnableMethodGroup()) {
			return true;
		}
		for (Object item : methodList.getValue()) {
			if (item instanceof UnitHeader) {
				UnitHeader header = (UnitHeader) item;
				if (header.getData() instanceof MethodGroup) {
					boolean isSelected = false;
					if (!ListUtils.isEmpty(header.getChildren())) {
						List<UnitItem> children = header.getChildren();
						for (UnitItem unitItem : children) {
							if (unitItem.isSelected()) {
								isSelected = true;
							}
						}
					}
					if (header.getCount() == 1 && !isSelected) {
						toastMessage.setValue(header.getTitle() + getString(R.string.is_force_method_group));
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Collects selected ItemMethod rows in list order, skipping headers; empty if rows never
	 * loaded.
	 */
	protected List<ItemMethod> getSelectedMethods() {
		List methodList = new ArrayList<>();
		if (this.methodList.getValue() != null) {
			for (Object item : this.methodList.getValue()) {
				if (item instanceof UnitItem) {
					UnitItem unitItem = (UnitItem) item;
					if (unitItem.getData() instanceof ItemMethod && unitItem.isSelected()) {
						methodList.add(unitItem.getData());
					}
				}
			}
		}
		return methodList;
	}

	public double getQuantity() {
		return quantity;
	}
}
