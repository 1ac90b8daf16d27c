/*
 * Typed holder for the start screen's two views. A binding subclass finds them in the layout and
 * passes them in after the base binding is set up.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Views of the start (splash) screen: the splash picture and the loading indicator.
 */
public abstract class StartBinding extends ViewDataBinding {

    public final ImageView splashImage;
    public final ProgressBar loadingView;

    /**
     * Both views are final and assigned once here.
     */
    protected StartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView splashImage, ProgressBar loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.splashImage = splashImage;
        this.loadingView = loadingView;
    }
}
