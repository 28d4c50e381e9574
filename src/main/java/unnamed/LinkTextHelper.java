/*
 * Links phone numbers first, then wraps each "@name(digits)" match in a clickable span that opens
 * that user's center page.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字里的电话号码和 @昵称(用户ID) 变成可点的链接；点 @昵称 打开那个用户的主页。
 */
public class LinkTextHelper {

    private static final Pattern USER = Pattern.compile("@([^@()]+)\\((\\d+)\\)");

    public static void linkify(TextView textView) {
        Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
        // Copied after Linkify, so its phone spans stay and the user spans are added on top.
        SpannableString text = new SpannableString(textView.getText());
        Matcher m = USER.matcher(text);
        while (m.find()) {
            final long userId = Long.parseLong(m.group(2));
            // The span covers the whole match, both the name and the id.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Navigator.openUserCenter(widget.getContext(), userId);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
