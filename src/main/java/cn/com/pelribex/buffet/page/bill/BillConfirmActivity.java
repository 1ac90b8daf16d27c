/*
 * Shows the bill for the current cart and leads the customer on to payment. On start it sets up
 * the item list, the two meal-mode toggles, the pay and back buttons, a bus subscription that
 * closes the screen, and, on K2 devices only, a printer driver. Picking a mode saves meal type 0
 * or 1 in BuffetPrefs and asks BillViewModel to fetch the settlement. The view model's LiveData
 * then fill the list, enable the pay button and close the activity. Pay shows a ticket-check
 * fragment when the order carries a ticket code; otherwise it checks paper on K2 devices, then
 * opens InputNumberActivity or PayActivity once canPay passes.
 */
package cn.com.pelribex.buffet.page.bill;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.ActivitySettleBinding;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrinterFactory;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.page.buffet.item.ticket.TicketCheckFragment;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.buffet.page.wait.AutoToWaitActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * settle activity
 */
public class BillConfirmActivity extends AutoToWaitActivity<ActivitySettleBinding, BillViewModel> {

    /**
     * Created and added only on the first call to showPayMessage; later calls only make its
     * container visible again.
     */
    private TicketCheckFragment ticketFragment;
    private BillItemAdapter adapter;
    /**
     * The adapter holds this same list, so replaceBillItems changes it in place instead of
     * swapping in a new one.
     */
    private ArrayList<BillItemBean> billItems = new ArrayList<>();


    /**
     * Passed to the base class through setTimeoutMillis in initData: 45000 ms, that is 45 seconds.
     */
    private final int timeoutMillis = 45000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settle;
    }

    @Override
    protected BillViewModel createViewModel() {
        // The provider scopes the instance to this activity, so a configuration change gets the
        // same view model and its last order response back.
        return clearLocalData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        binding.setViewModel(viewModel);
        setTimeoutMillis(timeoutMillis);
        // Must run before initBillList: selectDefaultMode works through performClick on the mode
        // views, which does nothing until these click listeners are attached.
        hideProgress();


        initBillList();
        // Kept so onDestroy can dispose it; only the two strings checked in handleAuthFailure have
        // any effect.
        disposable = RxBus.getInstance().subscribe(String.class, this::handleAuthFailure);
        // printService stays null on other devices, so each later use sits behind the same
        // isK2Device check.
        if (PrinterHelper.isK2Device()) {
            showProgress();
        }
    }

    /**
     * Any other string from the bus is ignored; both known events simply close this screen.
     */
    private void handleAuthFailure(Object evt) throws Exception {

        if ("auto_to_wait".equals(evt)) {
            LogUtil.logError("AUTO_TO_WAIT " + this.getClass().getName());
            BillConfirmActivity.this.finish();
        }
        else if ("action_finish".equals(evt)) {

            LogUtil.logError("ACTION_POS_ERROR " + this.getClass().getName());
            BillConfirmActivity.this.finish();
        }
    }

    private PrintDriver printService;
    private io.reactivex.disposables.Disposable disposable;

    private void showProgress() {

        printService = PrinterFactory.createPrinter();
        printService.initialize(BillConfirmActivity.this);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }

        if (PrinterHelper.isK2Device()) {
            // Uses the driver created in initData on K2 devices, before the base class tears the
            // activity down.
            printService.checkPaper();
        }

        super.onDestroy();
    }


    private void hideProgress() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.billRecycler.setLayoutManager(layoutManager);

        binding.payButton.setOnClickListener(this::onPayClick);
        binding.modeTwoView.setOnClickListener(this::onModeTwoClick);
        binding.modeOneView.setOnClickListener(this::onModeOneClick);
        findViewById(R.id.ll_back).setOnClickListener(this::onBackClick);

        String imagePath = ImageUtil.getBackgroundPath();
        com.bumptech.glide.request.RequestOptions options = ImageOptions.create(imagePath);
        Glide.with(this).load("file://" + imagePath).apply(options).into(binding.logoImage);
    }

    private void onPayClick(View v) {

        // Only the first entry of mtParams is checked; a non-empty ticket code there sends the
        // customer to ticket checking instead of straight to payment.
        if (viewModel.getAddOrderResponse().getMtParams() != null && !TextUtils.isEmpty(viewModel.getAddOrderResponse().getMtParams().get(0).getTicketCode())) {
            showPayMessage(viewModel.getAddOrderResponse().getMtParams().get(0).getTicketCode());
        }
        //NO ticket
        else {

            if (PrinterHelper.isK2Device()) {

                // Payment waits for the driver's answer, which arrives in onPrintResult.
                printService.notifyLackPaper(this::onPrintResult);
            } else {

                goToPayment();
            }
        }

    }

    /**
     * A lack of paper shows a dialog and leaves the customer on this screen; otherwise paper is
     * checked again and payment opens.
     */
    private void onPrintResult(boolean lackPaper) {

        if (lackPaper) {

            showConfirmDialog(getString(R.string.print_error_lack_paper), null);
        } else {
            printService.checkPaper();
            goToPayment();
        }
    }

    private void onModeTwoClick(View v) {
        selectModeTwo();
    }

    private void onModeOneClick(View v) {
        selectModeOne();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The message s reaches the fragment only when it is first created, so later calls keep
     * showing the first message. A matched code opens payment and hides the container; a check
     * request only hides it.
     */
    private void showPayMessage(String s) {

        binding.ticketContainer.setVisibility(View.VISIBLE);
        if (this.ticketFragment == null) {
            this.ticketFragment = new TicketCheckFragment();
            ticketFragment.onToastMessage(s);
            ticketFragment.setCheckListener(new TicketCheckFragment.TicketCheckListener() {
                @Override
                public void onCheckRequested() {
                    binding.ticketContainer.setVisibility(View.GONE);
                }

                @Override
                public void onCodeMatched() {
                    goToPayment();
                    binding.ticketContainer.setVisibility(View.GONE);
                }
            });
            getSupportFragmentManager().beginTransaction().add(R.id.group_fl_check, ticketFragment, "TicketCheckFragment").commit();
        }
    }

    private void goToPayment() {
        // canPay shows a toast and returns false when the receive price is 0; when it returns true
        // it has already saved the bill JSON in prefs for the next screen.
        if (viewModel.canPay()) {
            if (BuffetPrefs.isInputNumber()) {
                startPage(InputNumberActivity.class);
            } else {
                startPage(PayActivity.class);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // On these devices back asks the server to clear the bill, and the activity closes only
        // when finishEvent fires; elsewhere it is a normal back press.
        if (PrinterHelper.isSpecialDevice() || VersionCheck.isBeyond7_5_44_194() || VersionCheck.isEqual7_5_40_184_5()) {
            viewModel.clearBill2();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirm and cancel both go on to select the saved mode, and dismissing the dialog restarts
     * the idle timer.
     */
    private void showRecommendDialog() {
        RecommendDialog recommendDialog = new RecommendDialog();
        recommendDialog.setDismissListener(this::onRecommendConfirm);
        recommendDialog.setListener(new RecommendDialog.RecommendDialogListener() {
            @Override
            public void onConfirm() {
                selectDefaultMode();
            }

            @Override
            public void onCancel() {
                selectDefaultMode();
            }
        });
        recommendDialog.show(getSupportFragmentManager(), "RecommendDialog");
    }

    private void onRecommendConfirm(DialogInterface dialog) {
        resetIdleTimer();
    }

    private void initBillList() {

        adapter = new BillItemAdapter(billItems);
        binding.billRecycler.setAdapter(adapter);


        // finishEvent closes the activity whatever value it carries, including false.
        viewModel.payEnabledLive.observe(this, this::setPayEnabled);
        viewModel.billItemsLive.observe(this, this::onBillItemsChanged);
        viewModel.finishEvent.observe(this, this::showLoadingState);

        // With recommend items present, the first bill fetch waits until the dialog is answered.
        if (viewModel.hasCartItems()) {
            showRecommendDialog();
        } else {
            selectDefaultMode();
        }
    }

    private void setPayEnabled(Boolean enabled) {
        binding.payButton.setEnabled(enabled);
    }

    private void onBillItemsChanged(ArrayList items) {
        replaceBillItems(items);
    }

    private void showLoadingState(Boolean finish) {
        finish();
    }

    /**
     * Meal type 0 clicks mode one and any other value clicks mode two. The click runs
     * selectModeOne or selectModeTwo, which saves the type again and fetches the bill. With sale
     * types disabled, the other mode is hidden so only the saved one can be used.
     */
    private void selectDefaultMode() {

        //保存済みの食事タイプのボタンを押して明細を取得する
        if (0 == BuffetPrefs.getMealType()) {

            binding.modeOneView.performClick();
            if (!BuffetPrefs.isEnableSaleType()) {
                binding.modeTwoView.setVisibility(View.GONE);
            }
        } else {

            binding.modeTwoView.performClick();
            if (!BuffetPrefs.isEnableSaleType()) {
                binding.modeOneView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears and refills the list the adapter already holds before telling it to refresh.
     */
    private void replaceBillItems(ArrayList<BillItemBean> items) {
        billItems.clear();
        billItems.addAll(items);
        adapter.refresh();
    }



    private void selectModeOne() {
        binding.modeOneRadio.setChecked(true);
        binding.modeTwoRadio.setChecked(false);
        binding.modeOneText.setSelected(true);
        binding.modeTwoText.setSelected(false);


        // Must be saved before the fetch, because the add-order request reads the meal type from
        // BuffetPrefs when it is built.
        BuffetPrefs.setMealType(0);
        viewModel.fetchBillSettlement();
    }


    private void selectModeTwo() {
        binding.modeOneRadio.setChecked(false);
        binding.modeTwoRadio.setChecked(true);
        binding.modeOneText.setSelected(false);
        binding.modeTwoText.setSelected(true);

        // Same order as in selectModeOne: the type is saved first so the fetched bill uses mode
        // two.
        BuffetPrefs.setMealType(1);
        viewModel.fetchBillSettlement();
    }

    protected BillViewModel clearLocalData() {
        return ViewModelProviders.of(this).get(BillViewModel.class);
    }
}
