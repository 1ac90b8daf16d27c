/*
 * Holds final references to a list dialog's views (close icon, RecyclerView, cancel and OK texts,
 * title and a plain view) passed in by a subclass. It declares no bound variables, so the class is
 * only a typed handle with no rebind logic of its own.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ListDialogBaseBinding extends ViewDataBinding {

    // views
    public final ImageView ivClose;
    public final RecyclerView rvList;
    public final TextView tvCancel;
    public final TextView tvOk;
    public final TextView tvTitle;
    public final View view;

    protected ListDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, ImageView ivClose
            , RecyclerView rvList, TextView tvCancel, TextView tvOk, TextView tvTitle
            , View view) {
        super(bindingComponent, root, localFieldId);
        this.ivClose = ivClose;
        this.rvList = rvList;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
        this.view = view;
    }
}
