/*
 * Parent that the set order fragment asks to refresh its total and its set list after a submit.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import cn.com.pelribex.buffet.base.AttachHost;

public interface SetOrderHost extends AttachHost {
    void refreshTotal();

    void refreshSetList();
}
