/*
 * Binds the waiting screen to a WaitViewModel: the model's title and subtitle observables feed the
 * two text views, and its buttonVisibility observable is applied as the subtitle view's
 * visibility. The three observables are watched in local slots 0 to 2, and their changes set bits
 * 0x1, 0x2 and 0x4; setViewModel sets 0x8 and invalidateAll sets 0x10. executeBindings takes the
 * bits under the lock. For each target it re-reads and re-registers the observable only when that
 * target's own bit, 0x8 or 0x10 is set, then writes the text or visibility.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.wait.WaitViewModel;

import com.youth.banner.Banner;

public class WaitBindingImpl extends WaitBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Slots 1 and 2 (titleText and subtitleText) are not in this table, so mapBindings finds them
     * by their binding tags; the table covers slots 3 to 9.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_bk, 3);
        viewsWithIds.put(R.id.lmbanner, 4);
        viewsWithIds.put(R.id.group_test, 5);
        viewsWithIds.put(R.id.btn_test, 6);
        viewsWithIds.put(R.id.btn_stop_arc, 7);
        viewsWithIds.put(R.id.btn_load_from, 8);
        viewsWithIds.put(R.id.btn_market, 9);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public WaitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 for the root RelativeLayout, 1 and 2 for the tagged text views, and 3 to 9
        // from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private WaitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observable: 0 title, 1 subtitle, 2 buttonVisibility, the
        // same ids used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 3
                , (Button) bindings[8]
                , (Button) bindings[9]
                , (Button) bindings[7]
                , (Button) bindings[6]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[3]
                , (Banner) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both text views were located through binding tags, which are cleared now that the views
        // are held in fields.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask used in executeBindings (0x19, 0x1a, 0x1c) includes 0x10, so all three
            // targets are refreshed; this also replaces the initial -1 during construction.
            dirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(WaitViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in every mask too, so a new model, or null, refreshes title, subtitle and
            // visibility together.
            dirtyFlags |= 0x8;
        }
        // property id of viewModel
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> object, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change; any other
        // property id is ignored and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisibility(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WaitViewModel viewModel = this.viewModel;
        String viewModelTitleText = null;
        String viewModelSubtitleText = null;
        // bits 0x1-0x4 mark the observed fields, 0x8 the view model, 0x10 a full rebind
        long dirtyFlagsOrViewModel = dirtyFlags & 0x1f;
        int viewModelButtonVisibility = 0;
        if (dirtyFlagsOrViewModel != 0) {
            // Worked example: a title change alone leaves 0x1. Since 0x1 & 0x19 is 1 while 0x1 &
            // 0x1a and 0x1 & 0x1c are 0, only the title is read and set.
            if ((dirtyFlags & 0x19) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.titleText;
                }
                // Registering on every relevant pass, even with null, moves the slot 0 listener to
                // the current model's observable, or drops it when there is none.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleText = viewModelTitle.get();
                }
            }
        }
        // The subtitle follows bits 0x2, 0x8 and 0x10.
        if ((dirtyFlags & 0x1a) != 0) {
            ObservableField<String> viewModelSubtitle = null;
            {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.subtitleText;
                }
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleText = viewModelSubtitle.get();
                }
            }
        }
        // Visibility follows bits 0x4, 0x8 and 0x10; with no model it stays 0, which is
        // View.VISIBLE.
        if ((dirtyFlags & 0x1c) != 0) {
            ObservableInt viewModelButtonVisibility1 = null;
            {
                if (viewModel != null) {
                    viewModelButtonVisibility1 = viewModel.buttonVisibility;
                }
                updateRegistration(2, viewModelButtonVisibility1);
                if (viewModelButtonVisibility1 != null) {
                    viewModelButtonVisibility = viewModelButtonVisibility1.get();
                }
            }
        }
        // Writes use the same masks as the reads above, so a view is written only when its value
        // was just read; a null text is passed to the adapter as it is.
        if ((dirtyFlags & 0x1a) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleText);
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // Takes the value read from buttonVisibility; the title view's visibility is not
            // bound.
            this.subtitleText.setVisibility(viewModelButtonVisibility);
        }
    }
}
