/*
 * Status code and raw body of one request. getBody decodes the bytes with the named charset and
 * throws for an unknown name.
 */
package jp.ralravex.smaad.util.http.response;

import java.nio.charset.Charset;

public final class HttpResponse {

    public final int statusCode;

    final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public String getBody(String charset) {
        return new String(this.body, Charset.forName(charset));
    }
}
