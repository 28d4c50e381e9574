/*
 * Checks a name before it is accepted: empty input fails, as does any character outside ASCII
 * letters, digits, underscore and the range U+4E00 to U+9FA5.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvitix.freelove.controller.publish.EditActivity;

/**
 * 验证姓名
 */
public class NameValidator implements EditActivity.InputValidator {

    final EditActivity activity;

    public NameValidator(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show("姓名不能为空！");
            return false;
        } else if (!input.matches("^[a-zA-Z0-9_\u4E00-\u9FA5]+$")) {
            ToastUtil.show("昵称必须由数字、字母、下划线或者中文组成!");
            return false;
        }

        return true;
    }
}
