/*
 * Shows a centered dialog where one set-meal item's quantity and cooking methods are chosen,
 * driven by SetItemPopupViewModel. The caller sets the SetItemExtend and an optional
 * SelectDoneListener before the view is built, because initView hands the extend to the view model
 * at once. initView registers observers, sets up a five-column method grid and then starts the
 * load. The view model's LiveData drive the rest: an item without methods or an empty method list
 * collapses the height to wrap-content, and a submit event reports the item, quantity and chosen
 * methods to the listener before dismissing.
 */
package cn.com.pelribex.buffet.page.buffet.set.popup;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.SetItemPopupBindingBase;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.RippleUtils;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitListAdapter;

import java.util.List;

public class SetItemDialog extends BaseDialogFragment<SetItemPopupBindingBase> {

	protected SetItemPopupViewModel viewModel;
	private SelectDoneListener selectListener;
	private SetItemExtend setItemExtend;

	private UnitListAdapter adapter;
	/**
	 * Last height applied, in pixels or a LayoutParams constant; 0 means none yet, so onStart
	 * falls back to the dimen default. WRAP_CONTENT is stored as its nonzero constant, which is
	 * why a later restart keeps it.
	 */
	private int dialogHeight;

	public static interface SelectDoneListener {

		void onSelectDone(SetItemExtend extend, double quantity, List<ItemMethod> list);
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, so it reapplies the last height, keeping the wrap-content height
		// once the method list has shrunk the dialog.
		Window window = getDialog().getWindow();
		window.getAttributes().windowAnimations = R.style.AnimPopupItem;
		int height = dialogHeight != 0 ? dialogHeight : getResources().getDimensionPixelSize(R.dimen.dialog_item_height);
		setDialogHeight(height);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Every call records the height and re-applies a fixed width from dimens, so only the height
	 * varies between calls.
	 */
	private void setDialogHeight(int height) {
		dialogHeight = height;
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = getResources().getDimensionPixelSize(R.dimen.dialog_item_width);
		params.height = height;
		window.setAttributes(params);
	}

	public void setSelectListener(SelectDoneListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Must be called before the view is created: initView passes this value straight to
	 * loadSetItem, which reads fields from it.
	 */
	public void setSetItemExtend(SetItemExtend setItemExtend) {
		this.setItemExtend = setItemExtend;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_dialog_set_item;
	}

	@Override
	protected void initView(View rootView) {
		// Scoped to this fragment, but loadSetItem runs on every initView, so quantity bounds are
		// recomputed from current orders each time the view is built.
		viewModel = ViewModelProviders.of(this).get(SetItemPopupViewModel.class);
		viewModel.loadSetItem(setItemExtend);
		viewModel.loading.observe(this, this::onLoadingChanged);
		viewModel.toastMessage.observe(this, this::showErrorMessage);
		binding.setViewModel(viewModel);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			binding.titleText.setBackground(RippleUtils.createRipple(getResources().getColor(R.color.main_focus),
				getResources().getColor(R.color.ripple_material_light)));
		}
		binding.buttonBar.setOnClickListener(this::onCloseClick);
		binding.titleText.setOnClickListener(this::onCancelClick);
		// Both the span lookup and the item decoration read the adapter field, which is only
		// assigned in showMethodList; they are consulted once an adapter is attached, and that
		// adapter is the one built there.
		GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return adapter.getSpanSize(position);
			}
		});
		binding.itemList.setLayoutManager(manager);
		binding.itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Spacing is resolved on each offset query and the adapter decides how to apply it
				// for that position.
				int spacingItem = getResources().getDimensionPixelSize(R.dimen.common_margin_5);
				int position = parent.getChildLayoutPosition(view);
				adapter.getItemOffsets(outRect, position, spacingItem);
			}
		});
		// Title taps are routed to the view model, which emits submitEvent only if no forced
		// method group is left empty.
		binding.titleText.setOnClickListener(this::onConfirmClick);
		observeViewModel();
		// Called after observeViewModel so the itemBean, methodList and event observers are in
		// place before results arrive.
		viewModel.loadItemInfo();
	}

	private void onLoadingChanged(Boolean isLoading) {
		setLoading(isLoading);
	}

	private void showErrorMessage(String message) {
		showToast3(message);
	}

	private void onCloseClick(View v) {
		dismissAllowingStateLoss();
	}

	private void onCancelClick(View v) {
		dismissAllowingStateLoss();
	}

	private void onConfirmClick(View v) {
		viewModel.onConfirm();
	}

	private void onItemBeanLoaded(ItemBeanExtend itemBeanExtend) {
		adjustHeightForMethods(itemBeanExtend);
	}

	private void observeViewModel() {
		viewModel.itemBean.observe(this, this::onItemBeanLoaded);
		viewModel.methodList.observe(this, this::onMethodsLoaded);
		viewModel.closeEvent.observe(this, this::onCloseRequested);
		viewModel.submitEvent.observe(this, this::onSubmitRequested);
	}

	private void onMethodsLoaded(List list) {
		showMethodList(list);
	}

	private void onCloseRequested(Boolean value) {
		dismissAllowingStateLoss();
	}

	/**
	 * Quantity and selected methods are read at the moment the event fires, so they reflect every
	 * tap made so far; the dialog closes whether or not a listener was set.
	 */
	private void onSubmitRequested(Boolean value) {
		if (selectListener != null) {
			selectListener.onSelectDone(setItemExtend, viewModel.getQuantity(), viewModel.getSelectedMethods());
		}
		dismissAllowingStateLoss();
	}

	protected void showToast3(String message) {
		showToast(message);
	}

	protected void setLoading(Boolean isLoading) {
		if (isLoading) {
			showLoading();
		} else {
			hideLoading();
		}
	}

	/**
	 * Only shrinks the dialog; an item that has methods keeps the current height.
	 */
	private void adjustHeightForMethods(ItemBeanExtend beanExtend) {
		if (!beanExtend.isHasMethod()) {
			setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * A null or empty list collapses the height, and each emission replaces the adapter with a
	 * fresh one holding the new rows.
	 */
	private void showMethodList(List<Object> list) {
		if (ListUtils.isEmpty(list)) {
			setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		adapter = new UnitListAdapter();
		adapter.setItems(list);
		binding.itemList.setAdapter(adapter);
	}
}
