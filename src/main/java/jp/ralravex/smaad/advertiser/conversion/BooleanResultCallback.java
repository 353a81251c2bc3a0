/*
 * Reports a yes/no result through a caller-supplied one-element array: only an HTTP 200 whose body
 * starts with "0" sets flag[0] to true.
 */
package jp.ralravex.smaad.advertiser.conversion;

import java.net.HttpURLConnection;

import jp.ralravex.smaad.util.TextUtil;
import jp.ralravex.smaad.util.http.HttpCallback;
import jp.ralravex.smaad.util.http.response.HttpResponse;

final class BooleanResultCallback implements HttpCallback {

    /**
     * Only ever set to true here, so on failure, on another status or on any other body the
     * caller's starting value stands.
     */
    final boolean[] flag;

    BooleanResultCallback(boolean[] flag) {
        this.flag = flag;
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            String body = response.getBody("UTF-8");
            if (!TextUtil.isEmpty(body) && body.startsWith("0")) {
                this.flag[0] = true;
            }
        }
    }
}
