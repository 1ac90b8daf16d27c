package cn.com.pelribex.buffet.model.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Glide options for the app's images, and bitmaps for printing.
 */
public class ImageOptions {

    public static RequestOptions defaultOptions() {
        return new RequestOptions();
    }

    public static RequestOptions createRequestOptions() {
        return defaultOptions();
    }

    public static RequestOptions prepare() {
        return defaultOptions();
    }

    /**
     * Options for an image file that is downloaded again under the same name when it changes:
     * the signature follows the file's modification time, so Glide does not show the old one
     * from its cache.
     */
    public static RequestOptions create(String path) {
        if (path == null) {
            return defaultOptions();
        }
        return new RequestOptions().signature(new ObjectKey(path + "@" + new File(path).lastModified()));
    }

    public static RequestOptions forPicture(String path) {
        return create(path);
    }

    public static RequestOptions forUrl(String url) {
        return create(url);
    }

    /**
     * Decodes a Base64 image text.
     */
    public static Bitmap decodeBitmap(String imageData) {
        byte[] bytes = Base64.decode(imageData, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A bitmap from a file or, for the print images (addresses on the POS, see UrlUtil.buildUrl), from its
     * http address; null when it can't be read. Called on the printing threads.
     */
    public static Bitmap loadBitmap(String path) {
        if (path != null && path.startsWith("http")) {
            try (InputStream in = new URL(path).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(path);
    }
}
