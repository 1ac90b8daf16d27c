/*
 * Keeps typed, final references to the views of a barcode guide layout, set once by a subclass
 * constructor: a barcode input field, a guide image, title and remark text, a divider, and the
 * binding of an included layout.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BarcodeGuideBaseBinding extends ViewDataBinding  {

    // views
    public final EditText etBarcode;
    public final IncludeItemBaseBinding includedItem;
    public final ImageView ivGuide;
    public final TextView tvRemark;
    public final TextView tvTitle;
    public final View viewDivider;

    protected BarcodeGuideBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etBarcode
        , IncludeItemBaseBinding includedItem
        , ImageView ivGuide
        , TextView tvRemark
        , TextView tvTitle
        , View viewDivider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.etBarcode = etBarcode;
        this.includedItem = includedItem;
        // Links the included binding to this one as its container, so its rebinds are driven
        // through this binding.
        setContainedBinding(this.includedItem);
        this.ivGuide = ivGuide;
        this.tvRemark = tvRemark;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }
}
