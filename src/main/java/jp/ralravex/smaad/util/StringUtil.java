/*
 * Joins strings with no separator, and parses an int where null or unparsable text such as "12a"
 * becomes 0.
 */
package jp.ralravex.smaad.util;

public final class StringUtil {

    public static String concat(String... parts) {
        return String.join("", parts);
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
