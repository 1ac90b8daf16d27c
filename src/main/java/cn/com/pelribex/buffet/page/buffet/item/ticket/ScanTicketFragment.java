/*
 * Scan screen for tickets: text arriving in etScanCode is debounced and passed to
 * ScanTicketViewModel. The view model's events drive the screen: they swap the scan layout for a
 * ticket list, clear the field, play a notification sound and show warning dialogs. Tapping a
 * ticket turns it into an ItemBeanExtend for the TicketOrderListener, directly when it has one
 * order item or through SelectOrderDialog when it has several. The text subscription lives from
 * onResume to onPause, and the tickets' used flags are rebuilt from the view model's order keys.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.arch.lifecycle.ViewModelProviders;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.binding.FragmentScanTicketBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.charge.AbsChargeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScanTicketFragment extends AbsChargeFragment
{
    private List<CheckMTTicketResponse> tickets;
    private CheckTicketAdapter ticketAdapter;
    private TicketOrderListener ticketOrderListener;
    private Disposable searchDisposable;

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buffet_scan_ticket;
    }

    protected ScanTicketViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(ScanTicketViewModel.class);
    }

    @Override
    protected void initView(View view) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((FragmentScanTicketBinding) binding).layoutScan.setVisibility(View.VISIBLE);
        ((FragmentScanTicketBinding) binding).layoutTickets.setVisibility(View.GONE);
        ((FragmentScanTicketBinding) binding).tvContinue.setText(getString(R.string.ticket_continue));
        ((FragmentScanTicketBinding) binding).rvTickets.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 忽略
        ((FragmentScanTicketBinding) binding).btnIgnore.setOnClickListener(ScanTicketFragment::onIgnoredClick);
        // Observers are bound to the fragment's lifecycle, so events reach these handlers only
        // while it is active.
        observeViewModel();
        ((FragmentScanTicketBinding) binding).btnTest.setVisibility(View.GONE);
        ((FragmentScanTicketBinding) binding).btnTest.setOnClickListener(this::onTestCodeClick);
    }

    /**
     * Queries a fixed code. btnTest is hidden in initView, so this runs only if the button is
     * shown again.
     */
    private void onTestCodeClick(View view) {
        ((ScanTicketViewModel) viewModel).queryTicket("77021406350064");
    }

    /**
     * The emitted value is not read; any event clears the field.
     */
    private void clearInput(Boolean clear) {
        ((FragmentScanTicketBinding) binding).etScanCode.setText("");
    }

    private void observeViewModel() {
        ((ScanTicketViewModel) viewModel).clearInputEvent.observe(this, this::clearInput);
        ((ScanTicketViewModel) viewModel).loadingEvent.observe(this, this::onLoadingChanged);
        ((ScanTicketViewModel) viewModel).tickets.observe(this, this::showTickets);
        ((ScanTicketViewModel) viewModel).tipMessage.observe(this, this::showWarnUse);
    }

    /**
     * The emitted value is ignored. Every loadingEvent plays the sound.
     */
    private void onLoadingChanged(Boolean loading) {
        playAlertSound();
    }

    /**
     * The first list creates the adapter and attaches it to rvTickets; later lists reuse it and
     * refresh. The click listener is set again on every call, and tickets keeps the list for
     * refreshUsedState.
     */
    private void showTickets(List<CheckMTTicketResponse> ticketList) {
        ((FragmentScanTicketBinding) binding).layoutScan.setVisibility(View.GONE);
        ((FragmentScanTicketBinding) binding).layoutTickets.setVisibility(View.VISIBLE);
        tickets = ticketList;
        if (ticketAdapter == null) {
            ticketAdapter = new CheckTicketAdapter();
            ticketAdapter.setItems(tickets);
            ((FragmentScanTicketBinding) binding).rvTickets.setAdapter(ticketAdapter);
        } else {
            ticketAdapter.setItems(tickets);
            ticketAdapter.refresh();
        }
        ticketAdapter.setOnItemClickListener(this::onTicketItemClick);
    }

    /**
     * Only ticket types 1 and 2 react. Several order items open SelectOrderDialog; a single item
     * is added at once, and only type 2 is marked used first. itemList must not be empty.
     */
    private void onTicketItemClick(View view, int position, CheckMTTicketResponse ticket) {
        if (ticket.getTicketType() == 2 || ticket.getTicketType() == 1) {
            if (ticket.getItemList().size() > 1) {
                showSelectOrder(ticket, position, false);
            } else {
                if (ticket.getTicketType() == 2) {
                    ticket.setUsed(true);
                    ticketAdapter.refreshItem(position);
                }
                ItemBeanExtend item = ((ScanTicketViewModel) viewModel).buildItemExtend(ticket, ticket.getItemList().get(0));
                ticketOrderListener.onAddTicketOrderListener(item, false);
            }
        }
    }

    private void showWarnUse(String msg) {
        onToastMessage(msg);
    }

    // 消息对话框
    private void onToastMessage(String msg) {
        WarnUseDialog dialog = new WarnUseDialog();
        dialog.setWarnMessage(msg);
        dialog.show(getChildFragmentManager(), "WarnUseDialog");
    }

    private void showSelectOrder(CheckMTTicketResponse ticket, int position, boolean start) {
        SelectOrderDialog dialog = new SelectOrderDialog();
        dialog.setTicketResponse(ticket);
        dialog.setListener(orderItem -> addTicketOrder(start, ticket, position, orderItem));
        dialog.show(getChildFragmentManager(), "SelectOrderDialog");
    }

    /**
     * With start true, marking is skipped, and position matters only when a row is marked.
     */
    private void addTicketOrder(boolean start, CheckMTTicketResponse ticket, int position, CheckMTTicketResponse.TicketOrderBean order) {
        if (!start && ticket.getTicketType() == 2) {
            ticket.setUsed(true);
            ticketAdapter.refreshItem(position);
        }
        ItemBeanExtend item = ((ScanTicketViewModel) viewModel).buildItemExtend(ticket, order);
        ticketOrderListener.onAddTicketOrderListener(item, start);
    }

    /**
     * Rebuilds every used flag from keys of the form code_position: a ticket with code A1 at
     * position 0 is used only if "A1_0" is in the list. showTickets must have run first so that
     * tickets and the adapter exist.
     */
    public void refreshUsedState() {
        List<String> codeList = ((ScanTicketViewModel) viewModel).getOrderTicketKeys();
        for (CheckMTTicketResponse ticket : tickets) {
            ticket.setUsed(codeList.contains(ticket.getTicketCode() + "_" + ticket.getPosition()));
        }
        ticketAdapter.refresh();
    }

    /**
     * Opens the order picker for row 0; with start true, no row is marked used.
     */
    public void onTicketSelected(CheckMTTicketResponse ticket, boolean start) {
        showSelectOrder(ticket, 0, start);
    }

    /**
     * Uses the default notification sound. An exception from play shows a long toast instead of
     * propagating.
     */
    private void playAlertSound() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), uri);
        try {
            ringtone.play();
        } catch (Exception e) {
            ToastUtil.showLongToast("音频系统异常，无法播放声音");
            e.printStackTrace();
        }
    }


    @Override
    protected void attachHost(AttachHost host) {
    }

    private void startScanner() {
        ((FragmentScanTicketBinding) binding).etScanCode.setText("");
        ((FragmentScanTicketBinding) binding).etScanCode.requestFocus();
        // Disposes the previous subscription so that only one listener feeds onCodeInput.
        if (searchDisposable != null) searchDisposable.dispose();
        // textChanges emits the current text on subscribe and on each change. debounce passes a
        // value only after 500 ms with no further change, so a scanner typing a whole code quickly
        // yields one emission of the full code. The debounce timer runs off the main thread, hence
        // observeOn before the view model is called.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(((FragmentScanTicketBinding) binding).etScanCode)     // 过滤连续input事件
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchInput);
    }

    private void onSearchInput(CharSequence charSequence) throws Exception {
        ((ScanTicketViewModel) viewModel).onCodeInput(charSequence);
    }

    @Override
    public void onResume() {
        LogUtil.logError("initScanner");
        // Starts listening before super.onResume, clearing and focusing the field on every resume.
        startScanner();
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.logCaller();
        // Disposes before clearing the field, so the cleared text is not passed to onCodeInput.
        stopScanner();
        super.onPause();
    }

    private void stopScanner() {
        LogUtil.logError("pauseReadCard");
        if (searchDisposable != null) searchDisposable.dispose();
        ((FragmentScanTicketBinding) binding).etScanCode.setText("");
    }

    @Override
    public void onDestroy() {
        LogUtil.logError("onDestroy");
        if (searchDisposable != null) searchDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Must be set before a ticket is tapped or an order is chosen, since both paths call it
     * without a null check.
     */
    public void setTicketOrderListener(TicketOrderListener ticketOrderListener) {
        this.ticketOrderListener = ticketOrderListener;
    }

    private static void onIgnoredClick(View view) {

    }

    public interface TicketOrderListener
    {
        void onAddTicketOrderListener(ItemBeanExtend item, boolean start);
    }
}
