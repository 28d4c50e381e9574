/*
 * Checks a reason typed into RefundDialog. Empty text, fewer than 2 characters or more than 30
 * characters each show a toast and return false, which keeps the dialog open. For example, "a"
 * fails, "ab" passes and a 31-character reason fails. Lengths count UTF-16 units of the untrimmed
 * text.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvitix.freelove.controller.BaseExitActivity;
import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class RefundReasonValidator implements OrderDetailActivity.OnInputListener {

    final BaseExitActivity activity;

    public RefundReasonValidator(BaseExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInput(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("理由不允许为空！");
            return false;
        } else if (text.length() < 2) {
            ToastUtil.show("关闭理由长度不能小于2！");
            return false;
        } else if (text.length() > 30) {
            ToastUtil.show("关闭理由长度不能大于30！");
            return false;
        }
        return true;
    }

}
