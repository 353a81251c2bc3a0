/*
 * Hooks the ad SDK into the host activity's lifecycle. onCreate starts the daily and frequency
 * conversion tasks. onResume sends the one-time install conversion on a background thread unless
 * it has ended or been disabled, then starts both log tasks.
 */
package jp.ralravex.smaad.advertiser;

import android.content.Context;

import jp.ralravex.smaad.advertiser.conversion.SPConversionManager;
import jp.ralravex.smaad.advertiser.daily.SPDailyManager;
import jp.ralravex.smaad.advertiser.frequency.SPFrequencyManager;

public final class SPSmaad {

    final Context context;

    public SPSmaad(Context context) {
        this.context = context;
    }

    public void onCreate() {
        SPDailyManager.start(this.context);
        SPFrequencyManager.start(this.context);
    }

    public void onResume() {
        // Both flags persist in the smaad preferences, so once either is set no later resume sends
        // the install conversion again.
        if (!SPConversionManager.isEndedInitConversion(this.context) && !SPConversionManager.isDisableConversion(this.context)) {
            new Thread(() -> SPConversionManager.sendInitConversion(this.context)).start();
        }
        SPDailyManager.startLog(this.context);
        SPFrequencyManager.startLog(this.context);
    }
}
