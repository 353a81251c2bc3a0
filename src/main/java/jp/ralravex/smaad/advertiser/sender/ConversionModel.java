/*
 * A queued conversion value plus its SQLite row id, which ConversionSender sets on insert and on
 * read.
 */
package jp.ralravex.smaad.advertiser.sender;

public class ConversionModel {

    long id;

    final String value;

    protected ConversionModel(String value) {
        this.value = value;
    }
}
