/*
 * Binds a titled list page, with no observed variables or includes, to ListPageBaseBinding. It
 * keeps no root field of its own: slot 0, the root ConstraintLayout, becomes the base class's
 * titleLayout, so that field is the whole page. The dirty flag only marks a pending first or
 * forced rebind.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class TitleListBinding extends ListPageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includeMap = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Ids fill slots 1 to 8, and the constructor picks views by these numbers. For example,
        // R.id.rv_list's slot 8 becomes itemList.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_back, 1);
        viewIdMap.put(R.id.bg, 2);
        viewIdMap.put(R.id.tv_title, 3);
        viewIdMap.put(R.id.ll_title, 4);
        viewIdMap.put(R.id.tv_title_show, 5);
        viewIdMap.put(R.id.tv_title_name, 6);
        viewIdMap.put(R.id.tv_title_index, 7);
        viewIdMap.put(R.id.rv_list, 8);
    }

    private long dirtyFlags = -1;

    public TitleListBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // Nine slots: slot 0 for the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includeMap, viewIdMap));
    }

    private TitleListBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (Button) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
        );
        // titleLayout holds the root, so this clears the root view's binding tag before setRootTag
        // marks it.
        this.titleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock makes hasPendingBindings() return false once this
        // pass has taken the flag.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
