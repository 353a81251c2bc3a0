/*
 * Handles the reply to one queued daily conversion send, using a caller-shared one-element sent
 * array to report whether it went through. A 200 removes the model from the sender's queue; any
 * other status, or an exception, sets sent[0] to false, and a 403 also records in preferences that
 * daily conversion is finished.
 */
package jp.ralravex.smaad.advertiser.daily;

import android.content.Context;

import java.net.HttpURLConnection;

import jp.ralravex.smaad.advertiser.daily.sender.DailyConversionSender;
import jp.ralravex.smaad.advertiser.daily.sender.model.DailyConversionModel;
import jp.ralravex.smaad.util.Logger;
import jp.ralravex.smaad.util.http.HttpCallback;
import jp.ralravex.smaad.util.http.response.HttpResponse;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

final class DailyConversionCallback implements HttpCallback {

    final DailyConversionSender sender;

    final DailyConversionModel model;

    final Context context;

    /**
     * Only ever set to false here; a true value can come only from the caller.
     */
    final boolean[] sent;

    DailyConversionCallback(DailyConversionSender sender, DailyConversionModel model, Context context, boolean[] sent) {
        this.sender = sender;
        this.model = model;
        this.context = context;
        this.sent = sent;
    }

    @Override
    public void onFailure(Exception e) {
        // 送信失敗
        this.sent[0] = false;
        Logger.log("failed to send daily.", e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        switch (response.statusCode) {
        case HttpURLConnection.HTTP_OK:
            // OK
            this.sender.remove(this.model);
            break;
        case HttpURLConnection.HTTP_FORBIDDEN:
            // 送信しないコンバージョン
            PreferenceUtil.putBoolean(this.context, "smaad_finish_daily_conversion", true);
        default:
            // 送信失敗
            this.sent[0] = false;
            break;
        }
    }
}
