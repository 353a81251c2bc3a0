/*
 * Reports a lifetime-value point of 1 with a GET to the ltv path on a new thread. Its own instance
 * is the callback, and it only logs the status code or the failure.
 */
package jp.ralravex.smaad.advertiser.ltv;

import android.content.Context;

import jp.ralravex.smaad.util.Logger;
import jp.ralravex.smaad.util.http.HttpCallback;
import jp.ralravex.smaad.util.http.HttpUtil;
import jp.ralravex.smaad.util.http.response.HttpResponse;

public final class SPLTVManager implements HttpCallback {

    public static void reportLTV1(Context context) {
        new Thread(() -> HttpUtil.get(context, "ltv", new SPLTVManager(), "point", "1")).start();
    }

    @Override
    public void onFailure(Exception e) {
        Logger.log("failed to report ltv.", e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        Logger.log("ltv " + response.statusCode);
    }
}
