/*
 * Adapts LanguageSet items for the BindingAdapter base: each row inflates adapter_btn_language and
 * shows the item's display name in the binding's textView.
 */
package cn.com.pelribex.buffet.page.wait;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.SingleTextBinding;
import cn.com.pelribex.buffet.model.bean.data.LanguageSet;

public class LanguageAdapter extends BindingAdapter<SingleTextBinding, LanguageSet> {


    @Override
    protected void bindItem(SingleTextBinding binding, int position, LanguageSet item) {
        binding.textView.setText(item.getDisplayName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_btn_language;
    }
}
