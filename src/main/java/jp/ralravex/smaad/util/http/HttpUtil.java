/*
 * get routes every exception from building or sending the request to onFailure, and any response
 * with a status code to onResponse. HTTP errors such as 404 therefore reach onResponse with the
 * error body. Each URL carries the install's uid and package name ahead of the caller's
 * parameters. The uid is created once and kept in the smaad preferences.
 */
package jp.ralravex.smaad.util.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import jp.ralravex.smaad.util.http.response.HttpResponse;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

/** GET to the manifest's smaad_url on the calling thread; params are name, value pairs. */
public final class HttpUtil {

    public static void get(Context context, String path, HttpCallback callback, String... params) {
        HttpResponse response;
        try {
            response = request(context, path, params);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onResponse(response);
    }

    static HttpResponse request(Context context, String path, String... params) throws Exception {
        // base + path is plain concatenation, so the manifest value must end with a slash for a
        // path like "check" to form its own segment.
        String base = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("smaad_url");
        Uri.Builder url = Uri.parse(base + path).buildUpon().appendQueryParameter("uid", uid(context)).appendQueryParameter("app", context.getPackageName());
        for (int i = 0; i < params.length; i += 2) {
            // A null value drops the whole pair; for example, a missing referrer sends no referrer
            // parameter at all.
            if (params[i + 1] != null) {
                url.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            int statusCode = connection.getResponseCode();
            // Statuses of 400 and above read the error stream, which may be null; a null stream
            // becomes an empty body instead of an exception.
            InputStream in = statusCode < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(statusCode, in == null ? new byte[0] : in.readAllBytes());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Synchronized so that two threads starting together cannot both find no uid and store
     * different random UUIDs.
     */
    static synchronized String uid(Context context) {
        String uid = PreferenceUtil.getString(context, "smaad_uid", "");
        if (uid.length() == 0) {
            uid = UUID.randomUUID().toString();
            PreferenceUtil.putString(context, "smaad_uid", uid);
        }
        return uid;
    }
}
