/*
 * Holds typed references to the views of a buffet screen layout, plus a protected view-model slot
 * for a concrete subclass to fill. The constructor lets ViewDataBinding set up the root and then
 * only stores the views it is handed, in the order of its parameters.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.buffet.BuffetViewModel;

public abstract class BuffetBaseBinding extends ViewDataBinding {

    // views
    public final View viewDivider;
    public final FrameLayout ticketCheckContainer;
    public final FrameLayout headContainer;
    public final FrameLayout mainContainer;
    public final ConstraintLayout clRoot;
    public final TextView tvTitle;
    // variables
    protected BuffetViewModel viewModel;

    protected BuffetBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, View viewDivider
            , FrameLayout ticketCheckContainer, FrameLayout headContainer, FrameLayout mainContainer, ConstraintLayout clRoot
            , TextView tvTitle) {
        super(bindingComponent, root, localFieldId);
        this.viewDivider = viewDivider;
        this.ticketCheckContainer = ticketCheckContainer;
        this.headContainer = headContainer;
        this.mainContainer = mainContainer;
        this.clRoot = clRoot;
        this.tvTitle = tvTitle;
    }

    /**
     * Declared without a body here, so how viewModel is stored and when the screen rebinds depend
     * entirely on the subclass.
     */
    public abstract void setViewModel(BuffetViewModel viewModel);
}
