package jp.ralravex.smaad.advertiser.daily.sender.model;

import jp.ralravex.smaad.advertiser.sender.ConversionModel;

/** A daily conversion for one day (yyyyMMdd). */
public final class DailyConversionModel extends ConversionModel {

    public DailyConversionModel(String day) {
        super(day);
    }
}
