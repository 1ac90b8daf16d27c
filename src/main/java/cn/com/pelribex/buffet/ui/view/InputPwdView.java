/*
 * Six-character password entry view: a custom keyboard is bound to a hidden EditText, and its key
 * callback builds the password in pwdChars. Each change updates the six dot images so the number
 * shown matches the characters typed. When the sixth character arrives, the joined password goes
 * to the listener 200 ms later. clear empties the input and hides the view.
 */
package cn.com.pelribex.buffet.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelribex.buffet.R;

import com.dalvalio.lib.keyboard.api.KeyboardState;
import com.dalvalio.lib.keyboard.provider.JKeyboardView;

import java.util.ArrayList;
import java.util.List;

public class InputPwdView extends FrameLayout {

    /**
     * The only editor bound to the keyboard. The password is built from pwdChars, not read from
     * this field.
     */
    @BindView(R.id.et_fake)
    EditText etFake;
    @BindView(R.id.tv_pass1)
    TextView tvPass1;
    @BindView(R.id.img_pass1)
    ImageView imgPass1;
    @BindView(R.id.tv_pass2)
    TextView tvPass2;
    @BindView(R.id.img_pass2)
    ImageView imgPass2;
    @BindView(R.id.tv_pass3)
    TextView tvPass3;
    @BindView(R.id.img_pass3)
    ImageView imgPass3;
    @BindView(R.id.tv_pass4)
    TextView tvPass4;
    @BindView(R.id.img_pass4)
    ImageView imgPass4;
    @BindView(R.id.tv_pass5)
    TextView tvPass5;
    @BindView(R.id.img_pass5)
    ImageView imgPass5;
    @BindView(R.id.tv_pass6)
    TextView tvPass6;
    @BindView(R.id.img_pass6)
    ImageView imgPass6;
    @BindView(R.id.j_keyboard)
    JKeyboardView jKeyboard;

    private OnPwdInputListener listener;
    /**
     * Dot at index i is visible when more than i characters have been typed.
     */
    private ImageView[] dots;
    /**
     * Typed characters in order, holding at most six.
     */
    private List<Character> pwdChars;

    public InputPwdView(Context context) {
        super(context);
        initViews();
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_input_crm_pwd, this, false);
        ButterKnife.bind(this, root);
        addView(root);

        //拦截点击，不向下层传递
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dots = new ImageView[6];
        dots[0] = imgPass1;
        dots[1] = imgPass2;
        dots[2] = imgPass3;
        dots[3] = imgPass4;
        dots[4] = imgPass5;
        dots[5] = imgPass6;

        pwdChars = new ArrayList<>();
        setupKeyboard();
    }

    private void setupKeyboard() {
        jKeyboard.setXmlResources(new int[]{R.xml.kbd_input_pwd});
        jKeyboard.bindEditText(etFake, new KeyboardState() {
            @Override
            public void recordKey(String s) {
                onKeyPressed(s);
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
        jKeyboard.focusEditText(etFake);
    }

    /**
     * The method is synchronized, so calls on the same view run one at a time on its monitor.
     */
    private synchronized void onKeyPressed(String str) {
        if ("Delete".equals(str)) {
            //如果是delete
            if (pwdChars.size() > 0) {
                // A Delete with an empty password does nothing, and the dots are left as they are.
                pwdChars.remove(pwdChars.size() - 1);
                updateDots();
            }
        } else {
            // Keys after the sixth are ignored. Only the first character of each key string is
            // stored, so a multi-character key label adds one character.
            if (pwdChars.size() < 6) {
                pwdChars.add(str.charAt(0));
                updateDots();

                if (pwdChars.size() == 6) {
                    // The Handler is tied to the calling thread's looper and runs the callback 200
                    // ms after the sixth dot is shown. The password is read when the callback
                    // runs, not when the key was pressed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is optional; without one, the completed password is
                            // only kept in pwdChars.
                            if (listener != null) {
                                listener.onInputPwd(getInputPwd());
                            }
                        }
                    }, 200);
                }
            }
        }
    }

    private void updateDots() {
        // With 3 characters, dots 0 to 2 are visible and dots 3 to 5 are invisible. INVISIBLE
        // keeps their space, so the row does not shift.
        for (int i = 0; i < dots.length; i++) {
            if (i < pwdChars.size()) {
                dots[i].setVisibility(View.VISIBLE);
            } else {
                dots[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnPwdInputListener(OnPwdInputListener listener) {
        this.listener = listener;
    }

    public String getInputPwd() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pwdChars.size(); i++) {
            sb.append(pwdChars.get(i));
        }
        return sb.toString();
    }

    /**
     * Empties the password, hides every dot and removes the whole view from the layout with GONE.
     */
    public void clear() {
        pwdChars.clear();
        updateDots();
        setVisibility(View.GONE);
    }

    public interface OnPwdInputListener {
        void onInputPwd(String pwd);
    }

}
