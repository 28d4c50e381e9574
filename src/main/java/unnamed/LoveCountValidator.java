package unnamed;

import android.text.TextUtils;

import com.pelvitix.freelove.controller.publish.EditActivity;

/**
 * 爱心数量验证器
 */
public class LoveCountValidator implements EditActivity.InputValidator {

    final EditActivity activity;

    public LoveCountValidator(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show("爱心数量不能为空！");
            return false;
        } else {
            // A non-integer string, including one too large for int, fails too.
            try {
                // The accepted range is 1 to AppConfig.maxLoveNum inclusive. Values outside it fail with
                // the matching message.
                if (Integer.parseInt(input) < 1) {
                    ToastUtil.show("爱心数量小于1个");
                    return false;
                } else if (Integer.parseInt(input) > AppConfig.maxLoveNum) {
                    ToastUtil.show("爱心数量不能大于" + AppConfig.maxLoveNum);
                    return false;
                }
            } catch (NumberFormatException e) {
                ToastUtil.show("爱心数量有误！");
                return false;
            }
        }
        return true;
    }
}
