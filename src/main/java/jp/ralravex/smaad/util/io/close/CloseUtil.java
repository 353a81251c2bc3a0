/*
 * Closes a possibly null Closeable and swallows any IOException, so a failed close never
 * propagates.
 */
package jp.ralravex.smaad.util.io.close;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtil {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
}
