// Stand-in for the unserved youth Banner library (com.youth.banner 1.4.x): the callback that puts one banner item into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
