package jp.ralravex.smaad.util.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import jp.ralravex.smaad.util.http.response.HttpResponse;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

/**
 * GET to the server of the manifest's smaad_url, on the calling thread; it ends in exactly one of
 * the callback's two calls. params are name, value pairs; a null value is left out.
 */
public final class HttpUtil {

    public static void get(Context context, String path, HttpCallback callback, String... params) {
        HttpResponse response;
        try {
            response = request(url(context, path, params));
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onResponse(response);
    }

    static String url(Context context, String path, String... params) throws PackageManager.NameNotFoundException {
        String base = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("smaad_url");
        Uri.Builder builder = Uri.parse(base + path).buildUpon()
                .appendQueryParameter("uid", uid(context))
                .appendQueryParameter("app", context.getPackageName());
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        return builder.build().toString();
    }

    static HttpResponse request(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int statusCode = connection.getResponseCode();
            InputStream in = statusCode < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; in != null && (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            return new HttpResponse(statusCode, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }

    /** The install's id, made once. */
    static synchronized String uid(Context context) {
        String uid = PreferenceUtil.getString(context, "smaad_uid", "");
        if (uid.length() == 0) {
            uid = UUID.randomUUID().toString();
            PreferenceUtil.putString(context, "smaad_uid", uid);
        }
        return uid;
    }
}
