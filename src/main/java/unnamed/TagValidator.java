/*
 * Checks a space-separated tag string: each tag may be at most 40 characters and at most 5 tags
 * are allowed, so an empty input passes.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvitix.freelove.controller.publish.EditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签验证，最多5个，每个40字以内
 */
public class TagValidator implements EditActivity.InputValidator {

    final EditActivity activity;

    public TagValidator(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {
        // Repeated spaces give empty pieces; they are skipped, so "a  b" counts as two tags.
        String[] tags = input.split(" ");
        if (tags != null) {
            List<String> customTags = new ArrayList<>();
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                // Length is checked inside the loop, so an overlong tag fails before the count is
                // checked, even when there are also more than 5 tags.
                if (tag.length() > 40) {
                    ToastUtil.show("单个标签长度不能超过40！");
                    return false;
                }
                customTags.add(tag);
            }
            if (customTags != null) {
                if (customTags.size() > 5) {
                    ToastUtil.show("最多只能设定5个标签！");
                    return false;
                }
            }
        }
        return true;
    }
}
