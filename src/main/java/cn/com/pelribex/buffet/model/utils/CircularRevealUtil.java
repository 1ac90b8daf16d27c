/*
 * Shows and hides a view with a circular reveal on API 21 and above, falling back to a plain
 * visibility change or a given view animation when the reveal cannot run or the platform is older.
 * show and hide wrap showReveal and hideReveal, which throw on failure so the wrappers can choose
 * the fallback. The circle grows from or shrinks to the given point, and its full radius is the
 * diagonal of the view.
 */
package cn.com.pelribex.buffet.model.utils;

import android.animation.Animator;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

public class CircularRevealUtil {

    /**
     * A null anim in the fallback means the view is simply made visible with no animation.
     */
    public static void show(View view, Point point, Point screenSize, long duraion, Animation anim) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                showReveal(view, point, screenSize, duraion);
            } catch (Exception ex) {
                if (anim == null) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.startAnimation(anim);
                }
            }
        } else {
            if (anim == null) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.startAnimation(anim);
            }
        }
    }

    /**
     * Throws on failure so that show can fall back.
     */
    public static void showReveal(final View view, final Point point, Point screenSize, long duraion) throws Exception {
        // Visibility is set before the animator is created because the reveal needs the view shown
        // while the circle grows.
        view.setVisibility(View.VISIBLE);
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            // Before layout the view reports 0 by 0, so the screen size is used for the radius;
            // with no screen size the radius stays 0.
            if (width == 0 && height == 0) {
                if (screenSize != null) {
                    width = screenSize.x;
                    height = screenSize.y;
                }
            }
            // The diagonal covers every corner from any point inside: a 1080 by 1920 size gives a
            // radius of about 2202.9.
            float radius = (float) Math.hypot(width, height);
            Animator anim = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, 0, radius);
            anim.setDuration(duraion);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * On API 21 and above the fallback animation runs without setting GONE, while on older
     * platforms GONE is set right after starting it.
     */
    public static void hide(View view, Point point, Point screenSize, long duraion, Animation anim) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                hideReveal(view, point, screenSize, duraion);
            } catch (Exception ex) {
                if (anim == null) {
                    view.setVisibility(View.GONE);
                } else {
                    view.startAnimation(anim);
                }
            }
        } else {
            if (anim == null) {
                view.setVisibility(View.GONE);
            } else {
                view.startAnimation(anim);
                // GONE is set right after the animation starts, not when it ends.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Throws on failure so that hide can fall back; the view becomes GONE only when the shrink
     * animation ends.
     */
    public static void hideReveal(final View view, final Point point, Point screenSize, long duraion) throws Exception {
        // The view must be visible for the shrinking circle to be drawn.
        view.setVisibility(View.VISIBLE);
        try {
            // Unlike showReveal, there is no screen size fallback here; a view not yet laid out
            // gives radius 0.
            float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, radius, 0);
            anim.setDuration(duraion);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding is done here so the view stays visible for the whole shrink.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        } catch (Exception ex) {
            throw ex;
        }
    }
}
