/*
 * Exposes a footer frame, a background image, a scan guide image and the root ConstraintLayout as
 * public final fields, set once by the protected constructor. ScanGuideBinding fills them from
 * slots 2, 1, 3 and 0, in that parameter order.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ScanGuideBaseBinding extends ViewDataBinding {

    public final FrameLayout footer;
    public final ImageView background;
    public final ImageView scanGuide;

    public final ConstraintLayout rootLayout;

    protected ScanGuideBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , FrameLayout footer
            , ImageView background
            , ImageView scanGuide
            , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.background = background;
        this.scanGuide = scanGuide;

        this.rootLayout = rootLayout;
    }
}
