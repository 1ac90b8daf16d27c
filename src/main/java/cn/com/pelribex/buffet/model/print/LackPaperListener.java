/*
 * Callback reporting whether the printer is currently out of paper.
 */
package cn.com.pelribex.buffet.model.print;

public interface LackPaperListener {
    void onLackPaper(boolean isLackPaper);
}
