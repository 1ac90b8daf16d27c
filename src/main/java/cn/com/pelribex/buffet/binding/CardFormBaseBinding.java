/*
 * Holds public references to the card form's views so callers reach them without lookups: a load
 * button, three text inputs, a type radio group with its two buttons, labels, a scroll view and
 * layout containers. Each field is final and is set once by the protected constructor. A concrete
 * binding calls that constructor with views cast from its mapped array.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class CardFormBaseBinding extends ViewDataBinding {

    public final Button loadButton;
    public final ConstraintLayout mainLayout;
    public final EditText cardNumberInput;
    public final EditText moneyInput;
    public final EditText urlInput;
    public final ImageView background;
    /**
     * CardFormBinding supplies the layout root, slot 0, for this field.
     */
    public final FrameLayout rootFrame;
    public final RadioButton newTypeButton;
    public final RadioButton oldTypeButton;
    public final RadioGroup typeGroup;
    public final RelativeLayout contentLayout;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView cardNumberLabel;
    public final TextView moneyLabel;
    public final TextView setDataLabel;
    public final TextView setPriceLabel;

    /**
     * Arguments are positional, and several share a type: three EditTexts, two RadioButtons and
     * five TextViews. Passing them in a different order still compiles but points fields at the
     * wrong views. _localFieldCount is how many observable fields the binding tracks;
     * CardFormBinding passes 0.
     */
    protected CardFormBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Button loadButton
            , ConstraintLayout mainLayout
            , EditText cardNumberInput
            , EditText moneyInput
            , EditText urlInput
            , ImageView background
            , FrameLayout rootFrame
            , RadioButton newTypeButton
            , RadioButton oldTypeButton
            , RadioGroup typeGroup
            , RelativeLayout contentLayout
            , ScrollView scrollView
            , TextView titleText
            , TextView cardNumberLabel
            , TextView moneyLabel
            , TextView setDataLabel
            , TextView setPriceLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadButton = loadButton;
        this.mainLayout = mainLayout;
        this.cardNumberInput = cardNumberInput;
        this.moneyInput = moneyInput;
        this.urlInput = urlInput;
        this.background = background;
        this.rootFrame = rootFrame;
        this.newTypeButton = newTypeButton;
        this.oldTypeButton = oldTypeButton;
        this.typeGroup = typeGroup;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.cardNumberLabel = cardNumberLabel;
        this.moneyLabel = moneyLabel;
        this.setDataLabel = setDataLabel;
        this.setPriceLabel = setPriceLabel;
    }
}
