/*
 * Gives settings screen code direct typed access to its switches, radio buttons, edit fields,
 * containers and labels without view lookups. A subclass maps the layout, casts each view and
 * passes them all to the protected constructor in parameter order. The constructor assigns them
 * field by field and adds no behaviour beyond what ViewDataBinding provides.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds 57 views of the settings screen as final fields, named after their view ids. They are assigned once in the constructor
 * and never replaced, so a subclass must supply every one, already cast, at construction.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {

    public final Button btnBack;
    public final EditText etLimitNum;
    public final EditText etPaySuccessInfo;
    /**
     * The group prefix does not tell the type: groupClass, groupPay and groupPrint are
     * FrameLayouts, while groupDefaultSaleType is a ConstraintLayout. Check the declaration before
     * casting.
     */
    public final FrameLayout groupClass;
    public final FrameLayout groupPay;
    public final ConstraintLayout layoutContent;
    /**
     * layoutContent and layoutNormal are ConstraintLayouts, while most other fields with the
     * layout prefix are FrameLayouts.
     */
    public final ConstraintLayout layoutNormal;
    public final FrameLayout groupPrint;
    public final FrameLayout layoutBihe;
    public final ConstraintLayout layoutHaidilao;
    public final ConstraintLayout groupDefaultSaleType;
    public final FrameLayout layoutBuffetAfterPay;
    public final FrameLayout layoutCharge;
    public final FrameLayout layoutClearCache;
    public final FrameLayout layoutKvs;
    public final ConstraintLayout layoutSaleType;
    public final FrameLayout layoutPlaza;
    public final FrameLayout layoutPortrait;
    /**
     * The name gives only the type, not the view's role.
     */
    public final LinearLayout linearLayout;
    public final FrameLayout layoutQueue;
    public final FrameLayout layoutScanCode;
    public final FrameLayout layoutX5;
    /**
     * Despite its name, printImage is a FrameLayout, not an ImageView, so ImageView methods are
     * not available on it.
     */
    public final FrameLayout printImage;
    /**
     * frame15 to frame18 are four FrameLayouts in a row with the same type. They are told apart
     * only by position, so their argument order matters.
     */
    public final FrameLayout frame15;
    public final FrameLayout frame16;
    public final FrameLayout frame17;
    public final FrameLayout frame18;
    /**
     * As a RadioGroup, it lets at most one of its RadioButton children be checked at a time.
     */
    public final RadioGroup radioGroupSaleType;
    public final RadioButton rbOrderin;
    public final RadioButton rbTakeout;
    /**
     * This is the only ScrollView field. A ScrollView hosts at most one direct child.
     */
    public final ScrollView scrollView;
    /**
     * Every field from here through switchSkipConfirm is an android.widget.Switch, so isChecked()
     * and setOnCheckedChangeListener work on each one without a cast.
     */
    public final Switch switchBuffetAfterPay;
    public final Switch switchCharge;
    public final Switch switchEnableAdv;
    public final Switch switchEnableCode;
    public final Switch switchEnablePlaza;
    public final Switch switchEnablePortrait;
    public final Switch switchEnableSaleType;
    public final Switch switchEnableTxX5;
    public final Switch switchHaidilaoMijiang;
    public final Switch switchKvs;
    public final Switch switchLimit;
    public final Switch switchOrderOperate;
    public final Switch switchQueue;
    public final Switch switchRapidSettle;
    public final Switch switchRollback;
    public final Switch switchScanCode;
    public final Switch switchShowClear;
    public final Switch switchShowClearMethod;
    public final Switch switchSkipConfirm;
    /**
     * The TextView fields are the last constructor parameters, in this order. tvLimitPart1 and
     * tvLimitPart2 are adjacent and share a type, so a swap between them goes unnoticed when
     * compiling.
     */
    public final TextView tvBuffetAfterPaySub;
    public final TextView tvBuffetAfterPayTitle;
    public final TextView tvCacheSize;
    public final TextView tvClearCache;
    public final TextView tvLimitPart1;
    public final TextView tvLimitPart2;
    public final TextView tvX5Version;

    /**
     * Parameters follow the field order exactly. Many neighbours share a type, for instance
     * nineteen Switch parameters in a row, so a swapped argument compiles and wires the wrong view
     * to a field.
     */
    protected SettingsBaseBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final int localFieldId, final Button btnBack, final EditText etLimitNum,
            final EditText etPaySuccessInfo, final FrameLayout groupClass, final FrameLayout groupPay,
            final ConstraintLayout layoutContent, final ConstraintLayout layoutNormal,
            final FrameLayout groupPrint, final FrameLayout layoutBihe,
            final ConstraintLayout layoutHaidilao, final ConstraintLayout groupDefaultSaleType,
            final FrameLayout layoutBuffetAfterPay, final FrameLayout layoutCharge, final FrameLayout layoutClearCache,
            final FrameLayout layoutKvs, final ConstraintLayout layoutSaleType, final FrameLayout layoutPlaza,
            final FrameLayout layoutPortrait, final LinearLayout linearLayout, final FrameLayout layoutQueue,
            final FrameLayout layoutScanCode, final FrameLayout layoutX5, final FrameLayout printImage,
            final FrameLayout frame15, final FrameLayout frame16, final FrameLayout frame17,
            final FrameLayout frame18, final RadioGroup radioGroupSaleType,
            final RadioButton rbOrderin, final RadioButton rbTakeout,
            final ScrollView scrollView, final Switch switchBuffetAfterPay, final Switch switchCharge,
            final Switch switchEnableAdv, final Switch switchEnableCode, final Switch switchEnablePlaza, final Switch switchEnablePortrait,
            final Switch switchEnableSaleType, final Switch switchEnableTxX5, final Switch switchHaidilaoMijiang,
            final Switch switchKvs, final Switch switchLimit, final Switch switchOrderOperate,
            final Switch switchQueue, final Switch switchRapidSettle, final Switch switchRollback,
            final Switch switchScanCode, final Switch switchShowClear, final Switch switchShowClearMethod,
            final Switch switchSkipConfirm, final TextView tvBuffetAfterPaySub, final TextView tvBuffetAfterPayTitle, final TextView tvCacheSize,
            final TextView tvClearCache, final TextView tvLimitPart1, final TextView tvLimitPart2,
            final TextView tvX5Version) {
        // localFieldId is the number of observed local fields, and it goes to ViewDataBinding
        // unchanged.
        super(bindingComponent, root, localFieldId);
        this.btnBack = btnBack;
        this.etLimitNum = etLimitNum;
        this.etPaySuccessInfo = etPaySuccessInfo;
        this.groupClass = groupClass;
        this.groupPay = groupPay;
        this.layoutContent = layoutContent;
        this.layoutNormal = layoutNormal;
        this.groupPrint = groupPrint;
        this.layoutBihe = layoutBihe;
        this.layoutHaidilao = layoutHaidilao;
        this.groupDefaultSaleType = groupDefaultSaleType;
        this.layoutBuffetAfterPay = layoutBuffetAfterPay;
        this.layoutCharge = layoutCharge;
        this.layoutClearCache = layoutClearCache;
        this.layoutKvs = layoutKvs;
        this.layoutSaleType = layoutSaleType;
        this.layoutPlaza = layoutPlaza;
        this.layoutPortrait = layoutPortrait;
        this.linearLayout = linearLayout;
        this.layoutQueue = layoutQueue;
        this.layoutScanCode = layoutScanCode;
        this.layoutX5 = layoutX5;
        this.printImage = printImage;
        this.frame15 = frame15;
        this.frame16 = frame16;
        this.frame17 = frame17;
        this.frame18 = frame18;
        this.radioGroupSaleType = radioGroupSaleType;
        this.rbOrderin = rbOrderin;
        this.rbTakeout = rbTakeout;
        this.scrollView = scrollView;
        this.switchBuffetAfterPay = switchBuffetAfterPay;
        this.switchCharge = switchCharge;
        this.switchEnableAdv = switchEnableAdv;
        this.switchEnableCode = switchEnableCode;
        this.switchEnablePlaza = switchEnablePlaza;
        this.switchEnablePortrait = switchEnablePortrait;
        this.switchEnableSaleType = switchEnableSaleType;
        this.switchEnableTxX5 = switchEnableTxX5;
        this.switchHaidilaoMijiang = switchHaidilaoMijiang;
        this.switchKvs = switchKvs;
        this.switchLimit = switchLimit;
        this.switchOrderOperate = switchOrderOperate;
        this.switchQueue = switchQueue;
        this.switchRapidSettle = switchRapidSettle;
        this.switchRollback = switchRollback;
        this.switchScanCode = switchScanCode;
        this.switchShowClear = switchShowClear;
        this.switchShowClearMethod = switchShowClearMethod;
        this.switchSkipConfirm = switchSkipConfirm;
        this.tvBuffetAfterPaySub = tvBuffetAfterPaySub;
        this.tvBuffetAfterPayTitle = tvBuffetAfterPayTitle;
        this.tvCacheSize = tvCacheSize;
        this.tvClearCache = tvClearCache;
        this.tvLimitPart1 = tvLimitPart1;
        this.tvLimitPart2 = tvLimitPart2;
        this.tvX5Version = tvX5Version;
    }
}
