/*
 * Queues and sends a daily conversion once the initial conversion has ended and the current day is
 * later than the day it ended. If it has not ended, the task calls SPSmaad.onResume, waits and
 * checks once more, returning if it is still unended. The sender is closed in finally, and
 * exceptions are only logged.
 */
package jp.ralravex.smaad.advertiser.daily;

import android.content.Context;

import jp.ralravex.smaad.advertiser.SPSmaad;
import jp.ralravex.smaad.advertiser.conversion.SPConversionManager;
import jp.ralravex.smaad.advertiser.daily.sender.DailyConversionSender;
import jp.ralravex.smaad.util.Logger;
import jp.ralravex.smaad.util.StringUtil;
import jp.ralravex.smaad.util.date.DateUtil;
import jp.ralravex.smaad.util.io.close.CloseUtil;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

final class DailyConversionTask implements Runnable {

    final Context context;

    DailyConversionTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if(!SPConversionManager.isEndedInitConversion(this.context)){
            // 初回コンバージョンの完了を待つ
            new SPSmaad(this.context).onResume();
            // Blocks the calling thread for 60,000 ms; an interruption is only logged and the
            // second check runs at once.
            try { Thread.sleep(60000); } catch (Exception e) { Logger.log("sleep", e); }
            if(!SPConversionManager.isEndedInitConversion(this.context)){
                return;
            }
        }

        DailyConversionSender sender = null;
        try {
            long now = DateUtil.now();
            // Both times go through DateUtil.format and StringUtil.toInt, so the check compares
            // formatted day values rather than elapsed milliseconds: if they convert to 5 and 6
            // the difference is 1 and the block runs, while equal values give 0 and nothing is
            // sent.
            int endedDay = StringUtil.toInt(DateUtil.format(SPConversionManager.getInitConversionEndedDate(this.context)));
            int currentDay = StringUtil.toInt(DateUtil.format(now));
            if(currentDay - endedDay > 0){
                sender = new DailyConversionSender(this.context);
                if(SPDailyManager.isEnableConversion(this.context, now)){
                    sender.add(SPDailyManager.createConversionModel(this.context, now));
                    PreferenceUtil.putString(this.context, "smaad_daily_conversion_before_monthday", DateUtil.format(now));
                }
                SPDailyManager.sendLog(this.context, sender);
                if(PreferenceUtil.getBoolean(this.context, "smaad_disable_daily_conversion", false)){
                    SPDailyManager.setFinish(this.context, sender);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            CloseUtil.closeQuietly(sender);
        }
    }
}
