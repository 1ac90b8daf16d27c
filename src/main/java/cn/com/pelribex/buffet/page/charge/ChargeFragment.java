/*
 * Shows recharge amounts in a three-column grid, lets the user pick one, and starts payment with
 * one of two pay-type buttons. It keeps two view models: its own ChargeViewMode loads the rules,
 * balance and card data, while the activity-shared ChargeMainViewModel receives charge results and
 * confirm actions. On setup the fragment reads the card number and minimum fee from its arguments,
 * sets the balance and starts reading the card. The rule grid fills whenever the rules LiveData
 * emits.
 */
package cn.com.pelribex.buffet.page.charge;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.ChargeBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;

import java.util.List;

public class ChargeFragment extends AbsChargeFragment {

    private ChargeRuleAdapter rulesAdapter;

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewMode();
    }

    /**
     * The argument keys "card_no" and "min_fee" must match those read at the end of initView.
     */
    public static ChargeFragment newInstance(String cardNo, double minFee) {
        ChargeFragment chargeFragment = new ChargeFragment();
        Bundle args = new Bundle();
        args.putString("card_no", cardNo);
        args.putDouble("min_fee", minFee);
        chargeFragment.setArguments(args);
        return chargeFragment;
    }

    /**
     * Scoped to this fragment, so the model is separate from the activity-scoped
     * ChargeMainViewModel that the base class supplies.
     */
    protected ChargeViewMode obtainViewMode() {
        return ViewModelProviders.of(this).get(ChargeViewMode.class);
    }
    @Override
    protected void initView(View rootView) {
        // Must run first, because it sets the shared view model that onChargeResult and
        // submitCharge use.
        super.initView(rootView);
        ((ChargeBaseBinding) binding).setViewModel((ChargeViewMode) viewModel);
        ((ChargeBaseBinding) binding).confirmLayout.btnConfirm.setOnClickListener(this::onConfirmClick);
        ((ChargeBaseBinding) binding).btnPayTypeFour.setOnClickListener(this::onPayTypeFourClick);
        ((ChargeBaseBinding) binding).btnPayTypeThree.setOnClickListener(this::onPayTypeThreeClick);
        ((ChargeBaseBinding) binding).rvRules.setLayoutManager(new GridLayoutManager(getContext(),3));
        ((ChargeBaseBinding) binding).rvRules.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin = getResources().getDimensionPixelSize(R.dimen.charge_rule_margin);
                int itemPosition = parent.getChildLayoutPosition(view);
                int column = itemPosition % 3;
                if (column == 0) {  // 第一列，左边距为 0
                    outRect.left = 0;
                    outRect.right = margin / 2;
                } else if (column == 2) {  // 第三列，右边距为 0
                    outRect.left = margin / 2;
                    outRect.right = 0;
                } else {  // 第二列，左右都有边距
                    outRect.left = margin / 2;
                    outRect.right = margin / 2;
                }
                // 上边距（非第一行才有）
                int row = itemPosition / 3;
                if (row > 0) {
                    outRect.top = margin;
                } else {
                    outRect.top = 0;
                }
            }
        });
        ((ChargeViewMode) viewModel).chargeRules.observe(this, this::onRulesLoaded);
        ((ChargeViewMode) viewModel).chargeStateLive.observe(this,this::onChargeResult);
        ((ChargeViewMode) viewModel).errorOccurred.observe(this,this::onLoadingChanged);

        ((ChargeViewMode)viewModel).setBalance(getArguments().getDouble("min_fee"));
        ((ChargeViewMode)viewModel).readCard2(getArguments().getString("card_no"));


    }
    
    private void onConfirmClick(View view) {
        submitCharge();
    }

    private void onPayTypeFourClick(View view){
        startPay(4);
    }
    private void onPayTypeThreeClick(View view){
        startPay(3);
    }
    private void onRulesLoaded(List rules) {
        showRules(rules);
    }
    /**
     * Hands the result up to the activity-scoped model, where the activity reacts to it.
     */
    private void onChargeResult(ChargeState data){
        getChargeViewModel().setChargeItem(data);
    }

    private void onLoadingChanged(Boolean isLoading){
        submitCharge();
    }
    
    /**
     * Both the confirm button and the errorOccurred event end here, delegating the check to the
     * shared model.
     */
    private void submitCharge() {
        getChargeViewModel().checkCodeRequired();
    }
    private void startPay(int payType) {
        // Before rules load rulesAdapter (created in showRules) is null, so no amount is selected.
        // payType is 3 or 4, depending on the button.
        ChargeRuleItem selectedItem = rulesAdapter == null ? null : rulesAdapter.getSelectedRule();
        if (selectedItem == null) {
            showToast("请选择充值金额");
            return;
        }
        ((ChargeViewMode)viewModel).submitCharge(payType,selectedItem.getRule());
    }
    
    
    /**
     * The first call creates and attaches the adapter; later calls replace its items and refresh
     * the whole grid.
     */
    private void showRules(List<ChargeRuleItem> rules) {
        if (rulesAdapter == null) {
            rulesAdapter = new ChargeRuleAdapter();
            rulesAdapter.setItems(rules);
            ((ChargeBaseBinding) binding).rvRules.setAdapter(rulesAdapter);
        } else {
            rulesAdapter.setItems(rules);
            rulesAdapter.notifyDataSetChanged();
        }
    }



    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charge;
    }
}
