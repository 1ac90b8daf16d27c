/*
 * Main panel of the ordering screen, built from an items list child fragment and an order (cart)
 * child fragment. It wires the cancel, pay and cart buttons, and plays the cart popup and
 * fly-to-cart animations. It uses the activity's BuffetViewModel instead of one of its own. Item
 * and ticket picks from the child fragments go to the host through BuffetActionListener. On K2
 * devices a printer driver checks for paper before an order is submitted and again when the view
 * is destroyed.
 */
package cn.com.pelribex.buffet.page.buffet;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.FragmentBuffetMainBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrinterFactory;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.utils.CircularRevealUtil;
import cn.com.pelribex.buffet.model.utils.RippleUtils;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;
import cn.com.pelribex.buffet.model.utils.ViewUtils;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.bill.BillConfirmActivity;
import cn.com.pelribex.buffet.page.buffet.item.BuffetItemView;
import cn.com.pelribex.buffet.page.buffet.item.BuffetItemsFragment;
import cn.com.pelribex.buffet.page.buffet.order.BuffetOrderFragment;
import cn.com.pelribex.buffet.page.buffet.order.OrderCallback;

import java.util.concurrent.TimeUnit;

public class BuffetMainFragment extends MvvmFragment<FragmentBuffetMainBinding, BaseViewModel> implements BuffetItemView, OrderCallback {

    private BuffetItemsFragment itemsFragment;
    private BuffetOrderFragment orderFragment;
    /**
     * The host activity, cast in attachHost. Every item pick is forwarded to it.
     */
    private BuffetActionListener listener;
    private BuffetViewModel buffetViewModel;
    /**
     * Created only on K2 devices, and used only behind the same isK2Device check.
     */
    private PrintDriver printer;

    @Override
    protected void initView(View view) {

        // Looked up on the activity, so prices, order numbers and events are the ones
        // BuffetActivity also observes.
        buffetViewModel = ViewModelProviders.of(getActivity()).get(BuffetViewModel.class);
        binding.setViewModel(buffetViewModel);

        // Ripple backgrounds are set only from API 21 up; older devices keep the layout's
        // backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            binding.btnCancel.setBackground(RippleUtils.createRipple(getResources().getColor(R.color.buffet_cancel_bg),
                    getResources().getColor(R.color.ripple_material_light)));
            binding.btnPay.setBackground(RippleUtils.createRipple(getResources().getColor(R.color.main_red),
                    getResources().getColor(R.color.ripple_material_light)));
        }

        // throttleFirst passes the first click in each 600 ms window and drops the rest, so a
        // double tap runs the handler once.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnCancel)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(this::handleCheckout);

        // Skip-confirm is checked before return-order mode, so its label wins when both are on.
        if (BuffetPrefs.isSkipConfirm()) {
            binding.btnPay.setText(getString(R.string.go_to_pay));
        } else if (BuffetPrefs.isHaidilaoReturnOrder()) {
            binding.btnPay.setText(getString(R.string.start_add_order));
        } else {
            binding.btnPay.setText(getString(R.string.complete));
        }

        com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnPay)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(this::onPayClick);

        com.jakewharton.rxbinding2.view.RxView.clicks(binding.cartView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(this::onCartClick);

        // Both child fragments are added before the observers start, because updateItemsHeader
        // uses itemsFragment.
        addItemsFragment();

        addOrderFragment();

        observeViewModel();

        if (PrinterHelper.isK2Device()) {
            initPrinter();
        }
    }

    private void handleCheckout(Object o) throws Exception {
        // With member ordering, leaving waits for VIP verification, whose vipEvent then calls
        // goHome. Otherwise it leaves at once.
        if (BuffetPrefs.isMemberOrdering()) {
            buffetViewModel.verifyVip();
        } else {
            goHome();
        }
    }

    private void onPayClick(Object o) throws Exception {
        handlePayment();
    }

    private void onCartClick(Object o) throws Exception {
        animateCartPopup();
    }

    private void handlePayment() {
        // Nothing happens without an order fragment or with an empty order.
        if (orderFragment != null) {
            if (orderFragment.hasOrderItems()) {

                // Skip-confirm and return-order modes submit from here. Every other mode opens the
                // bill confirmation page first.
                if (BuffetPrefs.isSkipConfirm() || BuffetPrefs.isHaidilaoReturnOrder()) {

                    if (PrinterHelper.isK2Device()) {
                        printer.notifyLackPaper(b -> onPrinterStatus(b));
                    } else {
                        finishBuffetOrder();
                    }

                } else {
                    startActivity(new Intent(getActivity(), BillConfirmActivity.class));
                }
            }
        }
    }

    private void onPrinterStatus(boolean b) {
        // A true status shows the out-of-paper message and submits nothing. False re-checks paper
        // and then submits.
        if (b) {
            showConfirmDialog(getString(R.string.print_error_lack_paper), null);
        } else {
            printer.checkPaper();

            finishBuffetOrder();
        }
    }

    private void finishBuffetOrder() {
        buffetViewModel.onSubmitClick();
    }

    private void observeViewModel() {
        // Any price change re-shows the deposit; the price string itself is not used.
        buffetViewModel.getOrderPriceLive().observe(this, this::updateItemsHeader);
        // The order-number text is written into the items header.
        buffetViewModel.getOrderNumberLive().observe(this, this::onToastMessage);

        // Any VIP event value leaves the page.
        buffetViewModel.vipEvent.observe(this, this::onLoadingChanged);
    }

    private void updateItemsHeader(String s) {
        itemsFragment.showDeposit(buffetViewModel.getDeposit());
    }

    private void onToastMessage(String s) {
        binding.tvItemsHeader.setText(s);
    }

    private void onLoadingChanged(Boolean has) {
        goHome();
    }

    private void initPrinter() {
        printer = PrinterFactory.createPrinter();
        printer.initialize(getContext());
    }

    @Override
    protected void attachHost(AttachHost host) {
        // The host must implement BuffetActionListener, as BuffetActivity does, or this cast
        // throws.
        listener = (BuffetActionListener) host;
    }

    @Override
    public void onDestroyView() {

        // K2 devices run one more paper check before the view is torn down.
        if (PrinterHelper.isK2Device()) {
            printer.checkPaper();
        }

        super.onDestroyView();
    }

    public void selectItem(long id) {
        itemsFragment.refreshItemCount(id);
    }

    private void animateCartPopup() {
        startButtonAnimation();

        // Both reveals use the corner point (0, popup height) and this point (screen width, popup
        // height). The toggle takes 500 ms and hides the popup when it is visible, otherwise shows
        // it.
        Point a = new Point(ScreenUtils.getScreenWidth(getContext()),
                getResources().getDimensionPixelSize(R.dimen.shop_pop_height));

        if (binding.shopPopup.getVisibility() == View.VISIBLE) {
            CircularRevealUtil.hide(binding.shopPopup, new Point(0, a.y), a, 500, null);
        } else {
            CircularRevealUtil.show(binding.shopPopup, new Point(0, a.y), a, 500, null);
        }
    }

    /**
     * The second translation starts after the first one ends and moves back by the same amount,
     * so the view rises first and then bounces back. One set instance drives both views.
     */
    private void startButtonAnimation() {
        // false lets each translation keep its own interpolator, so only the return move bounces.
        // Net movement is -50 then +50, back to the start.
        AnimationSet animationSet = new AnimationSet(false);

        TranslateAnimation t1 = new TranslateAnimation(0, 0, 0, -50);
        t1.setDuration(100);
        animationSet.addAnimation(t1);

        TranslateAnimation t2 = new TranslateAnimation(0, 0, 0, 50);
        t2.setStartOffset(100);
        t2.setDuration(400);
        t2.setFillAfter(true);
        t2.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(t2);

        binding.cartView.startAnimation(animationSet);
        binding.tvItemsHeader.startAnimation(animationSet);
    }

    private void addItemsFragment() {
        itemsFragment = new BuffetItemsFragment();

        getChildFragmentManager().beginTransaction().add(R.id.group_ft_item, itemsFragment, "BuffetItemsFragment").commit();
    }

    private void addOrderFragment() {
        binding.shopPopup.setOnClickListener(BuffetMainFragment::onNoopClick);

        orderFragment = new BuffetOrderFragment();
        // Clearing the order resets every item; a count change in the cart refreshes only that
        // item's count.
        orderFragment.setClearOrderListener(this::refreshItems);
        orderFragment.setOrderCountListener(this::onOrderSelected);

        getChildFragmentManager().beginTransaction().add(R.id.group_ft_order, orderFragment, "BuffetOrderFragment").commit();
    }

    private void refreshItems() {
        itemsFragment.resetItems();
    }

    private void onOrderSelected(long id) {
        itemsFragment.refreshItemCount(id);
    }

    @Override
    protected BaseViewModel createViewModel() {
        // No view model of its own: buffetViewModel is used instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buffet_main;
    }

    @Override
    public void openSetMeal(long id) {
        listener.onSetMealSelected(id);
    }

    @Override
    public void showItem(ItemBeanExtend itemBeanExtend) {

        listener.onItemBeanSelected(itemBeanExtend);
    }

    @Override
    public void addOrderItem(long orderId, long id) {
        listener.onItemSelected(orderId, id);
    }

    @Override
    public void addTicketItem(long orderId, long skuId, String specDesc) {
        listener.onItemSpecSelected(orderId, skuId, specDesc);
    }

    public void clearItems() {
        itemsFragment.clearScanTicket();
    }

    @Override
    public void removeItem(long orderId) {
        itemsFragment.refreshItemCount(orderId);
    }

    @Override
    public void showTicketCheck(CheckMTTicketResponse checkMTTicketResponse, boolean multi) {
        itemsFragment.onTicketChecked(checkMTTicketResponse, multi);
    }

    @Override
    public void refresh() {
        orderFragment.refreshSelectedItem();
    }

    public void reloadItems() {
        if (itemsFragment != null && itemsFragment.isVisible()) {
            itemsFragment.reloadItems();
        }
    }

    public void notifyItemsChanged() {
        if (itemsFragment != null) {
            itemsFragment.hideSearchAnimated();
        }
    }

    public void clearOrders() {
        // Deletes the stored order rows and the order-method table.
        BuffetApplication.getInstance().getDatabase().getOrderDao().clearOrder();
        BuffetApplication.getInstance().getDatabase().getOrderMethodDao().clearTable();
    }

    /**
     * Clears stored orders before leaving. The sale-type page opens if sale type is on, if charge
     * is supported (value 1) and enabled, or if language selection is supported; otherwise the
     * wait page opens. The host activity finishes and true is always returned.
     */
    public boolean goHome() {
        clearOrders();

        if (BuffetPrefs.isEnableSaleType() || (BuffetPrefs.getSupportCharge() == 1 && BuffetPrefs.isEnableCharge()) || BuffetPrefs.getLanguageParams().isSupportLan()) {
            PageNavigator.startTypeSelectPage(getActivity(), binding.btnCancel);
        } else {
            PageNavigator.startWaitPage(getActivity(), binding.btnCancel);
        }

        getActivity().finish();

        return true;
    }

    @Override
    public void refreshOrderView() {
        itemsFragment.clearScanTicket();
    }

    @Override
    public void showPopup(View v) {
        flyToCart(v);
    }

    /**
     * A bitmap copy of v flies from v to the cart and is then hidden.
     */
    public void flyToCart(View v) {

        ViewGroup.LayoutParams layoutParams = binding.ivFly.getLayoutParams();
        // The flying view takes v's size but is drawn at half scale.
        layoutParams.width = v.getWidth();
        layoutParams.height = v.getHeight();

        int[] a = new int[2];
        int[] b = new int[2];

        v.getLocationOnScreen(a);
        binding.clRoot.getLocationOnScreen(b);

        ViewGroup.MarginLayoutParams mlps = (ViewGroup.MarginLayoutParams) layoutParams;
        // Top is v's screen y relative to clRoot, but left is v's raw screen x. E.g. v at (100,
        // 600) with clRoot at y 200 gives top 400 and left 100.
        mlps.topMargin = a[1] - b[1];
        mlps.leftMargin = a[0];

        binding.ivFly.setLayoutParams(layoutParams);

        Bitmap bitmap = ViewUtils.captureBitmap(v);
        binding.ivFly.setImageBitmap(bitmap);

        binding.ivFly.setScaleX(0.5f);
        binding.ivFly.setScaleY(0.5f);

        final int[] des = new int[2];
        binding.cartView.getLocationOnScreen(des);

        // The target is aimed half a cart height above the cart's top, then made relative to the
        // start margins. E.g. a cart at (900, 1000), 80 high, gives (900-100, 1000-40-400) = (800,
        // 560).
        des[1] -= binding.cartView.getHeight() / 2;
        des[0] -= mlps.leftMargin;
        des[1] -= mlps.topMargin;

        if (BuffetPrefs.isEnableBuffetHead()) {
            // With the head banner enabled the target moves up by its height as well.
            des[1] -= getResources().getDimensionPixelSize(R.dimen.banner_height);
        }

        binding.ivFly.setVisibility(View.VISIBLE);

        // true makes the set's DecelerateInterpolator apply to its child translation.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The copy is hidden when the flight ends, so it does not stay over the cart.
                binding.ivFly.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation translateAnimation = new TranslateAnimation(0, des[0], 0, des[1]);
        translateAnimation.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        binding.ivFly.startAnimation(animationSet);
    }

    /**
     * 消费弹窗布局上的点击事件,避免穿透到下层.
     */
    private static void onNoopClick(View v) {
    }
}
