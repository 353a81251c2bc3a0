/*
 * Sends the pending daily logs through a new DailyConversionSender without queuing a new
 * conversion; any exception is logged, and the sender is closed in finally.
 */
package jp.ralravex.smaad.advertiser.daily;

import android.content.Context;

import jp.ralravex.smaad.advertiser.daily.sender.DailyConversionSender;
import jp.ralravex.smaad.util.Logger;
import jp.ralravex.smaad.util.io.close.CloseUtil;

final class DailyLogTask implements Runnable {

    final Context context;

    DailyLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DailyConversionSender sender = null;
        try {
            sender = new DailyConversionSender(this.context);
            SPDailyManager.sendLog(this.context, sender);
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            CloseUtil.closeQuietly(sender);
        }
    }

}
