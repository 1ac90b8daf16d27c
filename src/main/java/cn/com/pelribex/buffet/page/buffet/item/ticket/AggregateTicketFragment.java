/*
 * Settles an order with aggregate coupons. It shows the remaining amount and lets the user swipe a
 * card, scan or type a ticket code, or switch to other pay ways, then reacts to results from
 * AggregateTicketViewModel. Codes reach the view model from three sources: the USB NFC reader
 * callback, the camera scanner result in onActivityResult, and a debounced watcher on the etCode
 * field. The host, cast to CrmPayController, runs the card queries and shows the follow-up pay
 * ways. setAddOrderResponse must be called before the view is built, and mode, set by the chosen
 * option, decides how typed text is read.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.DialogWriteOffTicketBinding;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.bean.response.AggregateTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.readcard.CardReadResult;
import cn.com.pelribex.buffet.model.readcard.UsbNfcCardReader;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.pay.PayResultListener;
import cn.com.pelribex.buffet.page.pay.camera.CaptureActivity;
import cn.com.pelribex.buffet.page.pay.camera.config.ScanConfig;
import cn.com.pelribex.buffet.page.pay.crm.CrmPayController;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AggregateTicketFragment extends MvvmFragment implements PayResultListener {

    /**
     * mode is 1 after the swipe option and 3 after the scan-ticket option; onSearchInput uses it
     * to route typed text.
     */
    private int mode = 1;
    /**
     * These request codes go to CaptureActivity and are matched in onActivityResult: a ticket scan
     * dispatches a card number, and a pay scan queries a CRM card.
     */
    private final int ticketScanRequest = 501;
    private final int payScanRequest = 502;

    private UsbNfcCardReader nfcCardReader;
    private CrmPayController crmPayController;
    /**
     * This is the subscription of the code-field watcher; a non-null value also tells
     * onPayFinished to restart the watcher.
     */
    private Disposable searchDisposable;

    /**
     * ticketCode is passed to queryCrmCard and verifyTicket. It is cleared on every loading change
     * and on a null ticket, and set by onToastMessage.
     */
    private String ticketCode;

    private AddOrderResponse addOrderResponse;
    private boolean ticketEnabled;

    /**
     * The adapter is created once per fragment; otherPayWays is rebuilt on each verify success and
     * handed to it.
     */
    private CouponPayWayAdapter ticketAdapter;
    private List<JuHePayWayBean> otherPayWays;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_write_off_ticket;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    protected AggregateTicketViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(AggregateTicketViewModel.class);
    }

    @Override
    protected void attachHost(AttachHost host) {
        // The host must implement CrmPayController, or this cast throws ClassCastException.
        crmPayController = (CrmPayController) host;
    }


    @Override
    public void onPayFinished() {
        LogUtil.logVerbose("onBackStackResume");
        if (nfcCardReader != null) {
            LogUtil.logVerbose("mNfcReader.isPaused " + nfcCardReader.isPaused());
            if (nfcCardReader.isPaused()) {
                nfcCardReader = null;
            }
        }
        if (searchDisposable != null)
            startCodeSearch();
    }

    @Override
    protected void initView(View view) {
        // addOrderResponse must already be set at this point. The remaining money starts at the
        // order's receive price, and a CRM card query starts with the current ticketCode before
        // the buttons and observers exist.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((AggregateTicketViewModel) viewModel).setAddOrderResponse(addOrderResponse);
        ((AggregateTicketViewModel) viewModel).remainMoney = addOrderResponse.getReceivePrice();
        ((DialogWriteOffTicketBinding) binding).tvRemainMoney.setText("￥" + ((AggregateTicketViewModel) viewModel).remainMoney);
        ((AggregateTicketViewModel) viewModel).queryCrmCard(ticketCode);
        setupButtons();
        setupRecyclerView();
        observeViewModel();
    }

    /**
     * Layout visibility depends on AppConstants.isSelfOrConnectedCanyin and on ticketEnabled. Each
     * button funnels into onOptionSelected with the value that picks its branch: 0 for swipe, 9
     * for scanning a ticket, and 99999999 for other pay ways.
     */
    private void setupButtons() {
        ((DialogWriteOffTicketBinding) binding).errorLayout.content.setVisibility(View.GONE);
        ((DialogWriteOffTicketBinding) binding).btnScanTicket.setVisibility(View.VISIBLE);
        ((DialogWriteOffTicketBinding) binding).canyinOnlyLayout.setVisibility(AppConstants.isSelfOrConnectedCanyin() ? View.VISIBLE : View.GONE);
        ((DialogWriteOffTicketBinding) binding).ticketLayout.setVisibility(ticketEnabled ? View.VISIBLE : View.GONE);
        ((DialogWriteOffTicketBinding) binding).nonCanyinLayout.setVisibility(AppConstants.isSelfOrConnectedCanyin() ? View.GONE : View.VISIBLE);
        ((DialogWriteOffTicketBinding) binding).nonCanyinExtraLayout.setVisibility(AppConstants.isSelfOrConnectedCanyin() ? View.GONE : View.VISIBLE);

        ((DialogWriteOffTicketBinding) binding).btnSwipeCard.setOnClickListener(
                this::onOptionZeroClick);
        ((DialogWriteOffTicketBinding) binding).btnScanTicket.setOnClickListener(
                this::onOptionNineClick);
        ((DialogWriteOffTicketBinding) binding).btnOtherPayWay.setOnClickListener(
                this::onOptionMaxClick);
    }

    private void onOptionZeroClick(View v) {
        onOptionSelected(0);
    }

    private void onOptionNineClick(View v) {
        onOptionSelected(9);
    }


    private void onOptionMaxClick(View v) {
        onOptionSelected(99999999);
    }

    /**
     * The adapter is reused when the view is recreated, while otherPayWays starts empty each time.
     */
    private void setupRecyclerView() {
        ((DialogWriteOffTicketBinding) binding).rvTickets.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (ticketAdapter == null) {
            ticketAdapter = new CouponPayWayAdapter();
        }
        otherPayWays = new ArrayList<>();
        ((DialogWriteOffTicketBinding) binding).rvTickets.setAdapter(ticketAdapter);
    }

    /**
     * Any inputLoading emission clears the code field; the Boolean value itself is not read.
     */
    private void clearInput(Boolean clearInput) {
        ((DialogWriteOffTicketBinding) binding).etCode.setText("");
    }

    @SuppressLint("SetTextI18n")
    private void observeViewModel() {
        ((AggregateTicketViewModel) viewModel).inputLoading.observe(this, this::clearInput);
        ((AggregateTicketViewModel) viewModel).aggregateTicketLiveData.observe(this, this::showTicket);
        ((AggregateTicketViewModel) viewModel).verifySuccessLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showVerifySuccess((Boolean) o);
            }

            public void showVerifySuccess(Boolean verify) {
                ((DialogWriteOffTicketBinding) binding).tvResultMessage.setVisibility(View.GONE);
                ((DialogWriteOffTicketBinding) binding).tvResultTitle.setText("优惠券核销成功");
                Glide.with(((DialogWriteOffTicketBinding) binding).ivResult.getContext()).load(Integer.valueOf(R.drawable.ic_write_off)).into(((DialogWriteOffTicketBinding) binding).ivResult);
                // Each pay way is repeated getCanUseMaxCount times to give one row per usable
                // coupon; for example, way A with count 2 and way B with count 1 give A, A, B and
                // a count of 3. If the list is empty, the adapter keeps its earlier items.
                List<JuHePayWayBean> juHePayWayBeans = addOrderResponse.getOtherPaywayList();
                if (!ListUtils.isEmpty(juHePayWayBeans)) {
                    otherPayWays.clear();
                    for (JuHePayWayBean payWay : juHePayWayBeans) {
                        for (int i = 0; i < payWay.getCanUseMaxCount(); i++) {
                            otherPayWays.add(payWay);
                        }
                    }
                    ticketAdapter.setItems(otherPayWays);
                }
                ((DialogWriteOffTicketBinding) binding).tvTicketCount.setText(ticketAdapter.getItemCount() + "张");

                // When the coupon deduction covers the receive price and there is no deposit, the
                // screen shows zero remaining and the host shows the other pay ways. Otherwise
                // payMoney is subtracted from the running remainMoney; for example, 50 remaining
                // minus a payMoney of 20 leaves 30.
                if (addOrderResponse.getJuHeTicketDeductPrice() >= addOrderResponse.getReceivePrice() && addOrderResponse.getDeposit() == 0) {
                    ((DialogWriteOffTicketBinding) binding).tvRemainMoney.setText("￥0.00");
                    crmPayController.showPayWays(addOrderResponse.getOtherPaywayList());//展示另外支付方式
                } else {
                    ((AggregateTicketViewModel) viewModel).remainMoney = MoneyUtils.subtract(((AggregateTicketViewModel) viewModel).remainMoney, ((AggregateTicketViewModel) viewModel).payMoney);
                    ((DialogWriteOffTicketBinding) binding).tvRemainMoney.setText("￥" + ((AggregateTicketViewModel) viewModel).remainMoney);
                }
            }
        });
        ((AggregateTicketViewModel) viewModel).loadingLiveData.observe(this, this::onLoadingChanged);
        ((AggregateTicketViewModel) viewModel).cardNo.observe(this, this::onTicketResult);
        ((AggregateTicketViewModel) viewModel).messageLiveData.observe(this, this::onCodeInput);
    }

    /**
     * A null ticket shows an error and clears ticketCode. Otherwise verification runs with the
     * code that led to this ticket.
     */
    private void showTicket(AggregateTicketResponse.AggregateTicket aggregateTicket) {
        if (aggregateTicket == null) {
            showWriteOffError("券信息异常");
            ticketCode = "";
        } else {
            ((AggregateTicketViewModel) viewModel).verifyTicket(aggregateTicket, ticketCode);
        }
    }

    /**
     * Each loading change also clears ticketCode, so a code set through onToastMessage lasts only
     * until the next loading state.
     */
    private void onLoadingChanged(Boolean visible) {
        ticketCode = "";
        ((DialogWriteOffTicketBinding) binding).loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The card number goes to the host for a CRM query. Then the reader and the watcher are paused
     * and the field is cleared, until onPayFinished or a new option restarts them.
     */
    private void onTicketResult(String cardNum) {
        crmPayController.queryCard(cardNum);
        pauseCardReading();
    }

    private void onCodeInput(String message) {
        // Empty or null messages are ignored.
        if (!TextUtils.isEmpty(message)) showWriteOffError(message);
    }

    /**
     * An error fills the full error layout only while there are no coupon rows. Once rows exist,
     * it appears as a toast so the list stays visible. Nothing happens before the adapter is
     * created.
     */
    private void showWriteOffError(String errorHint) {
        if (ticketAdapter != null) {
            ((DialogWriteOffTicketBinding) binding).tvTicketCount.setText(ticketAdapter.getItemCount() + "张");
            if (ticketAdapter.getItemCount() == 0) {
                ((DialogWriteOffTicketBinding) binding).errorLayout.content.setVisibility(View.VISIBLE);
                Glide.with(((DialogWriteOffTicketBinding) binding).ivResult.getContext()).load(Integer.valueOf(R.drawable.ic_write_error)).into(((DialogWriteOffTicketBinding) binding).ivResult);
                ((DialogWriteOffTicketBinding) binding).tvResultTitle.setText("优惠券核销异常！");
                ((DialogWriteOffTicketBinding) binding).tvResultMessage.setText(errorHint);
                ((DialogWriteOffTicketBinding) binding).tvResultMessage.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showLongToast(errorHint);
            }
        }
    }

    private void onOptionSelected(int position) {
        // Only 0, 9 and 99999999 act, and other values are ignored. 0 sets mode 1, and 9 sets mode
        // 3 and starts the watcher. 99999999 hands the other pay ways and the coupon deduction
        // amount to the host.
        switch (position) {
            case 0:
                mode = 1;
                onSwipeOption();
                break;
            case 9:
                mode = 3;
                ((DialogWriteOffTicketBinding) binding).optionDetailLayout.setVisibility(View.VISIBLE);
                ((DialogWriteOffTicketBinding) binding).tvOptionDetail.setText(getString(R.string.scan_ticket_warning_tips));
                startCodeSearch();
                break;
            case 99999999:
                crmPayController.showPayWaysWithAmount(addOrderResponse.getOtherPaywayList(), addOrderResponse.getJuHeTicketDeductPrice());//展示另外支付方式
                break;
            default:
                break;
        }
    }

    private void onSwipeOption() {
        // When PrinterHelper.isP2OrV2 is true, the camera scanner is used instead of the NFC
        // reader. Otherwise the reader is started, and when the CRM type is 2 the code field is
        // watched as well.
        if (PrinterHelper.isP2OrV2()) {
            openScanner(ticketScanRequest);
        } else {
            ((DialogWriteOffTicketBinding) binding).optionDetailLayout.setVisibility(View.VISIBLE);
            ((DialogWriteOffTicketBinding) binding).tvOptionDetail.setText(getString(R.string.swipe_card_option_detail));
            initCardReader();
            if (BuffetPrefs.getCrmType() == 2) {
                startCodeSearch();
            }
        }
    }

    private void openScanner(int acFlag) {
        ScanConfig scanConfig = new ScanConfig().setPlayBeep(true);
        CaptureActivity.start(this, scanConfig, acFlag);
    }

    private void initCardReader() {
        AppLog.logWithTag("READ_CARD", "initCardReader");
        // Skipped when the fragment is detached or the activity is destroyed. An existing reader
        // is reused unless it is paused.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (nfcCardReader == null || nfcCardReader.isPaused())
            createCardReader();
    }

    private void createCardReader() {
        // Each read result is delivered to onCardRead.
        nfcCardReader = new UsbNfcCardReader(getActivity());
        nfcCardReader.setNfcListener(this::onCardRead);
        nfcCardReader.start();
    }

    private void onCardRead(CardReadResult result) {
        Log.e("ReadCard", "code=" + result.code + ", msg=" + result.msg + ", cardNo=" + result.cardNo);
        AppLog.logWithTag("READ_CARD", "onNfcResult " + result);
        // On code -2 the reader is dropped, so the next swipe option creates a new one. On code 0
        // the card number is passed on, and other codes are only logged.
        if (result.code == -2) {
            nfcCardReader = null;
        } else if (result.code == 0) {
            ((AggregateTicketViewModel) viewModel).dispatchCardNo(result.cardNo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty scan gives null and is ignored in both cases.
        String result = getScanResult(resultCode, data);
        switch (requestCode) {
            case ticketScanRequest:
                if (result != null) {
                    ((AggregateTicketViewModel) viewModel).dispatchCardNo(result);
                }
                break;
            case payScanRequest:
                if (result != null) {
                    ((AggregateTicketViewModel) viewModel).queryCrmCard(result);
                }
            default:
                break;
        }
    }

    private String getScanResult(int resultCode, Intent data) {
        // Returns the "extra_string" extra only for RESULT_OK with extras present; in every other
        // case it returns null.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            return data.getExtras().getString("extra_string");
        }
        return null;
    }

    private void pauseCardReading() {
        // Keeps the reader object, so onPayFinished can find it paused and drop it.
        LogUtil.logVerbose("pauseReadCard");
        if (nfcCardReader != null)
            nfcCardReader.pause();
        if (searchDisposable != null)
            searchDisposable.dispose();
        ((DialogWriteOffTicketBinding) binding).etCode.setText("");
    }

    private void startCodeSearch() {
        ((DialogWriteOffTicketBinding) binding).etCode.setText("");
        ((DialogWriteOffTicketBinding) binding).etCode.requestFocus();
        // Any earlier watcher is disposed first so only one subscription feeds onSearchInput. Text
        // changes are debounced by 500 ms, so a code typed in quickly arrives once, after input
        // stops, on the main thread. textChanges also emits the current text when it subscribes,
        // which is empty after the reset.
        if (searchDisposable != null)
            searchDisposable.dispose();
        searchDisposable = RxTextView.textChanges((((DialogWriteOffTicketBinding) binding).etCode))
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchInput);
    }

    private void onSearchInput(CharSequence charSequence) throws Exception {
        // In mode 1 every value, even an empty one, goes to onCardCodeScanned. In mode 3 only
        // non-empty text triggers a CRM card query.
        if (mode == 1) {
            ((AggregateTicketViewModel) viewModel).onCardCodeScanned(charSequence);
        } else if (mode == 3 && charSequence.length() != 0) {
            ((AggregateTicketViewModel) viewModel).queryCrmCard(charSequence.toString());
        }
    }

    /**
     * This must be called before the view is created, because initView reads it at once.
     */
    public void setAddOrderResponse(AddOrderResponse addOrderResponse) {
        this.addOrderResponse = addOrderResponse;
    }

    /**
     * setupButtons reads this flag to show the ticket layout, so it must be set before the view is
     * created.
     */
    public void setTicketEnabled(boolean ticketEnabled) {
        this.ticketEnabled = ticketEnabled;
    }

    @Override
    public void onDestroyView() {
        // The watcher is disposed and the reader released before the view goes, so neither one
        // delivers into a destroyed binding.
        if (searchDisposable != null)
            searchDisposable.dispose();
        if (nfcCardReader != null)
            nfcCardReader.release();
        super.onDestroyView();
    }

    public void onToastMessage(String message) {
        // The message is stored as ticketCode for the next query or verification.
        ticketCode = message;
    }
}
