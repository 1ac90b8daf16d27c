/*
 * Filters log messages by level: each method passes a message to LogSink only when currentLevel is
 * at or below that message's level, so setLevel(LEVEL_INFO) drops verbose and debug output.
 */
package com.printer.sdk.image;

import com.printer.sdk.image.log.LogSink;

/**
 * 日志器
 */
public class Logger {
	public static int LEVEL_VERBOSE = 1;
	public static int LEVEL_DEBUG = 2;
	public static int LEVEL_INFO = 3;
	public static int LEVEL_WARN = 4;
	public static int LEVEL_ERROR = 5;
	public static int LEVEL_NONE = 6;
	/**
	 * A static threshold shared by all callers; the default lets every message through, and
	 * LEVEL_NONE blocks all four methods.
	 */
	public static int currentLevel = LEVEL_VERBOSE;

	public static void verbose(String tag, String message) {
		if (currentLevel <= LEVEL_VERBOSE) {
			LogSink.verbose(tag, message);
		}
	}

	public static void debug(String tag, String message) {
		if (currentLevel <= LEVEL_DEBUG) {
			LogSink.debug(tag, message);
		}
	}

	public static void info(String tag, String message) {
		if (currentLevel <= LEVEL_INFO) {
			LogSink.info(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (currentLevel <= LEVEL_ERROR) {
			LogSink.error(tag, message);
		}
	}

	public static void setLevel(int level) {
		currentLevel = level;
	}
}
