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
 * Holds 57 views of the settings screen as final fields. They are assigned once in the constructor
 * and never replaced, so a subclass must supply every one, already cast, at construction.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {

    public final Button submitButton;
    public final EditText nameEdit;
    public final EditText ipEdit;
    public final FrameLayout frame1;
    public final FrameLayout frame2;
    public final ConstraintLayout constraint1;
    public final ConstraintLayout constraint2;
    public final FrameLayout frame3;
    public final FrameLayout frame4;
    public final ConstraintLayout constraint3;
    public final ConstraintLayout constraint4;
    public final FrameLayout frame5;
    public final FrameLayout frame6;
    public final FrameLayout frame7;
    public final FrameLayout frame8;
    public final ConstraintLayout constraint5;
    public final FrameLayout frame9;
    public final FrameLayout frame10;
    public final LinearLayout linearLayout;
    public final FrameLayout frame11;
    public final FrameLayout frame12;
    public final FrameLayout frame13;
    public final FrameLayout frame14;
    public final FrameLayout frame15;
    public final FrameLayout frame16;
    public final FrameLayout frame17;
    public final FrameLayout frame18;
    public final RadioGroup modeRadioGroup;
    public final RadioButton firstRadioButton;
    public final RadioButton secondRadioButton;
    public final ScrollView settingsScrollView;
    public final Switch switch1;
    public final Switch switch2;
    public final Switch switch3;
    public final Switch switch4;
    public final Switch switch5;
    public final Switch switch6;
    public final Switch switch7;
    public final Switch switch8;
    public final Switch switch9;
    public final Switch switch10;
    public final Switch switch11;
    public final Switch switch12;
    public final Switch switch13;
    public final Switch switch14;
    public final Switch switch15;
    public final Switch switch16;
    public final Switch switch17;
    public final Switch switch18;
    public final Switch switch19;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;

    /**
     * Parameter order interleaves types: frames, then constraint layouts, then frames again. A
     * subclass passing views by index must follow this list rather than group by type. Swapping
     * two FrameLayout or Switch arguments would still compile and bind the wrong view.
     */
    protected SettingsBaseBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final int localFieldId, final Button submitButton, final EditText nameEdit,
            final EditText ipEdit, final FrameLayout frame1, final FrameLayout frame2,
            final ConstraintLayout constraint1, final ConstraintLayout constraint2,
            final FrameLayout frame3, final FrameLayout frame4,
            final ConstraintLayout constraint3, final ConstraintLayout constraint4,
            final FrameLayout frame5, final FrameLayout frame6, final FrameLayout frame7,
            final FrameLayout frame8, final ConstraintLayout constraint5, final FrameLayout frame9,
            final FrameLayout frame10, final LinearLayout linearLayout, final FrameLayout frame11,
            final FrameLayout frame12, final FrameLayout frame13, final FrameLayout frame14,
            final FrameLayout frame15, final FrameLayout frame16, final FrameLayout frame17,
            final FrameLayout frame18, final RadioGroup modeRadioGroup,
            final RadioButton firstRadioButton, final RadioButton secondRadioButton,
            final ScrollView settingsScrollView, final Switch switch1, final Switch switch2,
            final Switch switch3, final Switch switch4, final Switch switch5, final Switch switch6,
            final Switch switch7, final Switch switch8, final Switch switch9,
            final Switch switch10, final Switch switch11, final Switch switch12,
            final Switch switch13, final Switch switch14, final Switch switch15,
            final Switch switch16, final Switch switch17, final Switch switch18,
            final Switch switch19, final TextView text1, final TextView text2, final TextView text3,
            final TextView text4, final TextView text5, final TextView text6,
            final TextView text7) {
        // The int goes unchanged to ViewDataBinding before any field is set.
        super(bindingComponent, root, localFieldId);
        this.submitButton = submitButton;
        this.nameEdit = nameEdit;
        this.ipEdit = ipEdit;
        this.frame1 = frame1;
        this.frame2 = frame2;
        this.constraint1 = constraint1;
        this.constraint2 = constraint2;
        this.frame3 = frame3;
        this.frame4 = frame4;
        this.constraint3 = constraint3;
        this.constraint4 = constraint4;
        this.frame5 = frame5;
        this.frame6 = frame6;
        this.frame7 = frame7;
        this.frame8 = frame8;
        this.constraint5 = constraint5;
        this.frame9 = frame9;
        this.frame10 = frame10;
        this.linearLayout = linearLayout;
        this.frame11 = frame11;
        this.frame12 = frame12;
        this.frame13 = frame13;
        this.frame14 = frame14;
        this.frame15 = frame15;
        this.frame16 = frame16;
        this.frame17 = frame17;
        this.frame18 = frame18;
        // The radio group and its two buttons arrive as separate arguments. The group is not
        // derived from the buttons here, so all three must be passed.
        this.modeRadioGroup = modeRadioGroup;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.settingsScrollView = settingsScrollView;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.switch5 = switch5;
        this.switch6 = switch6;
        this.switch7 = switch7;
        this.switch8 = switch8;
        this.switch9 = switch9;
        this.switch10 = switch10;
        this.switch11 = switch11;
        this.switch12 = switch12;
        this.switch13 = switch13;
        this.switch14 = switch14;
        this.switch15 = switch15;
        this.switch16 = switch16;
        this.switch17 = switch17;
        this.switch18 = switch18;
        this.switch19 = switch19;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
    }
}
