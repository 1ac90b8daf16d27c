/*
 * Shows the ordering screen: a category list beside a three-column item grid with sticky category
 * headers, both fed by LiveData from an ItemViewModel scoped to this fragment. initView gets the
 * activity-scoped BuffetViewModel, resolves the parent host, may bind barcode input, configures
 * both recyclers, and then calls observeViewModel. That method registers the observers and calls
 * loadItemClasses; the first class list builds the class adapter and calls loadItems. Taps go
 * through onItemClicked, which warns, opens a choice dialog, hands set meals to the parent, or
 * asks the view model to add the item. The view model then posts an animation target that
 * flyToCart turns into a popup or an order submit.
 */
package cn.com.pelribex.buffet.page.buffet.item;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.CashierHomeBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.FakeItem;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.CircularRevealUtil;
import cn.com.pelribex.buffet.model.utils.ClickUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.buffet.BuffetViewModel;
import cn.com.pelribex.buffet.page.buffet.item.popup.ItemDialog;
import cn.com.pelribex.buffet.page.buffet.item.popup.ItemSelectCallback;
import cn.com.pelribex.buffet.page.buffet.item.popup.MinusItemDialog;
import cn.com.pelribex.buffet.page.buffet.item.ticket.ScanTicketFragment;
import cn.com.pelribex.buffet.ui.adapter.CatchExcptionManager;
import cn.com.pelribex.buffet.ui.view.AnimationListenerAdapter;

import com.gavin.com.library.listener.PowerGroupListener;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @describe 主界面, 菜品列表
 */
public class BuffetItemsFragment extends MvvmFragment<CashierHomeBinding, BaseViewModel> implements BuffetItemContract, ItemSelectCallback {
    private BuffetItemAdapter itemAdapter;//菜品列表
    private ItemClassAdapter classAdapter;//分类列表
    private BuffetItemView parentHost;//主界面
    /**
     * Kept as a field so refreshDecorations can remove this exact instance before building a
     * replacement.
     */
    private PowerfulStickyDecoration groupDecoration;
    /**
     * Spacing decoration, rebuilt and re-added together with groupDecoration.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Read by isSearchVisible and hideSearchAnimated; while it is null, the search-closing
     * animation never runs.
     */
    private SearchFragment searchFragment;//搜索
    /**
     * Created lazily by showScanTicketFragment and set back to null by hideScanTicketFragment, so
     * a non-null value means the scan pane is attached.
     */
    private ScanTicketFragment scanTicketFragment;
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    private BuffetViewModel buffetViewModel;        /** 联动操作的ViewModel */
    /**
     * Kept so onDestroy can dispose the debounced text subscription.
     */
    private Disposable barcodeSubscription;       /** 扫码枪(使用到了EditText来接收条码) */

    /**
     * ViewModelProviders returns the same instance for this fragment on every call, so
     * createViewModel and the later viewModel casts all use one object.
     */
    protected ItemViewModel getItemViewModel() {
        return ViewModelProviders.of(this).get(ItemViewModel.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buffet_items;
    }

    @Override
    protected void attachHost(AttachHost attachHost) {

    }

    @Override
    protected BaseViewModel createViewModel() {
        // The base class stores this in viewModel, which the rest of this class casts to
        // ItemViewModel throughout.
        return getItemViewModel();
    }

    @Override
    protected void initView(View root) {
        // Must run before observeViewModel, because onSelectedItemsChanged and the item dialogs
        // use buffetViewModel.
        buffetViewModel = ViewModelProviders.of(getActivity()).get(BuffetViewModel.class);

        //获取主界面
        if (getParentFragment() != null && getParentFragment() instanceof BuffetItemView) {
            parentHost = (BuffetItemView) getParentFragment();
        }

        //处理条码枪数据
        LogUtil.logCaller();
        // Barcode input is bound when code scanning is enabled or the view model reports a scale
        // config.
        if (BuffetPrefs.isEnableScanCode() || ((ItemViewModel) viewModel).getScaleConfig() != null) {
            bindBarcodeInput();
        }

        //操作员操作菜品
        if (BuffetPrefs.isOrderPageShowOperate())
            ((ItemViewModel) viewModel).setItemPopup(this);

        //分类列表适配器
        CatchExcptionManager classLayoutManager = new CatchExcptionManager(getActivity());
        // Vertical layout for the category column.
        classLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.classesRecycler.setLayoutManager(classLayoutManager);
        binding.classesRecycler.setItemAnimator(new DefaultItemAnimator());
        // All four durations are zeroed so class list changes, such as count badge updates, apply
        // without animation.
        binding.classesRecycler.getItemAnimator().setChangeDuration(0);
        binding.classesRecycler.getItemAnimator().setAddDuration(0);
        binding.classesRecycler.getItemAnimator().setMoveDuration(0);
        binding.classesRecycler.getItemAnimator().setRemoveDuration(0);

        //菜品列表分类头
        GridLayoutManager itemLayoutManager = new GridLayoutManager(getActivity(), 3);
        binding.itemsRecycler.setLayoutManager(itemLayoutManager);
        binding.itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        // scrollListener keeps the highlighted category in step with the first visible item.
        binding.itemsRecycler.addOnScrollListener(scrollListener);
        // The header callbacks call getClassTitle, which needs both adapters; they only run once
        // items are drawn, and items are loaded only after the class adapter exists.
        setupGroupDecoration(itemLayoutManager);

        // Stays hidden until showDeposit decides otherwise.
        binding.depositText.setVisibility(View.GONE);

        // The ticket entry shows only when ticket write-off is enabled in preferences.
        binding.ticketLayout.setVisibility(BuffetPrefs.isMtdpTicketWriteOff()? View.VISIBLE : View.GONE);

        // Runs after both recyclers are configured, because delivered data installs adapters on
        // them.
        observeViewModel();

        setListeners();
    }

    /*↓1-数据订阅 ------------------------------------------------------------------------------------------------------*/
    private void observeViewModel() {
        //监听ViewModel中的数据改变
        ((ItemViewModel) viewModel).classList.observe(this, classList -> BuffetItemsFragment.this.onItemsChanged(classList));
        ((ItemViewModel) viewModel).items.observe(this, items -> BuffetItemsFragment.this.onItemListChanged(items));
        ((ItemViewModel) viewModel).animateTarget.observe(this, view -> BuffetItemsFragment.this.onViewUpdated(view));
        ((ItemViewModel) viewModel).updateVersion.observe(this, itemId -> BuffetItemsFragment.this.onClassUpdated(itemId));
        ((ItemViewModel) viewModel).pendingCount.observe(this, itemId -> BuffetItemsFragment.this.onClassCountChanged(itemId));
        ((ItemViewModel) viewModel).changedIds.observe(this, ids -> BuffetItemsFragment.this.onItemsRefreshed(ids));
        ((ItemViewModel) viewModel).kvsItems.observe(this, items -> BuffetItemsFragment.this.onSelectedItemsChanged(items));
        ((ItemViewModel) viewModel).selectedPosition.observe(this, position -> BuffetItemsFragment.this.scrollToPosition(position));
        ((ItemViewModel) viewModel).pendingOrder.observe(this, itemPair -> BuffetItemsFragment.this.showPendingItemDialog(itemPair));

        //拉取菜品数据
        ((ItemViewModel) viewModel).loadItemClasses();
    }

    /**
     * 菜品分类数据
     * @param classList
     */
    private void onItemsChanged(List classList) {
        // Creates the class adapter on first delivery, which also triggers the item load.
        setClassList(classList);
    }

    /**
     * 菜品列表数据
     * @param items
     */
    private void onItemListChanged(List items) {
        // The list mixes ItemBeanExtend and FakeItem entries, which is why it is typed as a raw or
        // Object list.
        setItemList(items);
    }

    /**
     * 菜品添加动画
     * @param view
     */
    private void onViewUpdated(View view) {
        // Receives the image view that addItem passed to the view model.
        flyToCart(view);
    }

    /**
     * 菜品列表的数量角标更新
     * @param itemId
     */
    private void onClassUpdated(Long itemId) {
        // Updates the grid cell badge for one item id.
        updateItemCount(itemId);
    }

    /**
     * 分类列表的数量角标更新
     * @param itemId
     */
    private void onClassCountChanged(Long itemId) {
        // Updates the category badge for the class that contains the item.
        updateClassCount(itemId);
    }

    /**
     * 批量刷新菜品数量
     * @param itemIds
     */
    private void onItemsRefreshed(List<Long> itemIds) {
        // Batch form of onClassUpdated, with one adapter update per id.
        refreshItemCounts(itemIds);
    }

    /**
     * 同步到联动操作的ViewModel
     * @param items
     */
    private void onSelectedItemsChanged(ArrayList items) {
        // Publishes the current selections to the activity-scoped model, where the item dialogs
        // later filter them by id.
        buffetViewModel.setKvsItems(items);
    }

    /**
     * 菜品点击后滑动到当前菜品
     * @param position
     */
    private void scrollToPosition(Integer position) {
        // Offset 0 aligns the chosen position with the top edge of the grid.
        GridLayoutManager layoutManager = (GridLayoutManager) binding.itemsRecycler.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 弹出菜品选择对话框
     * @param result
     */
    private void showPendingItemDialog(ItemViewModel.PendingItem result) {
        // Opened when the view model posts a pending item; the dialog is prefilled with the item
        // id, the pending count and that item's existing selections.
        ItemDialog itemDialog = new ItemDialog();
        itemDialog.setItemId(result.item.getItemBean().getId());
        itemDialog.setPrice(result.count);
        itemDialog.setKvsItems(buffetViewModel.filterItemsById(result.item.getItemBean().getId()));
        itemDialog.setCallback(item -> BuffetItemsFragment.this.onItemDialogConfirmed(item));
        // Uses the child fragment manager so the dialog is tied to this fragment's lifecycle.
        itemDialog.show(getChildFragmentManager(), "ItemDialog");
    }

    /**
     * Re-reads the ordered count for the confirmed item so its badges update.
     */
    private void onItemDialogConfirmed(ItemBeanExtend item) {
        ((ItemViewModel) viewModel).refreshOrderCount(item.getItemBean().getId());
    }
    /*↑1-数据订阅 ------------------------------------------------------------------------------------------------------*/


    /*↓2-点击监听 ------------------------------------------------------------------------------------------------------*/
    /**
     * 美团券核销
     * @param v
     */
    private void onTicketButtonClicked(View v) {
        // false means toggle the scan pane; true would only close it.
        toggleTicketMode(false);
    }

    //监听控制
    private void setListeners() {
        //美团扫码验证
        binding.ticketLayout.setOnClickListener(v -> BuffetItemsFragment.this.onTicketButtonClicked(v));
    }
    /*↑2-点击监听 ------------------------------------------------------------------------------------------------------*/


    /*↓3-数据处理 ------------------------------------------------------------------------------------------------------*/
    /**
     * 美团扫码验证
     */
    private void toggleTicketMode(boolean showList) {
        // With showList true, which is used after a category tap, the pane is only closed and
        // never opened.
        if (showList) {
            if (binding.ticketLayout.isSelected()) {
                hideScanTicketFragment();

                //更新UI
                binding.ticketTitleText.setText(getString(R.string.meituan_ticket));
                binding.ticketLayout.setSelected(false);
            }
        } else {
            // With showList false, the pane opens or closes depending on the current selected
            // state.
            if (binding.ticketLayout.isSelected()) {
                hideScanTicketFragment();

                //更新UI
                binding.ticketTitleText.setText(getString(R.string.meituan_ticket));
            } else {
                showScanTicketFragment();

                //更新UI
                binding.ticketTitleText.setText(getString(R.string.cancel_meituan_ticket));
            }
            // Flipped after the pane changes, so isSelected always mirrors whether the scan
            // fragment is attached.
            binding.ticketLayout.setSelected(!binding.ticketLayout.isSelected());
        }
    }

    /**
     * 显示美团扫码界面
     */
    private void showScanTicketFragment() {
        // The container is shown on every call, but the fragment is only created and attached when
        // none exists yet.
        binding.flOrderGroup.setVisibility(View.VISIBLE);
        if (scanTicketFragment == null) {
            scanTicketFragment = new ScanTicketFragment();
            // Scan results come back through onScanTicketResult.
            scanTicketFragment.setTicketOrderListener((item, isSetMeal) -> onScanTicketResult(item, isSetMeal));
            getChildFragmentManager().beginTransaction().replace(R.id.group_fl_order, scanTicketFragment, "ScanTicketFragment").commit();
        }
    }

    /**
     * isMultiSet makes the parent refresh; an item with set-meal flag 1 goes to the parent's
     * showItem, and any other item is submitted through the view model; the item's count is
     * refreshed in every case.
     */
    private void onScanTicketResult(ItemBeanExtend item, boolean isMultiSet) {
        //主界面增加一个菜品
        if (isMultiSet) {
            parentHost.refresh();
        }

        if (item.getItemBean().getSetMealFlg() == 1) {
            if (parentHost != null)
                parentHost.showItem(item);
        } else {
            ((ItemViewModel) viewModel).submitItem(item);
        }

        // Runs after both branches so the badges reflect the item the ticket added.
        refreshItemCount(item.getItemBean().getId());
    }

    /**
     * 隐藏美团扫码界面
     */
    private void hideScanTicketFragment() {
        // Only reached while ticketLayout is selected, which is while scanTicketFragment exists.
        binding.flOrderGroup.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().remove(scanTicketFragment).commit();
        // Cleared so the next showScanTicketFragment builds a fresh instance.
        scanTicketFragment = null;
    }

    /**
     * 关闭搜索界面的动画
     */
    private void playSearchAnimation() {
        // The keyboard is hidden first so it does not stay open over the fading search bar.
        hideKeyboard(binding.searchInput);
        // 1)搜索栏
        AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
        // All three fades last 500 ms, matching the 500 ms circular hide below, so they finish
        // together.
        animation1.setDuration(500);
        animation1.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only when the fade ends; setting it earlier would cut off the fade.
                binding.searchInput.setVisibility(View.GONE);
            }
        });
        binding.searchInput.startAnimation(animation1);
        // 2)搜索后退键
        AlphaAnimation animation2 = new AlphaAnimation(0f, 1f);
        animation2.setDuration(500);
        // The back group is made visible before its fade-in starts, so the fade has something to
        // show.
        binding.backGroup.setVisibility(View.VISIBLE);
        binding.backGroup.startAnimation(animation2);
        // 3)关闭搜索
        AlphaAnimation animation3 = new AlphaAnimation(1f, 0f);
        animation3.setDuration(500);
        animation3.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                binding.closeSearchGroup.setVisibility(View.GONE);
            }
        });
        binding.closeSearchGroup.startAnimation(animation3);

        // Collapses the search container toward its top-right corner, the point (width, 0).
        CircularRevealUtil.hide(binding.ftGroup, new Point(binding.ftGroup.getWidth(), 0), null, 500, null);
    }

    private void hideKeyboard(EditText et_search) {
        InputMethodManager inputMethodManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token; flag 0 means no extra hide options.
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //隐藏键盘
    }

    public void refreshDecorations() {
        // Both decorations are removed before setupGroupDecoration adds new ones; without this,
        // each refresh would stack another set of headers and spacing.
        binding.itemsRecycler.removeItemDecoration(groupDecoration);
        binding.itemsRecycler.removeItemDecoration(itemDecoration);
        GridLayoutManager itemLayoutManager = (GridLayoutManager) binding.itemsRecycler.getLayoutManager();
        setupGroupDecoration(itemLayoutManager);
    }

    /**
     * 获取当前菜品的分类名
     * @param position
     * @return
     */
    private String getClassTitle(int position) {
        // Maps a grid position to its class id through the item adapter, then to that class's name
        // through the class adapter.
        return classAdapter.getClassName(this.itemAdapter.getClassIdAt(position));
    }

    /**
     * 右侧菜品列表分类的Decoration
     * @param itemLayoutManager
     */
    public void setupGroupDecoration(GridLayoutManager itemLayoutManager) {
        // Both callbacks build their text from getClassTitle, so the header view and the group
        // name always show the same category title.
        groupDecoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public View getGroupView(int position) {
                // Inflated with no parent; the decoration draws this view as the sticky header.
                View root = BuffetItemsFragment.this.getActivity().getLayoutInflater().inflate(R.layout.adapter_buffet_item_title, null);
                TextView tv_title = root.findViewById(R.id.tv_title);
                tv_title.setText(getClassTitle(position));
                return root;
            }

            @Override
            public String getGroupName(int position) {
                return getClassTitle(position);
            }
        }).setGroupHeight(getResources().getDimensionPixelSize(R.dimen.item_title_group_height))
                .setGroupBackground(Color.WHITE).resetSpan(binding.itemsRecycler, itemLayoutManager)
                .build();
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 设置item的间距
                outRect.top = 0;
                // In portrait mode each cell gets a left margin; in landscape it gets none, and
                // the top offset is always 0.
                if (BuffetPrefs.isEnablePortrait()) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.common_margin_8);
                } else
                    outRect.left = 0;
            }
        };
        binding.itemsRecycler.addItemDecoration(groupDecoration);
        binding.itemsRecycler.addItemDecoration(itemDecoration);
    }

    public void reloadItems() {
        // Guards against calls that arrive before the base class has created the view model.
        if (viewModel != null) {
            ((ItemViewModel) viewModel).loadItemClasses();
        }
    }

    /**
     * 设置菜品分类并加载对应的菜品数据
     * @param classList
     */
    public void setClassList(List<ItemClassViewBean> classList) {
        // The first delivery creates the adapter, scrolls both lists to the top and calls
        // loadItems. Later deliveries only swap data, so that call happens once per adapter
        // instance.
        if (classAdapter == null) {
            classAdapter = new ItemClassAdapter();
            classAdapter.setItems(classList);
            classAdapter.setOnItemClickListener((v, position, itemClass) -> BuffetItemsFragment.this.onClassSelected(v, position, itemClass));
            binding.classesRecycler.setAdapter(classAdapter);
            binding.classesRecycler.smoothScrollToPosition(0);
            binding.itemsRecycler.smoothScrollToPosition(0);

            //加载菜品
            ((ItemViewModel) viewModel).loadItems();
        } else {
            // notifyDataSetChanged is needed because setItems alone does not redraw the list.
            classAdapter.setItems(classList);
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 菜品分类点击后菜品列表跳转到对应的分类并滑动到当前分类
     * @param v
     * @param position
     * @param itemClass
     */
    private void onClassSelected(View v, int position, ItemClassViewBean itemClass) {
        try {
            // Finds the first grid position of the tapped category; -1 means the category has no
            // items, and then no scroll happens.
            int itemPosition = this.itemAdapter.getClassStartPosition(this.classAdapter.getItems().get(position).getBean().getId());
            if (itemPosition != -1) {
                GridLayoutManager layoutManager = (GridLayoutManager) binding.itemsRecycler.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(itemPosition, 0);
            }

            // A category tap also closes an open scan pane, so the grid becomes visible again.
            if (binding.ticketLayout.getVisibility() == View.VISIBLE) {
                toggleTicketMode(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置菜品列表数据
     * @param items
     */
    private void setItemList(List<Object> items) {
        // buildClassRanges must follow setItems, because getClassIdAt, getClassStartPosition and
        // getClassIdSafe all read those ranges.
        if (itemAdapter == null) {
            itemAdapter = new BuffetItemAdapter();
            itemAdapter.setItems(items);
            // The VIP price flag is re-read from MemberHolder on every list update, so membership
            // changes show up on the next reload.
            itemAdapter.setVipPriceEnabled(MemberHolder.getInstance().isVipActive());
            itemAdapter.buildClassRanges();
            itemAdapter.setOnItemClickListener(itemClickListener);
            binding.itemsRecycler.setAdapter(itemAdapter);
        } else {
            itemAdapter.setItems(items);
            itemAdapter.setVipPriceEnabled(MemberHolder.getInstance().isVipActive());
            itemAdapter.buildClassRanges();
            // Decorations are rebuilt because their header positions depend on the new class
            // ranges.
            refreshDecorations();
            itemAdapter.notifyDataSetChanged();
        }

        //设置动画
        CircularRevealUtil.show(binding.itemsRecycler, new Point(binding.ftGroup.getWidth(), 0), null, 500, createScaleAnimation());

        // Registers add and remove callbacks: add goes to onItemClicked and remove goes to
        // onItemLongPressed.
        itemAdapter.setOnItemClickListener(new BuffetItemAdapter.ItemClickListener() {
            @Override
            public void onAdd(Object item, int position, View image) {
                onItemClicked(image, position, item);
            }

            @Override
            public void onRemove(Object bean, int position, View view) {
                onItemLongPressed(bean);
            }
        });
    }

    /**
     * 减少一个菜品
     * @param bean
     */
    private void onItemLongPressed(Object bean) {
        // Calls within 350 ms of the previous one are dropped, and FakeItem entries are ignored.
        if (ClickUtil.isRapidClick(350)) {
            return;
        }
        if (bean instanceof FakeItem) {
            return;
        }

        // Any bean other than a FakeItem is treated as an ItemBeanExtend.
        ItemBeanExtend item = (ItemBeanExtend) bean;
        ((ItemViewModel) viewModel).removeOneItem(item);
    }

    /**
     * 菜品点击添加
     * @param image
     * @param position
     * @param bean
     */
    private void onItemClicked(View image, int position, Object bean) {
        // Uses the same 350 ms guard as removal, so repeated taps do not add duplicates.
        if (ClickUtil.isRapidClick(350)) {
            return;
        }
        if (bean instanceof FakeItem) {
            return;
        }

        ItemBeanExtend item = (ItemBeanExtend) bean;
        // A sold-out item only shows a toast.
        if (item.isClear()) {
            showToast("菜品已售罄");
            return;
        }

        //如果是套餐(套餐在主界面加载)
        if (item.getItemBean().getSetMealFlg() == 1) {
            // Set meals (flag 1) are refused in rapid-settle mode.
            if (BuffetPrefs.isRapidSettle()) {
                showToast(getString(R.string.rapid_settle_set_warning));
                return;
            }

            //超出菜品限制后不允许点击菜品
            double timeAmount = ((ItemViewModel) viewModel).getItemPrice(item.getItemBean());
            // getItemPrice returns -1 when the item may be ordered. Any larger value, such as 2,
            // is formatted into the limit warning after the item name, and the set meal is not
            // opened.
            if (timeAmount > -1) {
                ToastUtil.showLongToast(item.getItemBean().getName().concat(String.format(getResources().getString(R.string.limit_warning), MoneyUtils.formatNumber(timeAmount))));
            } else {
                if (parentHost != null)
                    parentHost.openSetMeal(item.getItemBean().getId());
            }
        } else {
            //是否有多规格的判断
            boolean checkMethod = ((ItemViewModel) viewModel).hasMethod(item);
            //是否有多尺寸的判断
            boolean checkMultiSize = ((ItemViewModel) viewModel).hasMultiSize(item);

            // Items with methods or several sizes open a choice dialog. Plain items go to addItem,
            // which later posts the image back through animateTarget to flyToCart.
            if (checkMethod || checkMultiSize) {
                ItemDialog itemDialog = new ItemDialog();
                itemDialog.setItemId(item.getItemBean().getId());
                itemDialog.setKvsItems(buffetViewModel.filterItemsById(item.getItemBean().getId()));
                itemDialog.setCallback(itemChoice -> BuffetItemsFragment.this.onItemDialogSelected(image, itemChoice));
                itemDialog.show(getChildFragmentManager(), "ItemDialog");
            } else {
                //菜品点击添加动画
                ((ItemViewModel) viewModel).addItem(item, findItemImage(image));
            }
        }
    }

    /**
     * The dialog has already recorded the choice, so here the count is refreshed and the fly
     * animation runs directly.
     */
    private void onItemDialogSelected(View image, ItemBeanExtend itemChoice) {
        ((ItemViewModel) viewModel).refreshOrderCount(itemChoice.getItemBean().getId());

        //菜品点击添加动画
        flyToCart(findItemImage(image));
    }

    /**
     * 重置当前列表中数量角标
     */
    public void resetItems() {
        ((ItemViewModel) viewModel).resetOrderCounts();
    }
    /*↑3-数据处理 ------------------------------------------------------------------------------------------------------*/

    /**
     * 刷新指定菜品的数量
     * @param itemId
     */
    public void refreshItemCount(long itemId) {
        ((ItemViewModel) viewModel).refreshOrderCount(itemId);
    }

    /**
     * 刷新美团券的核销状态
     */
    public void clearScanTicket() {
        // Does nothing when the scan pane is closed.
        if (scanTicketFragment != null)
            scanTicketFragment.refreshUsedState();
    }

    /**
     * 美团验证券的数据
     * @param result
     * @param isSetMeal
     */
    public void onTicketChecked(CheckMTTicketResponse result, boolean isSetMeal) {
        // Expects the scan pane to be open, because scanTicketFragment is null otherwise.
        scanTicketFragment.onTicketSelected(result, isSetMeal);
    }

    /**
     * Called by the view model through the callback registered in initView.
     */
    @Override
    public void onSelected(ItemBeanExtend item, List<NormalOrderBean> selectedMethods) {
        showMinusItemDialog(item, selectedMethods);
    }

    /**
     * 减一个菜品并关闭减操作
     * @param item
     * @param methods
     */
    public void showMinusItemDialog(ItemBeanExtend item, List<NormalOrderBean> methods) {
        MinusItemDialog itemDialog = new MinusItemDialog();
        itemDialog.setItems(methods);
        // The callback refreshes the item's count, so the badges reflect what was removed.
        itemDialog.setOnDismissListener2(dialog -> BuffetItemsFragment.this.onMinusConfirmed(item, dialog));
        itemDialog.show(getChildFragmentManager(), "MinusItemDialog");
    }

    private void onMinusConfirmed(ItemBeanExtend item, DialogInterface dialog) {
        ((ItemViewModel) viewModel).refreshOrderCount(item.getItemBean().getId());
    }

    private View findItemImage(View image) {
        // The image id depends on the orientation setting, because the portrait and landscape cell
        // layouts use different views.
        if (BuffetPrefs.isEnablePortrait())
            return image.findViewById(R.id.iv_item_ver);
        else return image.findViewById(R.id.iv_item);
    }

    /**
     * 菜品点击添加动画
     * @param image
     */
    private void flyToCart(View image) {
        // findItemImage can return null when the cell has no matching image; then nothing happens.
        if (image == null) return;

        // Rapid settle submits the order instead of showing the popup, and it leaves search
        // open.
        if (BuffetPrefs.isRapidSettle()) {
            // Rapid settle submits the order through the shared model instead of showing the
            // popup.
            buffetViewModel.onSubmitClick();
        } else {
            parentHost.showPopup(image);
            // The search view closes only when the container, the fragment and its visibility all
            // say it is shown.
            if (isSearchVisible()) {
                playSearchAnimation();
            }
        }
    }

    private boolean isSearchVisible() {
        // All three checks must pass; with searchFragment null the result is always false.
        return binding.ftGroup.getVisibility() == View.VISIBLE && searchFragment != null && searchFragment.isVisible();
    }

    /**
     * 分类跟菜品加号键的角标更新
     * @param itemId
     */
    public void updateClassCount(long itemId) {
        // Badge updates that arrive before the adapter exists are dropped.
        if (classAdapter != null) {
            classAdapter.updateCount(itemId);
        }
    }

    public void updateItemCount(long itemId) {
        if (itemAdapter != null) {
            itemAdapter.updateItem(itemId);
        }
    }

    /**
     * 菜品列表展开的缩放动画
     * @return
     */
    public Animation createScaleAnimation() {
        // Scales both axes from 0 to 1 around the absolute point (0,0), so the grid grows from its
        // top-left corner over 500 ms, slowing toward the end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, 0, 0);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        return scaleAnimation;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts view model updates on every resume; onStop stops polling, so updates do not run
        // while the screen is hidden.
        if (viewModel != null)
            ((ItemViewModel) viewModel).resumeUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewModel != null)
            ((ItemViewModel) viewModel).stopPolling();
    }

    /**
     * 菜品更新订阅
     * @param itemIds
     */
    private void refreshItemCounts(List<Long> itemIds) {
        LogUtil.logCaller();
        // A null id list or a missing adapter skips the refresh entirely.
        if (itemAdapter != null && itemIds != null) {
            for (Long itemId : itemIds) {
                itemAdapter.updateItem(itemId);
            }
        }
    }

    /**
     * 滚动条监听
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Callbacks with no movement in either direction, for example from layout passes, are
            // ignored.
            if (dx == 0 && dy == 0)
                return;

            // 列表滑动的时候 设置item分类列表的 高亮
            GridLayoutManager itemsLayouManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int itemFirstVisablePosition = itemsLayouManager.findFirstVisibleItemPosition();
            // Takes the class of the first visible cell; the Safe variant is used here because any
            // position is possible while scrolling.
            long classId = itemAdapter.getClassIdSafe(itemFirstVisablePosition);
            // 刷新
            if (classAdapter.selectClass(classId)) {
                int classSelectedPosition = classAdapter.getSelectedPosition();
                if (classSelectedPosition != -1)
                    binding.classesRecycler.smoothScrollToPosition(classSelectedPosition);
            }
        }
    };

    /**
     * 点击后添加菜品
     */
    private BindingAdapter.OnItemClickListener itemClickListener = new BindingAdapter.OnItemClickListener() {
        // The same listener is handed to SearchFragment through getClickListener, so search
        // results go through the same add path.
        @Override
        public void onClickItem(View view, int position, Object bean) {
            onItemClicked(view, position, bean);
        }
    };

    @Override
    public ItemViewModel getViewModel() {
        return (ItemViewModel) viewModel;
    }

    @Override
    public BindingAdapter.OnItemClickListener getClickListener() {
        return itemClickListener;
    }

    public void hideSearchAnimated() {
        // Does nothing unless search exists and is currently shown.
        if (searchFragment != null) {
            if (isSearchVisible()) {
                playSearchAnimation();
            }
        }
    }

    /*↓4-条码枪触发 ------------------------------------------------------------------------------------------------------*/
    private void bindBarcodeInput() {
        LogUtil.logCaller();
        //条码输入框获取焦点
        binding.barcodeInput.requestFocus();
        // The 500 ms debounce waits for the scanner to finish typing, so one emission carries the
        // whole code; observeOn moves handling to the main thread because it touches views.
        barcodeSubscription = RxTextView.textChanges(binding.barcodeInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> BuffetItemsFragment.this.onBarcodeScanned(sequence));
    }

    private void onBarcodeScanned(CharSequence sequence) throws Exception {
        LogUtil.logError("[ScanCode]" + sequence);
        // Empty text is dropped; clearing the field below emits an empty value again, and this
        // check drops that too.
        if (sequence.length() == 0)
            return;

        AppLog.logWithTag("[ScanCode]", sequence.toString());
        String itemId = sequence.toString();

        // Only the text before the first newline is used, so a scan of "6901234\n" becomes
        // "6901234".
        if (sequence.toString().contains("\n")) {  //有带换行符的情况
            itemId = sequence.toString().substring(0, sequence.toString().indexOf("\n"));
        }

        AppLog.logWithTag("[ScanCode]onBarCodeRead ", sequence.toString());
        onToastMessage(itemId);
        // Clears the field so the next scan starts from empty text.
        binding.barcodeInput.setText("");
    }

    /**
     * Passes the scanned code to the view model's barcode lookup.
     */
    private void onToastMessage(String itemId) {
        ((ItemViewModel) viewModel).scanBarcode(itemId);
    }
    /*↑4-条码枪触发 ------------------------------------------------------------------------------------------------------*/


    @Override
    public void onDestroy() {
        // Stops the text subscription before teardown; it is null when barcode input was never
        // bound.
        if (barcodeSubscription != null)
            barcodeSubscription.dispose();

        super.onDestroy();
    }

    public void showDeposit(double amount) {
        // Only self-service mode shows the deposit, formatted as money after the deposit label;
        // other modes hide it.
        if (BuffetPrefs.getSettingParams().getIsSelfService() == 1) {
            binding.depositText.setVisibility(View.VISIBLE);
            binding.depositText.setText(getString(R.string.deposit) + " " + MoneyUtils.formatMoney(amount, true));
        } else {
            binding.depositText.setVisibility(View.GONE);
        }
    }
}
