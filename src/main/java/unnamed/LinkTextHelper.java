package unnamed;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 文字里的电话号码变成可点的链接。
 */
public class LinkTextHelper {

    public static void linkify(TextView textView) {
        Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
    }
}
