package cn.com.pelribex.buffet.model.http;

/**
 * 空ip异常
 */
public class EmptyUrlException extends Exception{
}
