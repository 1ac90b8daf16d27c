/*
 * Shows a centered pop-up where the user picks options for one menu item, using a view model that
 * loads the item and reports back through LiveData. Callers first set the item and category ids,
 * price, size, KVS items and callback, because initView and observeViewModel pass them to the view
 * model. Loaded data resizes the window and fills a five-column option grid, and a confirmed item
 * goes to the callback before the dialog closes. The wrapHeight flag carries a height decision
 * from the data observer into later onStart calls.
 */
package cn.com.pelribex.buffet.page.buffet.item.popup;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Paint;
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
import cn.com.pelribex.buffet.binding.PopupBindingBase;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.utils.RippleUtils;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitListAdapter;

import java.util.List;

public class ItemDialog extends BaseDialogFragment<PopupBindingBase> {

    private long itemId;
    private long categoryId;

    private UnitListAdapter adapter;
    private SelectFinishedListener selectListener;

    private ItemPopupViewModel viewModel;
    private List<KvsResponse.Item> kvsItems;
    private double price;

    private boolean multiSize;
    private ItemSizeBean itemSize;
    private boolean wrapHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_item;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.AnimPopupItem;
        setWindowHeight(wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : getResources().getDimensionPixelSize(R.dimen.dialog_item_height));

        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Takes the screen width minus the 16 margin on both sides. For example, with a 1080 px screen
     * and a 48 px margin the width is 1080 - 96 = 984 px. Height is either an exact pixel size or
     * WRAP_CONTENT.
     */
    private void setWindowHeight(int height) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.common_margin_16) * 2;
        attributes.height = height;
        window.setAttributes(attributes);
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCallback(SelectFinishedListener listener) {
        this.selectListener = listener;
    }

    public void setMultiSize(boolean multiSize) {
        this.multiSize = multiSize;
    }

    public void setItemSize(ItemSizeBean itemSize) {
        this.itemSize = itemSize;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    protected void initView(View view) {
        viewModel = ViewModelProviders.of(this).get(ItemPopupViewModel.class);
        viewModel.loading.observe(this, this::onLoadingChanged);
        viewModel.toastMessage.observe(this, this::onMessage);
        binding.setViewModel(viewModel);
        // The price is passed on as the view model's default count.
        viewModel.setDefaultCount(price);

        // Ripple drawables need API 21 or later. On older versions the button keeps its layout
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.confirmButton.setBackground(RippleUtils.createRippleDrawable(getResources().getColor(R.color.main_focus), getResources().getColor(R.color.ripple_material_light)));
        }

        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        // The grid has five columns, and the adapter decides how many each row takes.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field when it is called, so it follows whichever adapter
                // setupAdapter last installed.
                return adapter.getSpanSize(position);
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The spacing is looked up for every child and passed to the adapter, which fills
                // outRect for that position.
                int space = getResources().getDimensionPixelSize(R.dimen.common_margin_5);
                int position = parent.getChildLayoutPosition(view);
                adapter.getItemOffsets(outRect, position, space);
            }
        });

        // Replaces the dismiss listener set above
        binding.confirmButton.setOnClickListener(this::onResetClick);
        // ORs in the strike-through flag so the paint's other flags stay set.
        binding.originalPriceText.getPaint().setFlags(binding.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        observeViewModel();
    }

    private void onLoadingChanged(Boolean loading) {
        handleLoading(loading);
    }

    private void onMessage(String message) {
        showMessage(message);
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onResetClick(View v) {
        // Only asks the view model to confirm. The dialog closes later, in finishSelection, when
        // itemLiveData emits the result.
        viewModel.confirm();
    }

    protected void showMessage(String message) {
        showToast(message);
    }

    protected void handleLoading(Boolean isLoading) {
        // Each true/false value from the view model's loading LiveData shows or hides the progress
        // indicator.
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void observeViewModel() {
        // Observers are registered before loadItem so every result it posts reaches this dialog.
        viewModel.itemPosted.observe(this, this::onExtendUpdated);
        viewModel.methodList.observe(this, this::onListChanged);
        viewModel.itemLiveData.observe(this, this::onExtendSelected);

        // The selected size and edit mode are given to the view model before loading. The last
        // argument tells it whether a size was preset.
        viewModel.setSelectedSize(itemSize);
        viewModel.setEditMode(multiSize);
        viewModel.loadItem(itemId, categoryId, kvsItems, itemSize != null);
    }

    private void onExtendUpdated(ItemBeanExtend extend) {
        adjustHeight(extend);
    }

    private void onListChanged(List list) {
        setupAdapter(list);
    }

    private void onExtendSelected(ItemBeanExtend extend) {
        finishSelection(extend);
    }

    private void adjustHeight(ItemBeanExtend extend) {
        // Shrinks only for an item with neither multiple sizes nor methods. Nothing here switches
        // back to the fixed height.
        if (!extend.isHasMultiSize() && !extend.isHasMethod()) {
            wrapHeight = true;
            setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setupAdapter(List<Object> list) {
        // Each new list builds a new adapter, which replaces the old one together with its items.
        adapter = new UnitListAdapter();
        adapter.setItems(list);
        binding.recyclerView.setAdapter(adapter);
    }

    private void finishSelection(ItemBeanExtend extend) {
        // The callback is optional. The dialog is dismissed whether or not one was set.
        if (selectListener != null) {
            selectListener.onSelectFinished(extend);
        }
        dismiss();
    }

    /**
     * Must be called before the view is created, because observeViewModel passes this list to
     * loadItem then.
     */
    public void setKvsItems(List<KvsResponse.Item> kvsItems) {
        this.kvsItems = kvsItems;
    }
}
