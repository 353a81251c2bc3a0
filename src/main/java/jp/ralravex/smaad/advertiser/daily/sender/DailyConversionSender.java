/*
 * Queue of daily conversions stored in smaad_daily.db and sent to the daily path; stored values
 * become DailyConversionModel unchanged.
 */
package jp.ralravex.smaad.advertiser.daily.sender;

import android.content.Context;

import jp.ralravex.smaad.advertiser.daily.sender.model.DailyConversionModel;
import jp.ralravex.smaad.advertiser.sender.ConversionSender;

public final class DailyConversionSender extends ConversionSender<DailyConversionModel> {

    public DailyConversionSender(Context context) {
        super(context, "daily", DailyConversionModel::new);
    }
}
