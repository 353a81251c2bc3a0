package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for Facebook's app events: it logs them. */
public final class AppEventsLogger {

	public static void activateApp(Context context, String appId) {
		Log.i("AppEventsLogger", "activateApp " + appId);
	}

	public static AppEventsLogger newLogger(Context context, String appId) {
		return new AppEventsLogger();
	}

	/**
	 * Only writes a log line; the real logger sends the event to Facebook.
	 */
	public void logEvent(String eventName) {
		Log.i("AppEventsLogger", "logEvent " + eventName);
	}
}
