/*
 * Renders a list of coupons and tracks which ones the user has picked, keyed by ticket number.
 * Each row's clickable group stores its adapter position as a tag, and the shared onClick handler
 * reads that tag back to find the coupon, toggles its entry in the selection map, redraws that row
 * and reports the change to a CouponSelectListener. New picks are capped by maxSelect, set through
 * setMaxSelect, and can also be refused by the listener's canSelect. Callers read the outcome
 * through getSelectedCount and getSelectedBeans.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.CouponBinding;
import cn.com.pelribex.buffet.model.bean.response.crm6.CouponBean;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmCouponAdapter extends BindingAdapter<CouponBinding, CouponBean> implements View.OnClickListener {

    /**
     * Maps ticket number to a selected flag. Deselecting removes the key instead of storing false,
     * and coupons that share a ticket number share one flag.
     */
    private Map<String, Boolean> selectedTickets = new HashMap<>();

    @Override
    protected void bindItem(CouponBinding binding, int position, CouponBean item) {
        // Unselectable coupons get disabled views, and onClick ignores clicks on them as well.
        binding.groupCoupon.setEnabled(item.isSelectable());
        binding.priceText.setEnabled(item.isSelectable());
        binding.ruleText.setText(item.getTicketName());
        binding.priceText.setText(MoneyUtils.formatPrice(item.getTicketMoney()));
        binding.dateText.setText(item.getTicketBeginTime() + "-" + item.getTicketEndTime());

        // The position tag is how onClick finds the coupon again, so it is set on every bind to
        // match the row's current position.
        binding.groupCoupon.setTag(position);
        binding.groupCoupon.setOnClickListener(this);
        // Checked for null first because get returns null for a coupon never picked, and unboxing
        // that null would throw.
        if(selectedTickets.get(item.getTicketNo()) != null && selectedTickets.get(item.getTicketNo())) {
            binding.selectIcon.setVisibility(View.VISIBLE);
        } else {
            binding.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_crm6_coupon;
    }

    private CouponSelectListener mCouponSelectListener;

    public void setListener(CouponSelectListener listener) {
        this.mCouponSelectListener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks do nothing, so the selection cannot change until
        // setListener has been called.
        if (mCouponSelectListener != null) {
            int position = (int) view.getTag();
            CouponBean item = items.get(position);
            if (item.isSelectable()) {
                // check selected or not
                Boolean selected = selectedTickets.get(item.getTicketNo());
                // Deselection is never capped or vetoed; only new picks go through maxSelect and
                // canSelect.
                if(selected != null && selected) {
                    // selected, cancel it
                    selectedTickets.remove(item.getTicketNo());
                    refreshItem(position);
                    mCouponSelectListener.onDeselected(item);
                } else {
                    // check if can selected more
                    if (getSelectedCount() < maxSelect) {
                        // ask the listener whether this coupon may be selected
                        if(mCouponSelectListener.canSelect(item)) {
                            // can select
                            selectedTickets.put(item.getTicketNo(), true);
                            refreshItem(position);
                            mCouponSelectListener.onSelected(item);
                        } else {
                            // stop
                            return;
                        }
                    } else {
                        // Reached when the count already equals maxSelect. For example, with
                        // maxSelect 2 and two coupons picked, a third click reports 2 and leaves
                        // it unpicked. maxSelect starts at 0, so without setMaxSelect every new
                        // pick ends here.
                        mCouponSelectListener.onMaxSelected(maxSelect);
                        return;
                    }
                }
            }
        }
    }

    public interface CouponSelectListener {
        void onSelected(CouponBean item);

        void onDeselected(CouponBean item);

        void onMaxSelected(int count);

        boolean canSelect(CouponBean item);
    }

    private int maxSelect;

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Counts the true entries rather than taking the map size, so a key holding false is not
     * counted.
     */
    public int getSelectedCount() {
        int count = 0;
        for(String key : selectedTickets.keySet()) {
            Boolean selected = selectedTickets.get(key);
            if(selected != null && selected) {
                count++;
            }
        }

        return count;
    }

    /**
     * Walks items in list order, so the result follows display order rather than pick order. A
     * picked ticket number that is no longer in items is left out.
     */
    public List<CouponBean> getSelectedBeans() {
        List<CouponBean> selectedBeans = new ArrayList<>();
        for(int i = 0; i < items.size(); i++) {
            Boolean selected = selectedTickets.get(items.get(i).getTicketNo());
            if(selected != null && selected) {
                selectedBeans.add(items.get(i));
            }
        }

        return selectedBeans;
    }
}
