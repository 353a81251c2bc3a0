/*
 * Current time in milliseconds, and its day as yyyyMMdd in the device's default time zone, which
 * is the key that limits daily conversions to one per day.
 */
package jp.ralravex.smaad.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }
}
