/*
 * RecyclerView whose measured height is capped by a maxHeight layout attribute; content beyond
 * that height scrolls inside the list.
 */
package cn.com.pelribex.buffet.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.com.pelribex.buffet.R;

/**
 * 高度不超过最大值，超过最大值的部分滚动显示
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        // This constructor reads no attributes, so maxHeight stays 0 and no cap applies.
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads the first attribute of the MaxHeightRecyclerView styleable. A missing attribute
        // keeps 0, and a negative layout constant fails the greater-than-zero check below, so both
        // leave the height uncapped.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int measureSpec = heightSpec;
        if (maxHeight > 0) {
            // The AT_MOST spec replaces the parent's height spec entirely. For example, maxHeight
            // 400 with an exact parent spec of 600 lets the list be at most 400 tall.
            measureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, measureSpec);
    }
}
