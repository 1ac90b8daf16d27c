/*
 * Holds an image, two texts and a plain view for a dialog layout as public final fields.
 * Subclasses pass them in the constructor order imageView, subtitleText, titleText, dividerView;
 * since both TextViews share a type, swapping them compiles but binds the wrong view.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class WarnUseDialogBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final View dividerView;

  protected WarnUseDialogBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextView subtitleText, TextView titleText,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }
}
