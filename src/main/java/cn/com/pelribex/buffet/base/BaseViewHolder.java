/*
 * Minimal RecyclerView view holder that only hands the item view to the framework superclass.
 */
package cn.com.pelribex.buffet.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
