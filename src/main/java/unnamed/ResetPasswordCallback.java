/*
 * Reports the result of a password change: a true Flag in the reply shows a success toast and
 * closes the screen; otherwise a failure toast is shown and the screen stays open.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.ResetPasswordActivity;

import org.json.JSONObject;

public class ResetPasswordCallback extends ApiCallback<JSONObject> {

    final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject object) {
        if (object.optBoolean("Flag")) {
            ToastUtil.show("修改密码成功！");
            activity.finish();
        } else {
            ToastUtil.show("修改密码失败！");
        }
    }
}
