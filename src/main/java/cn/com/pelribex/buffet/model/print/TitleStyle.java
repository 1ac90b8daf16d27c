/*
 * Describes a receipt title in one of two ways. It is either a single string resource with a
 * literal suffix, or a primary resource with an optional second resource. getText renders it,
 * putting the second resource on its own line only when its id is nonzero.
 */
package cn.com.pelribex.buffet.model.print;

import android.content.res.Resources;

public class TitleStyle {

    public boolean useResource;
    public int resId;
    public String suffix;
    public int primaryResId;
    public int secondaryResId;

    public TitleStyle() {
    }

    /**
     * Sets only the first form, leaving primaryResId and secondaryResId at 0.
     */
    public TitleStyle(boolean useResource, int resId, String suffix) {
        this.useResource = useResource;
        this.resId = resId;
        this.suffix = suffix;
    }

    public String getText(Resources resources) {
        if (useResource) {
            // A null suffix is appended as the text "null", because Java string concatenation does
            // that.
            return resources.getString(resId) + suffix;
        } else {
            String primary = resources.getString(primaryResId);
            return secondaryResId != 0 ?
                    primary + "\n" + resources.getString(secondaryResId) : primary;
        }
    }
}
