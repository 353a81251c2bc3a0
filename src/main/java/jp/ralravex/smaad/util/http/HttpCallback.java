/*
 * Receives the outcome of HttpUtil.get: either the exception that stopped the request, or the
 * response including error statuses.
 */
package jp.ralravex.smaad.util.http;

import jp.ralravex.smaad.util.http.response.HttpResponse;

public interface HttpCallback {

    void onFailure(Exception e);

    void onResponse(HttpResponse response);
}
