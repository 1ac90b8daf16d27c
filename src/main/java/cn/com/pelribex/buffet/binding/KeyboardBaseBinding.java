/*
 * Exposes the barcode keyboard screen's views as public final fields: two images, two text inputs,
 * a JKeyboardView and an OK label. The protected constructor sets each field once.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.lib.keyboard.provider.JKeyboardView;

public abstract class KeyboardBaseBinding extends ViewDataBinding {

    public final ImageView discernCodeImage;
    public final EditText barcodeInput;
    public final EditText inputField;
    public final ImageView background;
    public final JKeyboardView keyboard;
    public final TextView okText;

    /**
     * Parameters are positional and several share a type. BarcodeKeyboardBinding must pass slots
     * 7, 3, 5, 4, 6 and 8 in this order, or fields point at the wrong views.
     */
    protected KeyboardBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView discernCodeImage
            , EditText barcodeInput
            , EditText inputField
            , ImageView background
            , JKeyboardView keyboard
            , TextView okText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discernCodeImage = discernCodeImage;
        this.barcodeInput = barcodeInput;
        this.inputField = inputField;
        this.background = background;
        this.keyboard = keyboard;
        this.okText = okText;
    }
}
