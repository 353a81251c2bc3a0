/*
 * Both null and a zero-length string count as empty; whitespace alone does not.
 */
package jp.ralravex.smaad.util;

public final class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
