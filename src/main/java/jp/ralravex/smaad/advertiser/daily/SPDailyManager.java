/*
 * Static helpers for the daily conversion report. start and startLog run DailyConversionTask and
 * DailyLogTask on new threads. The package-private helpers check whether a report is due, build a
 * model keyed by day, send the queued models and mark the work finished.
 */
package jp.ralravex.smaad.advertiser.daily;

import android.content.Context;

import jp.ralravex.smaad.advertiser.daily.sender.DailyConversionSender;
import jp.ralravex.smaad.advertiser.daily.sender.model.DailyConversionModel;
import jp.ralravex.smaad.util.date.DateUtil;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

public final class SPDailyManager {

    public static void start(Context context) {
        new Thread(new DailyConversionTask(context)).start();
    }

    public static void startLog(Context context) {
        new Thread(new DailyLogTask(context)).start();
    }

    static boolean isEnableConversion(Context context, long now) {
        // A report is due only when daily reporting is neither finished nor disabled and today's
        // yyyyMMdd differs from the last stored day, so at most one report goes out per calendar
        // day.
        return !PreferenceUtil.getBoolean(context, "smaad_finish_daily_conversion", false)
                && !PreferenceUtil.getBoolean(context, "smaad_disable_daily_conversion", false)
                && !DateUtil.format(now).equals(PreferenceUtil.getString(context, "smaad_daily_conversion_before_monthday", ""));
    }

    static DailyConversionModel createConversionModel(Context context, long now) {
        return new DailyConversionModel(DateUtil.format(now));
    }

    static void sendLog(Context context, DailyConversionSender sender) {
        // Each queued model gets a DailyConversionCallback that shares the sent flag, and its
        // value goes out as the day parameter.
        sender.send(context, "day", (model, sent) -> new DailyConversionCallback(sender, model, context, sent));
    }

    static void setFinish(Context context, DailyConversionSender sender) {
        sender.setFinish(context);
    }
}
