/*
 * Reads and writes the private smaad preferences file that holds the SDK's flags, referrer, uid
 * and timestamps. Every write uses commit, which blocks until the value is on disk before
 * returning. The background threads that read these keys next therefore see it.
 */
package jp.ralravex.smaad.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("smaad", Context.MODE_PRIVATE);
    }

    /**
     * Defaults apply only when the key is missing; a key stored with another type throws
     * ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }
}
