/*
 * Binds a connection settings layout, with no observed variables or includes, to
 * ConnectSettingBaseBinding. The public constructor maps 20 slots. The private one casts slots
 * into the base class, keeps the RelativeLayout root and a LinearLayout itself, clears binding
 * tags and forces a first rebind. Its only state is a dirty flag that marks a pending first or
 * forced rebind until executeBindings() clears it.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class SystemSettingBinding extends ConnectSettingBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includeMap = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Only ids without binding tags are listed here. Slots 0 to 4 hold the tagged views: the
        // root, the LinearLayout at slot 1 and the three connect containers.
        viewIdMap = new SparseIntArray();
        // Ids reach base fields through slot numbers, not names. tv_connect_name's slot 5 becomes
        // connectNameEdit, and tv_choice_pos's slot 11 becomes connectNameText.
        viewIdMap.put(R.id.tv_connect_name, 5);
        viewIdMap.put(R.id.tv_connect_ip, 6);
        viewIdMap.put(R.id.tv_connect_port, 7);
        viewIdMap.put(R.id.tv_test_connect, 8);
        viewIdMap.put(R.id.tv_crm6_systype, 9);
        viewIdMap.put(R.id.tv_crm7_shop_id, 10);
        viewIdMap.put(R.id.tv_choice_pos, 11);
        viewIdMap.put(R.id.sp_device, 12);
        viewIdMap.put(R.id.fl_system_setting, 13);
        viewIdMap.put(R.id.fl_other, 14);
        viewIdMap.put(R.id.fl_check_update, 15);
        viewIdMap.put(R.id.et_feed_info, 16);
        viewIdMap.put(R.id.tv_upload_log, 17);
        viewIdMap.put(R.id.btn_to_program, 18);
        viewIdMap.put(R.id.tv_notes, 19);
    }

    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private final LinearLayout otherRootLayout;

    public SystemSettingBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // Twenty slots: 0 to 4 for tagged views and 5 to 19 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includeMap, viewIdMap));
    }

    private SystemSettingBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has only a default case.
        super(bindingComponent, root, 0
                , (Button) bindings[18]
                , (EditText) bindings[16]
                , (FrameLayout) bindings[15]
                , (FrameLayout) bindings[14]
                , (FrameLayout) bindings[13]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (FrameLayout) bindings[4]
                , (Spinner) bindings[12]
                , (TextView) bindings[11]
                , (EditText) bindings[6]
                , (TextView) bindings[5]
                , (EditText) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[19]
                , (TextView) bindings[8]
                , (TextView) bindings[17]
        );
        // These three containers are tagged in the layout, so their binding tags are cleared after
        // mapping, as the root's and slot 1's are below.
        this.connectNameLayout.setTag(null);
        this.connectIpLayout.setTag(null);
        this.connectPortLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otherRootLayout = (LinearLayout) bindings[1];
        this.otherRootLayout.setTag(null);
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
