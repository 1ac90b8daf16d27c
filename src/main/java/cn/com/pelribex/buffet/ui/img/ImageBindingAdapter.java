package cn.com.pelribex.buffet.ui.img;

import android.widget.ImageView;

/**
 * Image loads used by the item popup's binding: the picture, and a low-resolution copy of it for
 * the placeholder shown while loading.
 */
public class ImageBindingAdapter {

    public static void loadImage(ImageView view, String url) {
        ImageLoader.loadImage(view, url);
    }

    public static void loadPlaceholder(ImageView view, String url) {
        ImageLoader.loadThumbnail(view, url);
    }
}
