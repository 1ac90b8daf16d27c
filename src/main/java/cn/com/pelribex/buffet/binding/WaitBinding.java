/*
 * Declares the views and the view-model variable of the waiting screen. The views are four
 * buttons, a test group layout, an image, a Banner from the com.youth.banner library, and title
 * and subtitle text views. The constructor forwards setup to ViewDataBinding and keeps each view
 * unchanged. setViewModel is abstract, so a subclass decides how the model reaches these views.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.wait.WaitViewModel;

import com.youth.banner.Banner;

public abstract class WaitBinding extends ViewDataBinding {
    public final Button btnLoadFrom;
    public final Button btnMarket;
    public final Button btnStopArc;
    public final Button btnTest;
    public final LinearLayout groupTest;
    public final ImageView imageView;
    public final Banner banner;
    public final TextView titleText;
    public final TextView subtitleText;
    protected WaitViewModel viewModel;

    /**
     * Four Buttons and two TextViews share a type, so a subclass that passes them out of order
     * still compiles but binds the wrong views.
     */
    protected WaitBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnLoadFrom, Button btnMarket, Button btnStopArc, Button btnTest, LinearLayout groupTest, ImageView imageView, Banner banner, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.btnLoadFrom = btnLoadFrom;
        this.btnMarket = btnMarket;
        this.btnStopArc = btnStopArc;
        this.btnTest = btnTest;
        this.groupTest = groupTest;
        this.imageView = imageView;
        this.banner = banner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(WaitViewModel viewModel);
}
