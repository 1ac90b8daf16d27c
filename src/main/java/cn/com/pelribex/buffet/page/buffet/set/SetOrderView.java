/*
 * Host view contract for showing and hiding a progress indicator.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import cn.com.pelribex.buffet.base.AttachHost;

public interface SetOrderView extends AttachHost {
    void showProgress();

    void hideProgress();
}
