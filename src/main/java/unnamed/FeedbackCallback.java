/*
 * Checks the Flag field of the feedback response. True shows a success toast and closes the
 * screen. False or a missing Flag shows a failure toast and keeps the screen open.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.FeedbackActivity;

import org.json.JSONObject;

public class FeedbackCallback extends ApiCallback<JSONObject> {

    final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        if (data.optBoolean("Flag")) {
            ToastUtil.show("提交反馈成功！");
            activity.finish();
        } else {
            ToastUtil.show("提交反馈失败!");
        }
    }

}
