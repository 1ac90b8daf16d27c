/*
 * Host view for payment screens that can close the pay dialog.
 */
package cn.com.pelribex.buffet.page.pay;

import cn.com.pelribex.buffet.base.AttachHost;

public interface PayView extends AttachHost {
    void dismissPayDialog();
}
