package jp.ralravex.smaad.util.io.close;

import java.io.Closeable;
import java.io.IOException;

import jp.ralravex.smaad.util.Logger;

public final class CloseUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.log("close", e);
        }
    }
}
