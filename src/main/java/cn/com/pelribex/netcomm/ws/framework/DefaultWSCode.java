package cn.com.pelribex.netcomm.ws.framework;

/**
 * Codes the framework dispatches by itself for channel events.
 */
public class DefaultWSCode {
	public static final String FRAMEWORK_DEFAULT_CONNECT = "framework_connect";
	public static final String FRAMEWORK_DEFAULT_EOF = "framework_eof";
	public static final String FRAMEWORK_DEFAULT_DISCONNECT = "framework_disconnect";
	public static final String FRAMEWORK_PONG = "framework_pong";
}
