package cn.com.pelribex.buffet.ui.img;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads item pictures (local files stored by ImagePreloader, or URLs) into image views with
 * Glide. A null url clears the view.
 */
public class ImageLoader {

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url, new RequestOptions());
    }

    public static void load(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void loadLandscape(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void loadPortrait(ImageView view, String url) {
        loadImage(view, url);
    }

    /**
     * The same picture; the view's own selected/checked state drawables mark the state.
     */
    public static void loadSelectableImage(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void loadCheckedImage(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void loadCircleImage(ImageView view, String url) {
        load(view, url, RequestOptions.circleCropTransform());
    }

    /**
     * Decoded at a quarter of the view's size.
     */
    public static void loadThumbnail(ImageView view, String url) {
        load(view, url, RequestOptions.sizeMultiplierOf(0.25f));
    }

    private static void load(ImageView view, String url, RequestOptions options) {
        Glide.with(view).load(url).apply(options).into(view);
    }
}
