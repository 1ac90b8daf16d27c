/*
 * Holds the two views a class list layout exposes, an image and a SenseRecyclerView, as final
 * fields. A subclass constructor sets them once and passes them in already cast.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelribex.buffet.ui.view.SenseRecyclerView;

public abstract class ClassListBaseBinding extends ViewDataBinding {

    public final ImageView classImage;
    public final SenseRecyclerView itemList;

    protected ClassListBaseBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final int localFieldId, final ImageView classImage, final SenseRecyclerView itemList) {
        super(bindingComponent, root, localFieldId);
        this.classImage = classImage;
        this.itemList = itemList;
    }
}
