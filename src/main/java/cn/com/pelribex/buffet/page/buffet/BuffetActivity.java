/*
 * Runs the buffet ordering screen. It sizes the layout by whether the head banner is enabled,
 * always adds the main fragment, and slides a SetFragment over it when an item is picked. It
 * shares one activity-scoped BuffetViewModel with its fragments. Events from that model after an
 * order is submitted choose the next step: rapid settle opens the pay page for a result,
 * return-order mode opens a print dialog, and otherwise ticket codes are checked before payment.
 * String events from RxBus can finish the activity at any time.
 */
package cn.com.pelribex.buffet.page.buffet;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.BuffetBaseBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.print.PrintDialog;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.page.bill.InputNumberActivity;
import cn.com.pelribex.buffet.page.buffet.head.BuffetHeadFragment;
import cn.com.pelribex.buffet.page.buffet.item.ticket.TicketCheckFragment;
import cn.com.pelribex.buffet.page.buffet.set.SetFragment;
import cn.com.pelribex.buffet.page.buffet.set.SetOrderView;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.buffet.page.pay.PayActivityMain;
import cn.com.pelribex.buffet.page.wait.AutoToWaitActivity;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.buffet.ui.dialog.MultiShowDialog;

import com.google.gson.Gson;

import java.util.List;

public class BuffetActivity extends AutoToWaitActivity implements BuffetActionListener, SetOrderView {
    private final int mode = 1;
    private BuffetHeadFragment headFragment;
    private BuffetMainFragment mainFragment;
    private SetFragment setFragment;
    private ConfirmDialog printErrorDialog;
    /**
     * Subscription to RxBus String events. It is set in initData and disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable disposable;
    private TicketCheckFragment ticketCheckFragment;
    private PrintDialog printDialog;
    private MultiShowDialog multiShowDialog;

    @Override
    protected BaseViewModel createViewModel() {
        // Scoped to this activity, so BuffetMainFragment's ViewModelProviders.of(getActivity())
        // call returns this same instance.
        return obtainBuffetViewModel();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        ((BuffetBaseBinding) binding).setViewModel((BuffetViewModel) viewModel);
        ((BuffetBaseBinding) binding).viewDivider.setOnClickListener(BuffetActivity::onFrozenClick);

        // Read once here. The same value drives the margins, the queue title anchors and whether
        // the head fragment is added.
        boolean hasHead = BuffetPrefs.isEnableBuffetHead();

        adjustTopMargin(hasHead);
        layoutQueueView(hasHead);

        if (hasHead) {
            addHeadFragment();
        }

        addMainFragment();

        ((BuffetViewModel) viewModel).setHaiDiLaoMode(BuffetPrefs.isHaidilaoReturnOrder());

        ((BuffetViewModel) viewModel).timeoutEvent.observe(this, this::onPrintFinished);

        // Each String posted on the bus reaches handleAuthFailure until the subscription is
        // disposed.
        disposable = RxBus.getInstance().subscribe(String.class, this::handleAuthFailure);

        ((BuffetViewModel) viewModel).orderSuccessEvent.observe(this, this::showLoadingState);
        ((BuffetViewModel) viewModel).confirmDialogEvent.observe(this, this::showMultiDialog);
    }

    private static void onFrozenClick(View v) {
        LogUtil.logError("frozen onclick");
    }

    /**
     * Runs on the view model's timeout event. It closes the dialog that showLoadingState created
     * in return-order mode. It then either stays and clears the stored orders, or hands over to
     * the base class's idle handling.
     */
    private void onPrintFinished(Boolean inValid) {
        printDialog.dismissAllowingStateLoss();

        if (BuffetPrefs.isStayAfterPrint()) {
            resetMainView();
        } else {
            onIdleTimeout();
        }
    }

    /**
     * Only the two strings "auto_to_wait" and "action_finish" finish the activity; any other
     * String is ignored.
     */
    private void handleAuthFailure(Object object) throws Exception {
        if ("auto_to_wait".equals(object)) {
            LogUtil.logError("AUTO_TO_WAIT " + getClass().getName());
            finish();
        } else if ("action_finish".equals(object)) {
            LogUtil.logError("ACTION_POS_ERROR " + getClass().getName());

            finish();
        }
    }

    /**
     * The branches are tested in order, so rapid settle wins even when return-order mode is also
     * on. Request code 1 is the one onActivityResult checks.
     */
    private void showLoadingState(Boolean success) {

        if (BuffetPrefs.isRapidSettle()) {
            startPageForResult(PayActivityMain.class, 1);
        } else if (BuffetPrefs.isHaidilaoReturnOrder()) {
            // A new dialog is built on each success event and kept in the field, so the retry path
            // and onPrintFinished can reach it later.
            printDialog = new PrintDialog();

            printDialog.setListener(new PrintDialog.PrintListener() {
                @Override
                public void onFinished() {
                    printDialog.dismissAllowingStateLoss();

                    onIdleTimeout();
                }

                @Override
                public void onStatus(TicketPrintTask task) {
                    ((BuffetViewModel) viewModel).printOrderTicket(task);

                }

                @Override
                public void onPrintError(String message) {
                    // The error may be reported off the main thread, so the dialog is posted to
                    // the UI thread. It is skipped if the activity was destroyed meanwhile.
                    BuffetActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                showPayCode(message);
                            }
                        }
                    });

                }
            });

            printDialog.show(this.getSupportFragmentManager(), "PrintDialog");

        } else {
            // With no ticket codes it goes straight to payment. Otherwise only the first code is
            // shown for checking, e.g. with ["A1","B2"] only "A1" is passed on.
            List<String> codes = ((BuffetViewModel) viewModel).getTicketCodes();

            if (ListUtils.isEmpty(codes)) {
                goToPayment();
            } else {
                showPayMessage(codes.get(0));
            }
        }
    }

    private void showMultiDialog(String[] msg) {
        // At most one dialog is shown: a new one is built only when none exists or the last one is
        // no longer added.
        if (multiShowDialog == null || !multiShowDialog.isAdded()) {
            multiShowDialog = new MultiShowDialog();

            if (msg != null) {
                // A non-null msg must hold at least two entries, since [0] and [1] are both read.
                // A null msg keeps the dialog's own content.
                multiShowDialog.setContent(msg[0], msg[1]);
            }

            multiShowDialog.setListener(this::onMultiShowConfirmed);
            multiShowDialog.show(this.getSupportFragmentManager(), "MultiShowDialog");
        }
    }

    /**
     * Confirming submits the order again through the view model.
     */
    private void onMultiShowConfirmed() {
        ((BuffetViewModel) viewModel).onSubmitClick();
    }

    private void goToPayment() {

        // The input-number page comes first when that setting is on; otherwise payment opens
        // directly.
        if (BuffetPrefs.isInputNumber()) {
            startPage(InputNumberActivity.class);
        } else {
            startPage(PayActivity.class);
        }
    }

    private void showPayMessage(String text) {
        ((BuffetBaseBinding) binding).ticketCheckContainer.setVisibility(View.VISIBLE);

        // Created and added once, and it is not removed here. Every call passes its code on.
        if (ticketCheckFragment == null) {
            ticketCheckFragment = new TicketCheckFragment();
            ticketCheckFragment.setCheckListener(new TicketCheckFragment.TicketCheckListener() {
                @Override
                public void onCodeMatched() {
                    // A matched code continues to payment and then hides the check panel.
                    goToPayment();

                    ((BuffetBaseBinding) binding).ticketCheckContainer.setVisibility(View.GONE);
                }

                @Override
                public void onCheckRequested() {
                    ((BuffetBaseBinding) binding).ticketCheckContainer.setVisibility(View.GONE);

                    ((BuffetViewModel) viewModel).loadingVisibility.set(View.GONE);
                }
            });

            getSupportFragmentManager().beginTransaction().add(R.id.group_fl_check, ticketCheckFragment, "TicketCheckFragment").commit();
        }
        ticketCheckFragment.onToastMessage(text);
    }

    /**
     * Hides the loading overlay that submitting the order showed.
     */
    private void resetOrderState() {
        ((BuffetViewModel) viewModel).loadingVisibility.set(View.GONE);
    }

    /**
     * Besides hiding the overlay, it deletes the stored orders through mainFragment.clearOrders.
     */
    private void resetMainView() {
        ((BuffetViewModel) viewModel).loadingVisibility.set(View.GONE);
        mainFragment.clearOrders();
    }

    private void showPayCode(String msg) {
        // The retry dialog is created only when none is currently added, so repeated print errors
        // do not stack dialogs.
        if (printErrorDialog == null || !printErrorDialog.isAdded()) {
            printErrorDialog = new ConfirmDialog();
            printErrorDialog.showConfirm(msg, getString(R.string.retry), this::onRetryPrintClick, null, getSupportFragmentManager());
        }
    }

    private void onRetryPrintClick(View view) {
        printErrorDialog.dismiss();
        // The field is cleared so the next print error builds a fresh dialog. The same print
        // dialog then prints again.
        printErrorDialog = null;

        printDialog.print();
    }

    private void adjustTopMargin(boolean hasHead) {
        if (hasHead) {
            // With a head, the main container is pushed down by buffet_main_margin_top to leave
            // room for it.
            ViewGroup.MarginLayoutParams llLayoutParams = (ViewGroup.MarginLayoutParams) ((BuffetBaseBinding) binding).mainContainer.getLayoutParams();
            llLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.buffet_main_margin_top);
            ((BuffetBaseBinding) binding).mainContainer.setLayoutParams(llLayoutParams);
        } else {
            ((BuffetBaseBinding) binding).headContainer.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams llLayoutParams = (ViewGroup.MarginLayoutParams) ((BuffetBaseBinding) binding).mainContainer.getLayoutParams();
            llLayoutParams.topMargin = 0;
            ((BuffetBaseBinding) binding).mainContainer.setLayoutParams(llLayoutParams);
        }
    }

    /**
     * The title anchors to headContainer with a head and to mainContainer without one. Each branch
     * sets the other anchor to -1 (ConstraintLayout's unset value) so both never apply at once.
     */
    private void layoutQueueView(boolean hasHead) {
        // The queue title is positioned and shown only when the queue setting is on; otherwise it
        // is hidden.
        if (BuffetPrefs.isShowQueue()) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) ((BuffetBaseBinding) binding).tvTitle.getLayoutParams();

            if (hasHead) {
                constraintParams.topToTop = -1;
                constraintParams.bottomToBottom = ((BuffetBaseBinding) binding).headContainer.getId();
                constraintParams.topMargin = 0;
                constraintParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.queue_bottom_to_head);
            } else {
                constraintParams.topToTop = ((BuffetBaseBinding) binding).mainContainer.getId();
                constraintParams.bottomToBottom = -1;
                constraintParams.topMargin = getResources().getDimensionPixelSize(R.dimen.queue_top_to_item);
                constraintParams.bottomMargin = 0;
            }

            ((BuffetBaseBinding) binding).tvTitle.setLayoutParams(constraintParams);

            ((BuffetBaseBinding) binding).tvTitle.setVisibility(View.VISIBLE);
        } else {
            ((BuffetBaseBinding) binding).tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before initData subscribes.
        if (disposable != null) {
            disposable.dispose();
        }

        // The bus subscription is released before the base class tears down, so no later events
        // call finish on a destroyed activity.
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buffet;
    }

    @Override
    protected View getSharedElement() {
        return ((BuffetBaseBinding) binding).clRoot;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Items reload only while the main fragment is visible, not while a SetFragment covers it.
        if (mainFragment != null && mainFragment.isVisible()) {
            mainFragment.reloadItems();
        }
    }

    private void addHeadFragment() {
        headFragment = new BuffetHeadFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.group_ft_head, headFragment).commit();
    }

    private void addMainFragment() {
        mainFragment = new BuffetMainFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.group_ft_main, mainFragment).commit();
    }

    @Override
    public void onSetMealSelected(long id) {
        // An empty bundle has no order id or update flag, so the detail opens for a new selection.
        Bundle args = new Bundle();

        showSetFragment(id, args, null);
    }

    @Override
    public void onItemBeanSelected(ItemBeanExtend itemBeanExtend) {
        Bundle args = new Bundle();

        // The item's ticket bean is passed as the response shown in the detail.
        showSetFragment(itemBeanExtend.getItemBean().getId(), args, itemBeanExtend.getTicketBean());
    }

    @Override
    public void onItemSelected(long orderId, long itemId) {
        Bundle args = new Bundle();
        // The order id and update flag open the detail for editing a line already in the order.
        args.putLong("key_order_id", orderId);
        args.putBoolean("key_is_update", true);

        showSetFragment(itemId, args, null);
    }

    @Override
    public void onItemSpecSelected(long orderId, long itemId, String checkResult) {
        Bundle args = new Bundle();
        args.putLong("key_order_id", orderId);
        args.putBoolean("key_is_update", true);

        // checkResult is JSON and is parsed with Gson into the response given to the detail.
        showSetFragment(itemId, args, new Gson().fromJson(checkResult, CheckMTTicketResponse.class));
    }

    /**
     * Any SetFragment still added is removed first, so at most one is in the container. A new one
     * is then built, and the item id and its kvs list are added to the caller's bundle. It is
     * shown over the main fragment with a left-in animation, and the main fragment is hidden in
     * the same transaction.
     */
    private void showSetFragment(long id, Bundle args, CheckMTTicketResponse spec) {
        if (setFragment != null) {
            if (setFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(setFragment).commit();
            }
        }

        setFragment = new SetFragment();
        args.putLong("key_item_id", id);
        args.putParcelableArrayList("key_kvs", ((BuffetViewModel) viewModel).getKvsItems(id));
        setFragment.setArguments(args);
        setFragment.setTicketResponse(spec);
        // A count change in the detail refreshes that item's count in the main fragment.
        setFragment.setCountListener(this::onSetItemSelected);

        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.animator.anim_left_in, R.animator.anim_right_out).add(R.id.group_ft_main, setFragment).hide(mainFragment).commit();
    }

    private void onSetItemSelected(long id) {
        mainFragment.selectItem(id);
    }

    @Override
    public void showProgress() {
        // Reverses showSetFragment: the main fragment is shown again and the set fragment is
        // hidden. The items fragment's search is then hidden with an animation.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.animator.anim_right_in, R.animator.anim_left_out).show(mainFragment).hide(setFragment).commit();

        mainFragment.notifyItemsChanged();
    }

    @Override
    public void hideProgress() {
        // Clears the scanned ticket held by the items fragment.
        mainFragment.clearItems();
    }

    protected BuffetViewModel obtainBuffetViewModel() {
        return ViewModelProviders.of(this).get(BuffetViewModel.class);
    }

    @Override
    protected void onResume() {
        // The loading overlay is hidden before the base class resumes. This is skipped while
        // viewModel is still null.
        LogUtil.logCaller();

        if (viewModel != null) {
            ((BuffetViewModel) viewModel).loadingVisibility.set(View.GONE);

            // Queue info is loaded only on devices PrinterHelper marks as special.
            if (PrinterHelper.isSpecialDevice()) {
                ((BuffetViewModel) viewModel).loadQueueInfo();
            }
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open detail. Since goHome in the shown code always returns true,
        // super.onBackPressed runs only when mainFragment is null.
        if (setFragment != null && setFragment.isVisible()) {
            showProgress();
        } else if (mainFragment != null && mainFragment.goHome()) {
            ;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the rapid-settle pay page, is handled, whatever the result code. It
        // hides the overlay and clears the stored orders.
        if (requestCode == 1) {
            resetOrderState();

            if (mainFragment != null) {
                mainFragment.clearOrders();
            }
        }
    }
}
