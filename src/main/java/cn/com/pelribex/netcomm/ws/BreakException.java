package cn.com.pelribex.netcomm.ws;

/**
 * Thrown by a base handler once it has fully handled a message, so the subclass stops there.
 */
public class BreakException extends Exception {
	public BreakException(String message) {
		super(message);
	}
}
