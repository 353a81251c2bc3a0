/*
 * Logs under the smaad tag: plain messages at debug level, and exceptions, with or without a
 * message, at warning level.
 */
package jp.ralravex.smaad.util;

import android.util.Log;

public final class Logger {

    public static void log(String message) {
        Log.d("smaad", message);
    }

    public static void log(String message, Exception e) {
        Log.w("smaad", message, e);
    }

    public static void log(Exception e) {
        Log.w("smaad", e);
    }
}
