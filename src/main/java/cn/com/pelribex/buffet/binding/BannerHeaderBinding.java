/*
 * Holds typed references to a header's image view and Banner view; the subclass constructor sets
 * both once after mapping the layout, so callers reach them without an id lookup.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.Banner;

public abstract class BannerHeaderBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final Banner banner;

  protected BannerHeaderBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, Banner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.banner = banner;
  }
}
