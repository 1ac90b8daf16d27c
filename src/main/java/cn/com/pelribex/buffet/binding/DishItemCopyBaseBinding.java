/*
 * Stores one dish row's views (a marquee name, count, price, total and remark) as public final
 * fields set once by a subclass constructor. It declares no variables, so their content is set
 * through the fields, and its members match DishItemBaseBinding's one for one.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.ui.view.MarqueeText;

public abstract class DishItemCopyBaseBinding extends ViewDataBinding  {

    // views
    public final TextView tvCount;
    public final MarqueeText marqueeName;
    public final TextView tvPrice;
    public final TextView tvRemark;
    public final TextView tvTotal;

    protected DishItemCopyBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvCount
        , MarqueeText marqueeName
        , TextView tvPrice
        , TextView tvRemark
        , TextView tvTotal
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvCount = tvCount;
        this.marqueeName = marqueeName;
        this.tvPrice = tvPrice;
        this.tvRemark = tvRemark;
        this.tvTotal = tvTotal;
    }

}
