/*
 * A pay view that can also show a scan prompt and hide the pay loading indicator.
 */
package cn.com.pelribex.buffet.page.pay;

public interface PayFaceView extends PayView {
    void showScanPrompt();

    void hidePayLoading();
}
