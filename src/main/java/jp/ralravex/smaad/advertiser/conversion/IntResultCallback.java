/*
 * Writes the outcome of an HTTP request into element 0 of a caller-supplied int array, which the
 * caller reads once the request has completed.
 */
package jp.ralravex.smaad.advertiser.conversion;

import java.net.HttpURLConnection;

import jp.ralravex.smaad.util.TextUtil;
import jp.ralravex.smaad.util.http.HttpCallback;
import jp.ralravex.smaad.util.http.response.HttpResponse;

final class IntResultCallback implements HttpCallback {

    final int[] result;

    IntResultCallback(int[] result) {
        this.result = result;
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            String body = response.getBody("UTF-8");
            // On a 200, a body starting with "1" stores 1 and one starting with "0" stores 0; a
            // body starting with "2", any other body, a non-200 status or a failure leaves
            // result[0] as the caller set it.
            if (!TextUtil.isEmpty(body)) {
                if (body.startsWith("1")) {
                    this.result[0] = 1;
                } else if (body.startsWith("0")) {
                    this.result[0] = 0;
                } else if (body.startsWith("2")) {
                    //2の場合は結果を変更しない
                }
            }
        }
    }
}
