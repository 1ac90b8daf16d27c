/*
 * Count control built in code: a horizontal row of a minus icon, a number text and a plus icon.
 * All three use the ic_plus_size dimension. The minus icon and the number start hidden and appear
 * only through setMinusVisible and setNumVisible. Taps on either icon go through ClickUtil and are
 * passed to the listener along with the tapped view.
 */
package cn.com.pelribex.buffet.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.utils.ClickUtil;

public class NumGroup extends LinearLayout {

    private ImageView minusView;
    private TextView numText;
    private ImageView plusView;

    private OnNumClickListener listener;

    public NumGroup(Context context) {
        super(context);
        initViews();
    }

    public NumGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NumGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);

        // One dimension sets the size of both icons and the width of the number text, so the three
        // cells line up.
        int icSize = getResources().getDimensionPixelSize(R.dimen.ic_plus_size);

        //减号
        minusView = new ImageView(getContext());
        minusView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        minusView.setImageResource(R.drawable.ic_minus_rec);
        addView(minusView, new LayoutParams(icSize, icSize));

        numText = new TextView(getContext());
        numText.setGravity(Gravity.CENTER);
        // The size is given in pixels because getDimensionPixelSize has already converted the
        // resource value.
        numText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_large_16));
        numText.setTextColor(getResources().getColor(R.color.text_normal));
        addView(numText, new LayoutParams(icSize, LayoutParams.WRAP_CONTENT));

        plusView = new ImageView(getContext());
        plusView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        plusView.setImageResource(R.drawable.ic_plus_rec);
        addView(plusView, new LayoutParams(icSize, icSize));

        // At first only the plus icon shows.
        minusView.setVisibility(GONE);
        numText.setVisibility(GONE);

        // The handlers declare throws Exception, so the lambdas can throw checked exceptions into
        // ClickUtil's callback.
        ClickUtil.onThrottleClick(minusView, o -> onMinusClick(o));
        ClickUtil.onThrottleClick(plusView, o -> onPlusClick(o));
    }

    /**
     * setOnNumListener must be called before the first tap, because both handlers call the
     * listener without a null check.
     */
    private void onMinusClick(Object o) throws Exception {
        listener.onMinusClick(minusView);
    }

    private void onPlusClick(Object o) throws Exception {
        listener.onPlusClick(plusView);
    }

    /**
     * The text shows only after setNumVisible(true), since the number starts out GONE.
     */
    public void setNum(String num) {
        numText.setText(num);
    }

    public void setOnNumListener(OnNumClickListener listener) {
        this.listener = listener;
    }

    public void setMinusVisible(boolean visible) {
        minusView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNumVisible(boolean visible) {
        numText.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnNumClickListener {
        void onPlusClick(View view);

        void onMinusClick(View view);
    }

}
