/*
 * Queue of frequency conversions in smaad_frequency.db, sent to the frequency path. Stored values
 * go back through Long.parseLong, matching the decimal form the model writes.
 */
package jp.ralravex.smaad.advertiser.frequency.sender;

import android.content.Context;

import jp.ralravex.smaad.advertiser.frequency.sender.model.FrequencyConversionModel;
import jp.ralravex.smaad.advertiser.sender.ConversionSender;

public final class FrequencyConversionSender extends ConversionSender<FrequencyConversionModel> {

    public FrequencyConversionSender(Context context) {
        super(context, "frequency", value -> new FrequencyConversionModel(Long.parseLong(value)));
    }
}
