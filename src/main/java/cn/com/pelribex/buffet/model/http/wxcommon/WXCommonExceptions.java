/*
 * Holds the exception type that WXCommonFlatMap emits, carrying the server's error text as its
 * message.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

public class WXCommonExceptions {


    /**
     * 公共的错误信息
     */
    public static class CommonException extends Exception{
        public CommonException(String message) {
            super(message);
        }
    }
}
