/*
 * Opens a centred dialog that lists recommended items, lets the user set how many of each to add,
 * and then submits them. RecommendViewModel supplies the list, loading state, toast messages and
 * the submitted signal as LiveData. The dialog observes these and pushes list updates into a
 * RecommendAdapter. Count taps from the adapter go back to the view model, which checks sale
 * limits. When an item with methods is first added, a selection dialog opens instead. The host
 * learns the result through RecommendDialogListener and the dismiss listener.
 */
package cn.com.pelribex.buffet.page.bill;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.PopupListBindingBase;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.RecommendProxy;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;
import cn.com.pelribex.buffet.page.buffet.item.popup.ItemDialog;
import cn.com.pelribex.buffet.page.buffet.item.popup.SelectFinishedListener;

import java.util.List;

public class RecommendDialog extends BaseDialogFragment<PopupListBindingBase> {

    private RecommendDialogListener listener;
    private DialogInterface.OnDismissListener dismissListener;
    private RecommendAdapter adapter;
    private RecommendViewModel viewModel;

    public RecommendDialog() {
        // The adapter is created with the fragment, so it reads its sale-limit settings then,
        // before any view exists.
        adapter = new RecommendAdapter();
    }

    public void setListener(RecommendDialogListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_recommend;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.AnimPopupItem;
        setDialogHeight(getResources().getDimensionPixelSize(R.dimen.dialog_recommend_height));

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setDialogHeight(int height) {
        Window window = getDialog().getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        final int windowWidth = ScreenUtils.getScreenWidth(getContext());
        // The width is the screen width minus one 16dp margin on each side.
        windowParams.width = windowWidth - getResources().getDimensionPixelSize(R.dimen.common_margin_16) * 2;
        windowParams.height = height;
        window.setAttributes(windowParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
    }

    @Override
    protected void initView(View view) {
        // Not cancelable, so the user must close the dialog with one of its own buttons.
        setCancelable(false);

        getDialog().setOnDismissListener(dismissListener);
        // Touches on the divider only call keepActive on the callback. Returning false lets the
        // touch carry on to normal handling.
        binding.divider.setOnTouchListener((v, event) -> {
            if (callback != null) {
                callback.keepActive();
            }

            return false;
        });

        // Scoped to this fragment, so the view model and its counts and list remain while the
        // fragment does.
        viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
        viewModel.loading.observe(this, this::onShowChanged);
        viewModel.toastMessage.observe(this, this::onErrorMessage);

        binding.imageView.setOnClickListener(this::onConfirmClick);
        binding.firstText.setOnClickListener(this::onCancelClick);
        binding.secondText.setOnClickListener(this::onSubmitClick);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnCountChangeListener(new RecommendAdapter.OnCountChangeListener() {
            @Override
            public void onIncrease(int position, RecommendProxy recommendProxy) {
                // The first add of an item that has methods opens the selection dialog instead of
                // counting. After that, plus taps go through increaseCount, which may refuse and
                // show a toast when the sale limit would be passed. The row is refreshed only when
                // the count actually changed.
                if (recommendProxy.getBean().getCount() == 0 && recommendProxy.getBean().isHasMethod()) {

                    // 弹出规格选择
                    showItemDialog(position, recommendProxy);
                } else {
                    // 判断是否超出销售限量
                    boolean success = viewModel.increaseCount(recommendProxy.getBean());
                    if (success) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onDecrease(int position, RecommendProxy recommendProxy) {
                boolean success = viewModel.decreaseCount(recommendProxy);
                if (success) {
                    adapter.notifyItemChanged(position);
                }
            }
        });

        // Called last, after the adapter and its listener are ready, so the list that gets loaded
        // has somewhere to go.
        observeViewModel();
    }

    private void onShowChanged(Boolean show) {
        setLoadingVisible(show);
    }

    private void onErrorMessage(String error) {
        showMessage(error);
    }

    /**
     * Behaves the same as the cancel button: it tells the host onCancel and closes. listener must
     * already be set.
     */
    private void onConfirmClick(View v) {
        listener.onCancel();
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View v) {
        listener.onCancel();
        dismissAllowingStateLoss();
    }

    /**
     * Only starts the submit. The dialog closes later, when submittedLiveData fires and
     * onOrderSubmitted runs.
     */
    private void onSubmitClick(View v) {
        viewModel.submitOrder();
    }

    /**
     * 选择规格口味
     */
    private void showItemDialog(int position, RecommendProxy proxy) {
        ItemDialog itemDialog = new ItemDialog();
        itemDialog.setItemSize(proxy.getBean().getSizeBean());
        itemDialog.setMultiSize(true);
        itemDialog.setItemId(proxy.getBean().getItemBean().getId());
        itemDialog.setCallback(new SelectFinishedListener() {
            @Override
            public void onSelectFinished(ItemBeanExtend bean) {
                // Copies the count and chosen methods from the selection result into the row's own
                // bean. It then rebuilds the method text before refreshing the row, so the new
                // text is shown.
                proxy.getBean().setCount(bean.getCount());
                proxy.getBean().setSelectedMethodList(bean.getSelectedMethodList());
                viewModel.updateMethodText(proxy);
                adapter.notifyItemChanged(position);
            }
        });
        itemDialog.show(getChildFragmentManager(), "ItemDialog");
    }

    protected void showMessage(String message) {
        showToast(message);
    }

    protected void setLoadingVisible(Boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void onListChanged(List<RecommendProxy> list) {
        updateList(list);
    }

    private void observeViewModel() {
        // The observers are registered before loadRecommendItems starts, so the loaded list is
        // delivered to this dialog.
        viewModel.recommendListLiveData.observe(this, this::onListChanged);
        viewModel.submittedLiveData.observe(this, this::onOrderSubmitted);
        viewModel.loadRecommendItems();
    }

    private void onOrderSubmitted(Boolean submitted) {
        // Runs for any emitted value. The view model only ever sets this LiveData to true.
        listener.onConfirm();
        dismissAllowingStateLoss();
    }

    private void updateList(List<RecommendProxy> list) {
        // The whole list is replaced and all rows are redrawn.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public interface RecommendDialogListener {
        void onConfirm();

        void onCancel();
    }
}
