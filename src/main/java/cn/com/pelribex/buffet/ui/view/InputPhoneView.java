/*
 * Phone-number entry view: it inflates a layout with four EditText fields and a custom keyboard,
 * then binds the fields to the keyboard. The keyboard's recordKey callback sends every key to
 * onKeyPressed. onKeyPressed moves focus forward or back and keeps the typed digits in numbers.
 * While numbers holds exactly four entries, every key press reports the list to the listener.
 * setOnNumberFullListener must be called before the fourth digit, because the listener is called
 * without a null check.
 */
package cn.com.pelribex.buffet.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.dalvalio.lib.keyboard.api.KeyboardState;
import com.dalvalio.lib.keyboard.provider.JKeyboardView;

import java.util.ArrayList;
import java.util.List;

public class InputPhoneView extends FrameLayout {

    @BindView(R.id.keyboard)
    JKeyboardView jKeyboard;
    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;

    private OnNumberFullListener listener;
    /**
     * The fields are handed to the keyboard in order, et1 through et4.
     */
    private List<EditText> editTexts;
    /**
     * Digits typed so far, in typing order. Only digits accepted by MoneyUtils.isNumeric are
     * added.
     */
    private List<String> numbers;

    public InputPhoneView(Context context) {
        super(context);
        initViews();
    }

    public InputPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The views are bound against the inflated root before it is added, so et1 to et4 are
        // already set when the list is built below.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_input_phone_number, this, false);
        ButterKnife.bind(this, root);
        addView(root);

        numbers = new ArrayList<>();
        editTexts = new ArrayList<>();
        editTexts.add(et1);
        editTexts.add(et2);
        editTexts.add(et3);
        editTexts.add(et4);

        setupKeyboard();
    }

    private void setupKeyboard() {
        jKeyboard.setXmlResources(new int[]{R.xml.kbd_input_phone_number});
        jKeyboard.bindEditTexts(editTexts, new KeyboardState() {
            @Override
            public void recordKey(String str) {
                onKeyPressed(str);
            }

            @Override
            public int getIndex() {
                return 0;
            }

            @Override
            public boolean isEditTextBound() {
                return true;
            }

            @Override
            public int getMode() {
                return 300;
            }

            @Override
            public int getInputType() {
                return 0;
            }

            @Override
            public int getMaxLength() {
                return 6;
            }

        });
        // Focus starts on the first field.
        jKeyboard.focusEditText(et1);
    }

    private void onKeyPressed(String key) {
        // Delete moves focus back and removes the last digit; when the list is empty, only the
        // focus moves.
        if ("Delete".equals(key)) {
            jKeyboard.focusPrevious();
            if (numbers.size() > 0) {
                numbers.remove(numbers.size() - 1);
            }
        } else {
            // Every other key moves focus forward, but only numeric keys are recorded. A
            // non-numeric key shifts focus without adding a digit.
            jKeyboard.focusNext();
            if (MoneyUtils.isNumeric(key)) {
                numbers.add(key);
            }
        }

        // The check runs after every key. Typing 1, 2, 3, 4 reports [1,2,3,4]. A fifth digit makes
        // the size 5, so there is no call. A Delete back to four entries reports again.
        if (numbers.size() == 4) {
            listener.onNumberFullListener(numbers);
        }
    }

    /**
     * Returns the live list, so later key presses change what callers hold.
     */
    public List<String> getNumbers() {
        return numbers;
    }

    public void setOnNumberFullListener(OnNumberFullListener listener) {
        this.listener = listener;
    }

    public interface OnNumberFullListener {
        void onNumberFullListener(List<String> numbers);
    }
}
