/*
 * Checks an age typed into the edit screen: empty text, text that does not parse as an int, and
 * any value above 100 each show a toast and return false.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvitix.freelove.controller.publish.EditActivity;

/**
 * 验证年龄
 */
public class AgeValidator implements EditActivity.InputValidator {

    final EditActivity activity;

    public AgeValidator(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show("年龄不能为空！");
            return false;
        } else {
            // Non-numeric input, or a number too large for an int, fails too.
            try {
                // Only the upper bound is checked, so "0" or "-5" returns true, while "101" fails.
                if (Integer.parseInt(input) > 100) {
                    ToastUtil.show("年龄不能大于100！");
                    return false;
                }
            } catch (NumberFormatException e) {
                ToastUtil.show("年龄有误！");
                return false;
            }
        }
        return true;
    }
}
