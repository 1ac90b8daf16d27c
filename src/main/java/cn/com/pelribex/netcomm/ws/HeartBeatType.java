package cn.com.pelribex.netcomm.ws;

/**
 * Text heartbeats: a text frame starting with the ping string is answered with the pong string.
 */
public class HeartBeatType {
	public static final String HEART_BEAT_PING = "ping";
	public static final String HEART_BEAT_PONG = "pong";
}
