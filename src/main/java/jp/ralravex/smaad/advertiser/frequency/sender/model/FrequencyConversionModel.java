/*
 * Conversion whose queued value is a millisecond timestamp written in decimal, the form
 * FrequencyConversionSender parses back.
 */
package jp.ralravex.smaad.advertiser.frequency.sender.model;

import jp.ralravex.smaad.advertiser.sender.ConversionModel;

public final class FrequencyConversionModel extends ConversionModel {

    public FrequencyConversionModel(long time) {
        super(String.valueOf(time));
    }
}
