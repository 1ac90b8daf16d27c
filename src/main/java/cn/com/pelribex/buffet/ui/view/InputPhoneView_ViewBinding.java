/*
 * Finds InputPhoneView's keyboard and its four EditText fields by id in the inflated layout and
 * assigns them to its fields. The lookup fails if a required view is missing or has the wrong
 * type. unbind clears the same fields.
 */
package cn.com.pelribex.buffet.ui.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelribex.buffet.R;

import com.dalvalio.lib.keyboard.provider.JKeyboardView;

public class InputPhoneView_ViewBinding implements Unbinder {
  private InputPhoneView target;

  public InputPhoneView_ViewBinding(InputPhoneView target, View source) {
    this.target = target;

    target.jKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'jKeyboard'", JKeyboardView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
  }

  @Override
  public void unbind() {
    InputPhoneView target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jKeyboard = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
  }
}
