/*
 * Exposes a background image, a scan guide image, the root ConstraintLayout and a content
 * RelativeLayout as public final fields. Because the root is held here, RelativeScanBinding passes
 * slot 0 to this constructor rather than keeping its own copy.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class RelativeImageBaseBinding extends ViewDataBinding {

    public final ImageView background;
    public final ImageView scanGuide;

    public final ConstraintLayout rootLayout;
    public final RelativeLayout contentLayout;

    protected RelativeImageBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView background
            , ImageView scanGuide
            , ConstraintLayout rootLayout
            , RelativeLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.scanGuide = scanGuide;

        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }
}
