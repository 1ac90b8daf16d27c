/*
 * Holds the two RCConstraintLayout panels and two Space views of a layout, set once by a subclass
 * constructor; it has no variables or binding logic.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Space;

import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public abstract class NotMemberBindingBase extends ViewDataBinding {
    public final RCConstraintLayout memberLayout;
    public final RCConstraintLayout notMemberLayout;
    public final Space space1;
    public final Space space2;

    protected NotMemberBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RCConstraintLayout memberLayout, RCConstraintLayout notMemberLayout, Space space1
            , Space space2) {
        super(bindingComponent, root, localFieldCount);
        // In NotMemberBindingImpl these come from slots 1 and 3 for the panels, and slots 2 and 4
        // for the spaces.
        this.memberLayout = memberLayout;
        this.notMemberLayout = notMemberLayout;
        this.space1 = space1;
        this.space2 = space2;
    }
}
