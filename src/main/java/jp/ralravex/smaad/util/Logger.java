package jp.ralravex.smaad.util;

import android.util.Log;

public final class Logger {

    static final String TAG = "smaad";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Exception e) {
        Log.w(TAG, message, e);
    }

    public static void log(Exception e) {
        Log.w(TAG, e);
    }
}
