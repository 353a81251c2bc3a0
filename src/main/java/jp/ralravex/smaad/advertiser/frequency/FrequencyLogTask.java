/*
 * Sends the pending frequency logs through a new FrequencyConversionSender without queuing a new
 * conversion; any exception is logged, and the sender is closed in finally.
 */
package jp.ralravex.smaad.advertiser.frequency;

import android.content.Context;

import jp.ralravex.smaad.advertiser.frequency.sender.FrequencyConversionSender;
import jp.ralravex.smaad.util.Logger;
import jp.ralravex.smaad.util.io.close.CloseUtil;

final class FrequencyLogTask implements Runnable {

    final Context context;

    FrequencyLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FrequencyConversionSender sender = null;
        try {
            sender = new FrequencyConversionSender(this.context);
            SPFrequencyManager.sendLog(this.context, sender);
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            CloseUtil.closeQuietly(sender);
        }
    }

}
