/*
 * Finds the views of InputPwdView's inflated layout by id and assigns them to its fields: the
 * hidden EditText, six text and dot image pairs, and the keyboard. unbind sets those same fields
 * back to null and can run only once.
 */
package cn.com.pelribex.buffet.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelribex.buffet.R;

import com.dalvalio.lib.keyboard.provider.JKeyboardView;

public class InputPwdView_ViewBinding implements Unbinder {
  private InputPwdView target;

  public InputPwdView_ViewBinding(InputPwdView target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // Each lookup needs a view with this id and type. The quoted text names the field in the error
    // raised when the view is missing.
    target.etFake = Utils.findRequiredViewAsType(source, R.id.et_fake, "field 'etFake'", EditText.class);
    target.tvPass1 = Utils.findRequiredViewAsType(source, R.id.tv_pass1, "field 'tvPass1'", TextView.class);
    target.imgPass1 = Utils.findRequiredViewAsType(source, R.id.img_pass1, "field 'imgPass1'", ImageView.class);
    target.tvPass2 = Utils.findRequiredViewAsType(source, R.id.tv_pass2, "field 'tvPass2'", TextView.class);
    target.imgPass2 = Utils.findRequiredViewAsType(source, R.id.img_pass2, "field 'imgPass2'", ImageView.class);
    target.tvPass3 = Utils.findRequiredViewAsType(source, R.id.tv_pass3, "field 'tvPass3'", TextView.class);
    target.imgPass3 = Utils.findRequiredViewAsType(source, R.id.img_pass3, "field 'imgPass3'", ImageView.class);
    target.tvPass4 = Utils.findRequiredViewAsType(source, R.id.tv_pass4, "field 'tvPass4'", TextView.class);
    target.imgPass4 = Utils.findRequiredViewAsType(source, R.id.img_pass4, "field 'imgPass4'", ImageView.class);
    target.tvPass5 = Utils.findRequiredViewAsType(source, R.id.tv_pass5, "field 'tvPass5'", TextView.class);
    target.imgPass5 = Utils.findRequiredViewAsType(source, R.id.img_pass5, "field 'imgPass5'", ImageView.class);
    target.tvPass6 = Utils.findRequiredViewAsType(source, R.id.tv_pass6, "field 'tvPass6'", TextView.class);
    target.imgPass6 = Utils.findRequiredViewAsType(source, R.id.img_pass6, "field 'imgPass6'", ImageView.class);
    target.jKeyboard = Utils.findRequiredViewAsType(source, R.id.j_keyboard, "field 'jKeyboard'", JKeyboardView.class);
  }

  @Override
  public void unbind() {
    InputPwdView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // This list mirrors the assignments in the constructor. A field set there but not cleared here
    // stays referenced after unbind.
    target.etFake = null;
    target.tvPass1 = null;
    target.imgPass1 = null;
    target.tvPass2 = null;
    target.imgPass2 = null;
    target.tvPass3 = null;
    target.imgPass3 = null;
    target.tvPass4 = null;
    target.imgPass4 = null;
    target.tvPass5 = null;
    target.imgPass5 = null;
    target.tvPass6 = null;
    target.imgPass6 = null;
    target.jKeyboard = null;
  }
}
