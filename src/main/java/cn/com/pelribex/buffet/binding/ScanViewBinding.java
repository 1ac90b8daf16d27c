/*
 * Exposes the views of a scan screen as final public fields, including a ZBarView scanner view
 * from the bingoogolapple qrcode library. A subclass constructor fills them once with views
 * already cast.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

public abstract class ScanViewBinding extends ViewDataBinding {

    public final ImageView scanImage;
    public final LinearLayout scanLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ZBarView scanView;

    /**
     * titleText and subtitleText are adjacent TextView parameters, so passing them in the wrong
     * order still compiles and shows text in the wrong place.
     */
    protected ScanViewBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final int localFieldId, final ImageView scanImage, final LinearLayout scanLayout,
            final TextView titleText, final TextView subtitleText, final ZBarView scanView) {
        super(bindingComponent, root, localFieldId);
        this.scanImage = scanImage;
        this.scanLayout = scanLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scanView = scanView;
    }
}
