/*
 * Static helpers for the frequency conversion report. start and startLog run
 * FrequencyConversionTask and FrequencyLogTask on new threads. The package-private helpers check
 * whether reporting is enabled, build a model from a millisecond timestamp, send the queued models
 * and mark the work finished.
 */
package jp.ralravex.smaad.advertiser.frequency;

import android.content.Context;

import jp.ralravex.smaad.advertiser.frequency.sender.FrequencyConversionSender;
import jp.ralravex.smaad.advertiser.frequency.sender.model.FrequencyConversionModel;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

public final class SPFrequencyManager {

    public static void start(Context context) {
        new Thread(new FrequencyConversionTask(context)).start();
    }

    public static void startLog(Context context) {
        new Thread(new FrequencyLogTask(context)).start();
    }

    static boolean isEnableConversion(Context context) {
        // Unlike the daily check, there is no once-per-day limit; only the finish flag and the
        // server-set disable flag stop it.
        return !PreferenceUtil.getBoolean(context, "smaad_finish_frequency_conversion", false)
                && !PreferenceUtil.getBoolean(context, "smaad_disable_frequency_conversion", false);
    }

    static FrequencyConversionModel createConversionModel(Context context, long now) {
        return new FrequencyConversionModel(now);
    }

    static void sendLog(Context context, FrequencyConversionSender sender) {
        // Values go out as the time parameter, each with a FrequencyConversionCallback that shares
        // the sent flag.
        sender.send(context, "time", (model, sent) -> new FrequencyConversionCallback(sender, model, context, sent));
    }

    static void setFinish(Context context, FrequencyConversionSender sender) {
        sender.setFinish(context);
    }
}
