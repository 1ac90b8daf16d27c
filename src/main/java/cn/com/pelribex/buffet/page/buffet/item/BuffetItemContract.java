/*
 * Host contract exposing the item view model and the click listener that the adapter is bound to.
 */
package cn.com.pelribex.buffet.page.buffet.item;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;

public interface BuffetItemContract extends AttachHost {

    ItemViewModel getViewModel();

    /**
     * view & adapter bind logic
     */
    BindingAdapter.OnItemClickListener getClickListener();

}
