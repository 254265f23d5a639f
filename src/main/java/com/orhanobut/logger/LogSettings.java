/*
 * Holds logging defaults: two methods, thread info shown, offset zero, full log level.
 */
package com.orhanobut.logger;

/**
 * Stores log settings
 */
public final class LogSettings {
	private int methodCount = 2;
	private boolean showThreadInfo = true;
	private int methodOffset = 0;
	private LogLevel logLevel = LogLevel.FULL;
}
