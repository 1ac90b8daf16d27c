/*
 * Tracks which charge rule the user has picked in a list and exposes it to callers. A click stores
 * the new position and refreshes the new and old rows. Each row's selected look is then recomputed
 * from the stored index when it is bound.
 */
package cn.com.pelribex.buffet.page.charge;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.ChargeItemBinding;

public class ChargeRuleAdapter extends BindingAdapter<ChargeItemBinding, ChargeRuleItem> {
    /**
     * -1 means nothing is selected yet.
     */
    private int selectedIndex = -1;
    /**
     * Returns null when nothing is selected or the stored index is outside the list, because the
     * lookup's exception is caught.
     */
    public ChargeRuleItem getSelectedRule() {
        try {
            return items.get(selectedIndex);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void bindItem(ChargeItemBinding binding, int position, ChargeRuleItem item) {
        binding.setItem ( item );
        // Only the row whose position equals the stored index is shown as selected.
        binding.textView.setSelected(position == selectedIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_charge_rule;
    }

    @Override
    protected void dispatchItemClick(View view, int position) {
        // Clicking the row that is already selected changes nothing, so a choice can be moved but
        // never cleared.
        if (position != selectedIndex) {
            int tmp = selectedIndex;
            selectedIndex = position;
            // Both rows are refreshed so bindItem redraws them: the new row as selected and the
            // old one as unselected.
            refreshItem(selectedIndex);
            if (tmp != -1) {
                refreshItem(tmp);
            }
        }
    }
}
