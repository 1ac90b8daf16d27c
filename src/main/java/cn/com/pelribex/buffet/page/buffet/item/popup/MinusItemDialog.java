/*
 * A non-cancelable, centered dialog that lists order lines with plus and minus controls. Each
 * press is sent to MinusViewModel. The view model then asks the dialog to redraw one row through
 * pos, or to drop one line through opp. setItems must be called before the view is built, because
 * initView passes the list to the adapter.
 */
package cn.com.pelribex.buffet.page.buffet.item.popup;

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
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.binding.ListDialogBaseBinding;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;

import java.util.List;

public class MinusItemDialog extends BaseDialogFragment<ListDialogBaseBinding> {
    private MinusItemAdapter adapter;
    private List<NormalOrderBean> items;

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.AnimPopupItem;
        // The dialog height is fixed from a dimension resource, and the width follows from the
        // screen width.
        setDialogHeight(getResources().getDimensionPixelSize(R.dimen.dialog_recommend_height));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    private void setDialogHeight(int dimensionPixelOffset) {
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Example: on a 1080-pixel screen with a 32-pixel margin, the width is 1080 - 64 = 1016.
        wlp.width = ScreenUtils.getScreenWidth(getContext())
                - getResources().getDimensionPixelSize(
                R.dimen.common_margin_16) * 2;
        wlp.height = dimensionPixelOffset;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener gets the dialog here as well as through the dialog's own dismiss listener
        // set in initView.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
    }

    private DialogInterface.OnDismissListener dismissListener;

    private MinusViewModel viewModel;

    public void setOnDismissListener2(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void initView(View view) {
        // Outside touches and back presses do not close the dialog, so the close icon is the only
        // way out.
        setCancelable(false);
        getDialog().setOnDismissListener(dismissListener);
        viewModel = ViewModelProviders.of(this).get(MinusViewModel.class);

        this.binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Item animations are turned off, so row updates from notifyItemChanged redraw without
        // animation.
        this.binding.rvList.setItemAnimator(null);

        setupAdapter();

        this.binding.ivClose.setOnClickListener(v -> {
            onCancelClick(v);
        });

        viewModel.pos.observe(this, integer -> {
            updateCount(integer);
        });


        viewModel.opp.observe(this, orderBean -> {
            removeItem(orderBean);
        });
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void updateCount(Integer integer) {
        adapter.notifyItemChanged(integer);
    }


    /**
     * The removal changes the same list passed to setItems, so the caller's list loses the line as
     * well.
     */
    private void removeItem(NormalOrderBean orderBean) {
        items.remove(orderBean);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<NormalOrderBean> items) {
        this.items = items;
    }

    /**
     * Sets the rows on a new or existing adapter and wires the row buttons to the view model with
     * the row position and its order line.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new MinusItemAdapter();
            // 设置数据
            adapter.setItems(items);
            binding.rvList.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        adapter.setListener(new MinusItemAdapter.QuantityListener() {
            @Override
            public void onIncrease(int position, NormalOrderBean orderBean) {
                viewModel.increase(position, orderBean);
            }

            @Override
            public void onDecrease(int position, NormalOrderBean orderBean) {
                viewModel.decrease(position, orderBean);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_minus_item;
    }
}
