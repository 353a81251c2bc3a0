/*
 * Records the outcome of a referrer conversion request in SPConversionManager state for the
 * target's context: a 200 marks the initial conversion as ended, while any other status or a
 * thrown exception sets the disable-conversion flag instead, and each case is logged.
 */
package jp.ralravex.smaad.advertiser.conversion;

import java.net.HttpURLConnection;

import jp.ralravex.smaad.advertiser.conversion.model.ConversionTarget;
import jp.ralravex.smaad.util.Logger;
import jp.ralravex.smaad.util.StringUtil;
import jp.ralravex.smaad.util.http.HttpCallback;
import jp.ralravex.smaad.util.http.response.HttpResponse;

final class ReferrerConversionCallback implements HttpCallback {

    final ConversionTarget target;

    ReferrerConversionCallback(ConversionTarget target) {
        this.target = target;
    }

    @Override
    public void onFailure(Exception e) {
        // An exception is handled like a non-200 status: both set the disable flag and leave the
        // ended flag untouched.
        SPConversionManager.setDisableConversion(this.target.getContext(), true);
        Logger.log("failed to referer conversion.", e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            Logger.log("conversion success.");
            SPConversionManager.setEndedInitConversion(this.target.getContext(), true);
        } else {
            SPConversionManager.setDisableConversion(this.target.getContext(), true);
            Logger.log(StringUtil.concat("failed to referer conversion[", String.valueOf(response.statusCode), "]."));
        }
    }
}
