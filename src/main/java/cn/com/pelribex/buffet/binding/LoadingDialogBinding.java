/*
 * Gives a loading dialog direct access to its CircularProgress indicator, its tips text and a
 * plain content view; the subclass constructor sets each once from the mapped layout, so the
 * references never change afterward.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.ui.dialog.CircularProgress;

public abstract class LoadingDialogBinding extends ViewDataBinding {
  public final CircularProgress loadingProgress;

  public final TextView tipsText;

  public final View contentView;

  protected LoadingDialogBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircularProgress loadingProgress, TextView tipsText, View contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.tipsText = tipsText;
    this.contentView = contentView;
  }
}
