/*
 * Conversion whose queued value is a day string of the kind DateUtil.format produces.
 */
package jp.ralravex.smaad.advertiser.daily.sender.model;

import jp.ralravex.smaad.advertiser.sender.ConversionModel;

public final class DailyConversionModel extends ConversionModel {

    public DailyConversionModel(String day) {
        super(day);
    }
}
