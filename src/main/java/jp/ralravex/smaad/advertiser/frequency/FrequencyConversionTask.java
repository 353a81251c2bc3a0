/*
 * Queues a frequency conversion when SPFrequencyManager allows it, sends pending logs through the
 * same sender, and marks frequency conversion finished when the disable preference is set. Unlike
 * the daily task, there is no wait for the initial conversion and no day check. Exceptions are
 * logged and the sender is closed in finally.
 */
package jp.ralravex.smaad.advertiser.frequency;

import android.content.Context;

import jp.ralravex.smaad.advertiser.frequency.sender.FrequencyConversionSender;
import jp.ralravex.smaad.util.Logger;
import jp.ralravex.smaad.util.io.close.CloseUtil;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

final class FrequencyConversionTask implements Runnable {

    final Context context;

    FrequencyConversionTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FrequencyConversionSender sender = null;
        try {
            long now = System.currentTimeMillis();
            sender = new FrequencyConversionSender(this.context);
            // isEnableConversion takes no time argument; the timestamp is used only to build the
            // model.
            if(SPFrequencyManager.isEnableConversion(this.context)){
                sender.add(SPFrequencyManager.createConversionModel(this.context, now));
            }
            SPFrequencyManager.sendLog(this.context, sender);
            if(PreferenceUtil.getBoolean(this.context, "smaad_disable_frequency_conversion", false)){
                SPFrequencyManager.setFinish(this.context, sender);
            }
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            CloseUtil.closeQuietly(sender);
        }
    }
}
