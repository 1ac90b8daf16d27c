/*
 * Callback through which a reader hands each card read result to its caller.
 */
package cn.com.pelribex.buffet.model.readcard;

public interface NfcResultListener {
    void onNfcResult(CardReadResult result);
}
