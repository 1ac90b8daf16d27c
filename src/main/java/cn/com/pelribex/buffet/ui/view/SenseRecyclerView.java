/*
 * Plain RecyclerView subclass with two constructors, one to create it in code and one to inflate
 * it from XML layouts.
 */
package cn.com.pelribex.buffet.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used by the cashier and class lists.
 */
public class SenseRecyclerView extends RecyclerView {

    public SenseRecyclerView(Context context) {
        super(context);
    }

    public SenseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
