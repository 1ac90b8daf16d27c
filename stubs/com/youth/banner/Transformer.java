// Stand-in for the unserved youth Banner library (com.youth.banner 1.4.x): the page animation the app chooses.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Stack = StackTransformer.class;

    /**
     * The next page waits under the current one, which slides off over it.
     */
    public static class StackTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(position > 0 ? -position * page.getWidth() : 0f);
        }
    }
}
