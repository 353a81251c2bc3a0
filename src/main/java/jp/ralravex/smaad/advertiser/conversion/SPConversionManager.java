package jp.ralravex.smaad.advertiser.conversion;

import android.content.Context;

import jp.ralravex.smaad.advertiser.conversion.model.ConversionTarget;
import jp.ralravex.smaad.util.date.DateUtil;
import jp.ralravex.smaad.util.http.HttpUtil;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

/** The initial (referrer) conversion and its state. */
public final class SPConversionManager {

    public static boolean isEndedInitConversion(Context context) {
        return PreferenceUtil.getBoolean(context, "smaad_ended_init_conversion", false);
    }

    /** true also keeps the day it ended. */
    public static void setEndedInitConversion(Context context, boolean ended) {
        PreferenceUtil.putBoolean(context, "smaad_ended_init_conversion", ended);
        if (ended) {
            PreferenceUtil.putLong(context, "smaad_init_conversion_ended_date", DateUtil.now());
        }
    }

    public static long getInitConversionEndedDate(Context context) {
        return PreferenceUtil.getLong(context, "smaad_init_conversion_ended_date", 0);
    }

    public static boolean isDisableConversion(Context context) {
        return PreferenceUtil.getBoolean(context, "smaad_disable_conversion", false);
    }

    public static void setDisableConversion(Context context, boolean disable) {
        PreferenceUtil.putBoolean(context, "smaad_disable_conversion", disable);
    }

    /** Runs on the calling thread: check, conversion, then the daily and frequency settings. */
    public static void sendInitConversion(Context context) {
        boolean[] target = { false };
        HttpUtil.get(context, "check", new BooleanResultCallback(target));
        if (!target[0]) {
            setDisableConversion(context, true);
            return;
        }
        ConversionTarget conversionTarget = new ConversionTarget(context);
        HttpUtil.get(context, "conversion", new ReferrerConversionCallback(conversionTarget), "referrer", conversionTarget.getReferrer());
        updateSetting(context, "daily");
        updateSetting(context, "frequency");
    }

    /** 1 = disabled; the stored flag stays where the server answers otherwise. */
    static void updateSetting(Context context, String type) {
        String key = "smaad_disable_" + type + "_conversion";
        int[] result = { PreferenceUtil.getBoolean(context, key, false) ? 1 : 0 };
        HttpUtil.get(context, "setting?type=" + type, new IntResultCallback(result));
        PreferenceUtil.putBoolean(context, key, result[0] == 1);
    }
}
