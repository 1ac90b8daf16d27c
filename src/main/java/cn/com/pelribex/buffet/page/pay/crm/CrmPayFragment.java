/*
 * Runs the member-card payment screen. It restores the card from its arguments and gives the
 * fragment-scoped Crm6ViewModel three things: the activity-scoped PayViewModel, the host's order
 * and the card. Then it asks that model to refresh the member price. Results come back through
 * LiveData: score selection, coupon list, maximum coupon count, order result and a finish flag.
 * Clicks, the score toggle, a completed password and coupon choices flow the other way, into the
 * view model or host.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.CrmPayFragmentBinding;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.CouponBean;
import cn.com.pelribex.buffet.model.utils.ClickUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.pay.PayViewModel;

import com.google.gson.Gson;

import java.util.List;

public class CrmPayFragment extends BaseCrmPayFragment implements View.OnClickListener {

    /**
     * Serialises the card to JSON under key_card; loadData reads the same key and parses it back
     * into a CardDetailBean with Gson, so the key and type must change together.
     */
    public static CrmPayFragment newInstance(CardDetailBean cardDetailBean) {
        Bundle args = new Bundle();
        args.putString("key_card", new Gson().toJson(cardDetailBean));
        CrmPayFragment fragment = new CrmPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CrmCouponAdapter couponAdapter;
    private PayViewModel payViewModel;

    @Override
    protected BaseViewModel createViewModel() {
        return getCrm6ViewModel();
    }

    /**
     * ViewModelProviders.of(this) scopes this view model to the fragment, so it outlives
     * configuration changes but is not shared; the PayViewModel in loadData is activity-scoped
     * instead.
     */
    protected Crm6ViewModel getCrm6ViewModel() {
        ViewModelProvider provider = ViewModelProviders.of(this);
        return provider.get(Crm6ViewModel.class);
    }

    @Override
    protected View getClickTarget(View root) {
        return root.findViewById(R.id.ll_back);
    }

    @Override
    protected void loadData() {
        // Activity scope means every fragment of the same activity that asks this way gets this
        // one PayViewModel; it is handed to the Crm6ViewModel before any request starts.
        payViewModel = ViewModelProviders.of(getActivity()).get(PayViewModel.class);
        ((Crm6ViewModel) viewModel).setPayViewModel(payViewModel);

        ((CrmPayFragmentBinding) binding).groupMember.setOnClickListener(this);
        ((CrmPayFragmentBinding) binding).groupAlipay.setOnClickListener(this);
        ((CrmPayFragmentBinding) binding).groupWechat.setOnClickListener(this);
        ((CrmPayFragmentBinding) binding).groupScore.setOnClickListener(this);


        CardDetailBean cardDetailBean = new Gson().fromJson(getArguments().getString("key_card"), CardDetailBean.class);
        ((CrmPayFragmentBinding) binding).cardNoText.setText("卡号：" + cardDetailBean.getCardNo());

        updateReceivePrice();
        ((CrmPayFragmentBinding) binding).pwdInput.setOnPwdInputListener(pwd -> onToastMessage(pwd));

        // Loading is shown before the first member-price request, and the host's current order is
        // passed to the view model ahead of it.
        showLoading();
        ((Crm6ViewModel) viewModel).setAddOrderResponse(host.getOrderResponse());

        // Observers are attached before setCardDetail and refreshMemberPrice, so the results of
        // this first request reach the view.
        observeViewModel();
        ((Crm6ViewModel) viewModel).setCardDetail(cardDetailBean);
        ((Crm6ViewModel) viewModel).refreshMemberPrice(false);
    }

    /**
     * Called with a completed password: stores it on the activity-scoped PayViewModel, clears the
     * input for the next entry, then has the view model query the card with it.
     */
    private void onToastMessage(String pwd) {
        ViewModelProviders.of(getActivity())
                .get(PayViewModel.class)
                .setPassword(pwd);
        ((CrmPayFragmentBinding) binding).pwdInput.clear();
        ((Crm6ViewModel) viewModel).queryCardWithPassword(pwd);
    }

    private void setScoreSelected(Boolean useScoreFlag) {
        ((CrmPayFragmentBinding) binding).scoreView.setSelected(useScoreFlag);
    }

    /**
     * The fragment is the lifecycle owner, so these callbacks arrive only while it is started and
     * stop once it is destroyed.
     */
    private void observeViewModel() {
        ((Crm6ViewModel) viewModel).useScoreFlag.observe(this, useScoreFlag -> setScoreSelected(useScoreFlag));

        ((Crm6ViewModel) viewModel).couponList.observe(this, couponList -> dispatchCoupons(couponList));
        ((Crm6ViewModel) viewModel).maxCouponCount.observe(this, maxCouponCount -> updateCouponCount(maxCouponCount));
        ((Crm6ViewModel) viewModel).orderResult.observe(this, orderResponse -> saveOrderResponse(orderResponse));

        ((Crm6ViewModel) viewModel).finishFlag.observe(this, finishFlag -> onLoadingChanged(finishFlag));
    }

    private void dispatchCoupons(List couponList) {
        showCoupons(couponList);
    }

    /**
     * The adapter's item count is the number of coupons offered. Example: 5 coupons with a maximum
     * of 2 shows 5 available and at most 2 usable this time; a maximum of 5 or more shows only the
     * available count. The adapter must already exist, and showCoupons creates it on the first
     * non-empty list.
     */
    private void updateCouponCount(Integer maxCouponCount) {
        //动态修改最大选择张数
        couponAdapter.setMaxSelect(maxCouponCount);

        if (maxCouponCount < couponAdapter.getItemCount()) {
            ((CrmPayFragmentBinding) binding).couponHintText.setText(
                    "电子券可用张数" + couponAdapter.getItemCount() + "张，本次最多使用" + maxCouponCount + "张");
        } else {
            ((CrmPayFragmentBinding) binding).couponHintText.setText("电子券可用张数" + couponAdapter.getItemCount() + "张");
        }
    }

    private void saveOrderResponse(AddOrderResponse orderResponse) {
        host.showAddOrderResult(orderResponse);
    }

    /**
     * The flag's value is not read; any emission makes the host reload its order.
     */
    private void onLoadingChanged(Boolean finishFlag) {
        host.refreshOrder();
    }

    private void updateReceivePrice() {
        ((CrmPayFragmentBinding) binding).receivePriceText.setText(MoneyUtils.formatMoney(host.getOrderResponse().getReceivePrice()));
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil reports a rapid click for a 1000 ms window the click is dropped and
        // nothing below runs.
        if (ClickUtil.isRapidClick(1000)) {
            return;
        }

        switch (v.getId()) {
            case R.id.group_member:
                onMemberClick();
                break;
            case R.id.group_alipay: // 支付宝
                onAlipayClick();
                break;
            case R.id.group_wechat: // 微信
                onWechatClick();
                break;
            case R.id.group_score: // 积分
                // Asks for a new member price with the opposite of the current selection;
                // scoreView itself only changes later, when useScoreFlag is posted back. Example:
                // a selected score view sends buildMemberPriceRequest(false).
                if (((CrmPayFragmentBinding) binding).scoreView.isSelected()) {
                    ((Crm6ViewModel) viewModel).buildMemberPriceRequest(false);
                } else {
                    ((Crm6ViewModel) viewModel).buildMemberPriceRequest(true);
                }
                break;
        }
    }

    /**
     * A null or empty list hides the coupon area. The first non-empty list sets up the layout
     * manager, spacing and adapter once; later lists reuse the adapter and only swap its items, so
     * the spacing decoration is never added twice.
     */
    private void showCoupons(List<CouponBean> couponList) {
        if (couponList == null || couponList.size() == 0) {
            ((CrmPayFragmentBinding) binding).couponLayout.setVisibility(View.GONE);
        } else {
            ((CrmPayFragmentBinding) binding).couponLayout.setVisibility(View.VISIBLE);

            if (couponAdapter == null) {
                setupCouponList();

                couponAdapter = new CrmCouponAdapter();
                couponAdapter.setItems(couponList);
                couponAdapter.setListener(new CrmCouponAdapter.CouponSelectListener() {
                    @Override
                    public void onMaxSelected(int max) {
                        ToastUtil.showLongToast("最多可选" + max + "张券");
                    }

                    @Override
                    public void onSelected(CouponBean couponBean) {
                        ((Crm6ViewModel) viewModel).onCouponSelected(couponBean);
                    }

                    @Override
                    public void onDeselected(CouponBean couponBean) {
                        ((Crm6ViewModel) viewModel).onCouponDeselected(couponBean);
                    }

                    // Selection is refused in two cases: nothing is left to pay (with a toast), or
                    // the view model rejects this coupon given the ones already selected.
                    @Override
                    public boolean canSelect(CouponBean couponBean) {
                        // 已无需再支付
                        if (!((Crm6ViewModel) viewModel).hasPayableMoney()) {
                            ToastUtil.showLongToast("支付金额已足够");
                            return false;
                        }

                        if (!((Crm6ViewModel) viewModel).canUseCoupon(couponBean, couponAdapter.getSelectedBeans())) {
                            return false;
                        }


                        return true;
                    }
                });
                ((CrmPayFragmentBinding) binding).couponRecycler.setAdapter(couponAdapter);
            } else {
                couponAdapter.setItems(couponList);
                couponAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Coupons scroll horizontally; the decoration adds a common_margin_10 left gap to every item
     * except the one at adapter position 0, so gaps appear only between coupons.
     */
    private void setupCouponList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((CrmPayFragmentBinding) binding).couponRecycler.setLayoutManager(layoutManager);
        ((CrmPayFragmentBinding) binding).couponRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.common_margin_10);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm_pay;
    }


}
