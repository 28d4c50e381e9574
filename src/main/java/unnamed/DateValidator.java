/*
 * Checks date text against a pattern with lenient parsing off, so out-of-range fields such as
 * month 13 fail.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 严格按格式检查日期文字。
 */
public class DateValidator {

    public static boolean isValid(String value, String pattern) {
        // The format is built outside the try, so an invalid pattern throws; a null value fails
        // inside the try and returns false.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
