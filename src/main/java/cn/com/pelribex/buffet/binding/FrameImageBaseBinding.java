/*
 * Exposes a footer FrameLayout and a background ImageView as public final fields. The protected
 * constructor takes them footer first, and FrameImageBinding supplies slots 2 and 1.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class FrameImageBaseBinding extends ViewDataBinding {

    public final FrameLayout footer;
    public final ImageView background;

    protected FrameImageBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , FrameLayout footer
            , ImageView background
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.background = background;
    }
}
