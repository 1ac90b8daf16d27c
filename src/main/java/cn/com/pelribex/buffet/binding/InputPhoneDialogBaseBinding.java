/*
 * Holds final references to an input-phone dialog's views: the phone entry view, a close icon, a
 * confirm text, a title and a plain view. It keeps no variables, so a subclass has nothing to
 * observe and only supplies these instances once.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.ui.view.InputPhoneView;

public abstract class InputPhoneDialogBaseBinding extends ViewDataBinding {

    // views
    public final InputPhoneView inputPhone;
    public final ImageView ivClose;
    public final TextView tvConfirm;
    public final TextView tvTitle;
    public final View view;

    protected InputPhoneDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, InputPhoneView inputPhone
            , ImageView ivClose, TextView tvConfirm, TextView tvTitle, View view) {
        super(bindingComponent, root, localFieldId);
        this.inputPhone = inputPhone;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.view = view;
    }
}
