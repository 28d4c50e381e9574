/*
 * Parses server date text by trying three patterns and reformats it for display or editing; now
 * gives today's date.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间（yyyy-MM-dd HH:mm:ss）转成显示用的文字。
 */
public class DateUtil {

    /** 今天，yyyy-MM-dd */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 显示用时间：yyyy-MM-dd HH:mm；认不出时原样返回 */
    public static String formatTime(String serverTime) {
        Date date = parse(serverTime);
        // A null input becomes an empty string rather than null.
        return date == null ? (serverTime == null ? "" : serverTime)
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** yyyy-MM-dd；空的或认不出的日期为 0001-01-01（未设置） */
    public static String formatDate(String serverDate) {
        Date date = parse(serverDate);
        return date == null ? "0001-01-01" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        // The longest pattern comes first because parse needs only a matching prefix, so a
        // date-only pattern tried first would drop the time. A value with minutes but no seconds
        // fails the first pattern and matches the second.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
            } catch (Exception e) {
                // next pattern
            }
        }
        return null;
    }
}
