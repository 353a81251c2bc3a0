package jp.ralravex.smaad.advertiser.frequency.sender.model;

import jp.ralravex.smaad.advertiser.sender.ConversionModel;

/** A frequency conversion for one start, at its time. */
public final class FrequencyConversionModel extends ConversionModel {

    public FrequencyConversionModel(long time) {
        super(String.valueOf(time));
    }
}
