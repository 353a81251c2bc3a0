package jp.ralravex.smaad.advertiser.sender;

/** One queued conversion: its row and the value it sends. */
public class ConversionModel {

    long id;

    public final String value;

    protected ConversionModel(String value) {
        this.value = value;
    }
}
