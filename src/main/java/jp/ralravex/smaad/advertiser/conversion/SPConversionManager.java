/*
 * Runs the one-time install conversion and keeps its flags in the smaad preferences.
 * sendInitConversion makes blocking requests in order: first a check that can disable conversion
 * permanently, then the conversion request with the stored referrer, then two setting requests
 * that switch daily and frequency reporting on or off. It must therefore run off the main thread,
 * as SPSmaad arranges.
 */
package jp.ralravex.smaad.advertiser.conversion;

import android.content.Context;

import jp.ralravex.smaad.advertiser.conversion.model.ConversionTarget;
import jp.ralravex.smaad.util.date.DateUtil;
import jp.ralravex.smaad.util.http.HttpUtil;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

public final class SPConversionManager {

    public static boolean isEndedInitConversion(Context context) {
        return PreferenceUtil.getBoolean(context, "smaad_ended_init_conversion", false);
    }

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

    public static void sendInitConversion(Context context) {
        // The result starts false, so conversion is disabled unless BooleanResultCallback sets it
        // to true.
        boolean[] target = { false };
        HttpUtil.get(context, "check", new BooleanResultCallback(target));
        if (!target[0]) {
            setDisableConversion(context, true);
            return;
        }
        ConversionTarget conversionTarget = new ConversionTarget(context);
        // The referrer may be null, and HttpUtil then drops that parameter.
        HttpUtil.get(context, "conversion", new ReferrerConversionCallback(conversionTarget), "referrer", conversionTarget.getReferrer());
        updateSetting(context, "daily");
        updateSetting(context, "frequency");
    }

    static void updateSetting(Context context, String type) {
        String key = "smaad_disable_" + type + "_conversion";
        // Seeded with the stored flag, so if IntResultCallback does not overwrite it, the old
        // setting is written back unchanged; 1 means disabled. For type "daily" the key is
        // smaad_disable_daily_conversion, which SPDailyManager.isEnableConversion reads.
        int[] disable = { PreferenceUtil.getBoolean(context, key, false) ? 1 : 0 };
        HttpUtil.get(context, "setting?type=" + type, new IntResultCallback(disable));
        PreferenceUtil.putBoolean(context, key, disable[0] == 1);
    }
}
