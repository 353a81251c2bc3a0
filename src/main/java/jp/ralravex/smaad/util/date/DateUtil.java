package jp.ralravex.smaad.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    /** yyyyMMdd, so that a later day is a larger number. */
    public static String format(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }
}
