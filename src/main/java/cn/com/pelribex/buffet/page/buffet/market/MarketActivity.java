/*
 * Runs the market screen where scanned products build an order: a barcode field feeds debounced
 * scan text to MarketViewModel, which looks up the item, stores an order row and reports the new
 * list index back through LiveData. The activity hands the view model's item list to MarketAdapter
 * and issues the matching RecyclerView notifications itself after each insert, plus, minus or
 * removal. Total price and count are LiveData mapped from order-table queries. Cancel wipes the
 * stored order and leaves; confirm submits the order and, once it succeeds, opens either the
 * number-input page or the pay page.
 */
package cn.com.pelribex.buffet.page.buffet.market;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.MarketBaseBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.MarketItemBean;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.bill.InputNumberActivity;
import cn.com.pelribex.buffet.page.buffet.item.popup.ItemDialog;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.buffet.page.wait.AutoToWaitActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MarketActivity extends AutoToWaitActivity {
    private MarketAdapter adapter;

    @Override
    protected BaseViewModel createViewModel() {
        return obtainMarketViewModel();
    }

    protected MarketViewModel obtainMarketViewModel() {
        return ViewModelProviders.of(this).get(MarketViewModel.class);
    }

    @Override
    protected void initData(Bundle bundle) {
        ((MarketBaseBinding) binding).setViewModel((MarketViewModel) viewModel);
        // Listens for String events on the shared bus; the disposable is registered with the
        // activity so it is released with it, and onAutoWaitEvent closes this screen for the two
        // strings it recognises.
        addDisposable(RxBus.getInstance().subscribe(String.class, this::onAutoWaitEvent));
        ((MarketBaseBinding) binding).recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((MarketBaseBinding) binding).recyclerList.getItemAnimator().setAddDuration(500);
        ((MarketBaseBinding) binding).recyclerList.getItemAnimator().setRemoveDuration(500);
        // throttleFirst drops further clicks within one second of the first, so a double tap
        // cannot clear the order twice.
        RxView.clicks(((MarketBaseBinding) binding).cancelText).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onClearOrderEvent);
        // Despite the handler's name, a confirm click submits the order through the view model.
        RxView.clicks(((MarketBaseBinding) binding).confirmText).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::handleAuthFailure);

        bindScanInput();

        adapter = new MarketAdapter();
        // Each callback runs after the view model has changed both the stored order row and the
        // display row, and only then tells the adapter what changed.
        adapter.setListener(new MarketAdapter.QuantityListener() {
            @Override
            public void onMinus(int position, MarketItemBean item) {
                ((MarketViewModel) viewModel).decreaseQuantity(item);
                // decreaseQuantity sets the count to 0 and removes the row from the shared list
                // once it reaches zero, which is how a removal is told apart from a plain update.
                if (item.getCount() == 0) {
                    adapter.notifyItemRemoved(position);
                    // Row click handlers capture their position when bound, so every row after the
                    // removed one is rebound to pick up its shifted index.
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
                } else {
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onPlus(int position, MarketItemBean item) {
                ((MarketViewModel) viewModel).increaseQuantity(item);
                adapter.notifyItemChanged(position);
            }
        });

        // The adapter is handed the list returned by getItems; inserts and removals made there by
        // the view model reach the screen only through the notifications in this class.
        adapter.setItems(((MarketViewModel) viewModel).getItems());
        ((MarketBaseBinding) binding).recyclerList.setAdapter(adapter);

        ((MarketViewModel) viewModel).insertPosition.observe(this, this::updateListPosition);
        ((MarketViewModel) viewModel).loadingState.observe(this, this::focusScanInput);
        ((MarketViewModel) viewModel).getOrderPriceData().observe(this, this::showPrice);
        ((MarketViewModel) viewModel).getOrderCountData().observe(this, this::showCount);
        ((MarketViewModel) viewModel).submitSuccess.observe(this, this::onSubmitSuccess);
        ((MarketViewModel) viewModel).addedItem.observe(this, this::showItemDialog);
    }


    private void onAutoWaitEvent(Object object) throws Exception {
        if ("auto_to_wait".equals(object)) {
            LogUtil.logError("AUTO_TO_WAIT " + getClass().getName());
            finish();
        } else if ("action_finish".equals(object)) {
            LogUtil.logError("ACTION_POS_ERROR " + getClass().getName());
            finish();
        }
    }

    private void onClearOrderEvent(Object object) throws Exception {
        clearOrderAndNavigate();
    }

    private void handleAuthFailure(Object object) throws Exception {
        ((MarketViewModel) viewModel).submitOrder();
    }

    /**
     * The view model always inserts at index 0 and emits 0. After the insert the list scrolls to
     * the top and the rows below are rebound so their captured positions move down by one.
     * Example: with 3 rows after an insert at 0, the range starts at 1 and covers 3 − 1 = 2 rows.
     */
    private void updateListPosition(Integer position) {
        adapter.notifyItemInserted(position);
        if (adapter.getItemCount() > 1) {
            ((MarketBaseBinding) binding).recyclerList.smoothScrollToPosition(0);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount() - 1);
        }
    }

    /**
     * Fires after every scan or dialog add, success or failure, so the next scan lands in the
     * barcode field.
     */
    private void focusScanInput(Integer state) {
        ((MarketBaseBinding) binding).barcodeInput.requestFocus();
    }

    private void showPrice(String price) {
        ((MarketBaseBinding) binding).totalPriceText.setText(price);
    }

    private void showCount(String count) {
        ((MarketBaseBinding) binding).totalCountText.setText(count);
    }

    private void onSubmitSuccess(Boolean success) {
        goToPay();
    }

    /**
     * The dialog is keyed by the product id; its callback sends the same row through the view
     * model's addItem path.
     */
    private void showItemDialog(MarketItemBean itemBean) {
        ItemDialog dialog = new ItemDialog();
        dialog.setItemId(itemBean.getBean().getId());
        dialog.setCallback(extend -> addItemWithSize(itemBean, extend));
        dialog.show(getSupportFragmentManager(), "ItemDialog");
    }

    private void addItemWithSize(MarketItemBean marketItemBean, ItemBeanExtend extend) {
        ((MarketViewModel) viewModel).addItem(marketItemBean);
    }

    private void goToPay() {
        // A stored setting decides whether the customer enters a number first or goes straight to
        // payment.
        if (BuffetPrefs.isInputNumber()) {
            startPage(InputNumberActivity.class);
        } else {
            startPage(PayActivity.class);
        }
    }

    /**
     * Deletes the stored order and order-method rows before leaving, so the next customer starts
     * empty.
     */
    private void clearOrderAndNavigate() {
        BuffetApplication.getInstance().getDatabase().getOrderDao().clearOrder();
        BuffetApplication.getInstance().getDatabase().getOrderMethodDao().clearTable();
        // The type-select page is shown if sale type is enabled, if charge is both supported (flag
        // 1) and enabled, or if language choice is supported; otherwise the wait page.
        if (BuffetPrefs.isEnableSaleType() || (BuffetPrefs.getSupportCharge() == 1 && BuffetPrefs.isEnableCharge())
                || BuffetPrefs.getLanguageParams().isSupportLan()) {
            PageNavigator.startTypeSelectPage(this, ((MarketBaseBinding) binding).cancelText);
        } else {
            PageNavigator.startWaitPage(this, ((MarketBaseBinding) binding).cancelText);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///Code Scan////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void bindScanInput() {
        ((MarketBaseBinding) binding).barcodeInput.requestFocus();
        // Debounce waits until the field has been quiet for 500 ms, so the characters a scanner
        // types arrive as one string instead of one event per key. Results move to the main thread
        // because the handler changes views.
        addDisposable(RxTextView.textChanges(((MarketBaseBinding) binding).barcodeInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleScanInput));
    }

    private void handleScanInput(CharSequence charSequence) throws Exception {
        LogUtil.logError("[scan]charSequence=" + charSequence);
        // Clearing the field further down fires textChanges again with empty text; this return
        // keeps that from becoming a second scan.
        if (charSequence.length() == 0) {
            return;
        }
        String code = charSequence.toString();
        if (code.contains("\n")) {
            // Only the text before the first newline is used: for "123\n45" the code is "123".
            String scanText = charSequence.toString().substring(0, charSequence.toString().indexOf("\n"));
            LogUtil.logError(scanText);
            AppLog.logWithTag("[Item-ScanCode]", scanText);
            resetIdleTimer();
            scanItem(scanText);
            ((MarketBaseBinding) binding).barcodeInput.setText("");
        } else {
            scanItem(code);
        }
        if (charSequence.length() > 0) {
            ((MarketBaseBinding) binding).barcodeInput.setText("");
        }
    }

    /**
     * Every scan, with or without a newline, passes through here before reaching the view model.
     */
    private void scanItem(String scanText) {
        resetIdleTimer();
        ((MarketViewModel) viewModel).scanItemCode(scanText);
    }
}
