/*
 * Handles the answer to a sex change. A true Flag shows the chosen value in the screen's sex text;
 * anything else leaves it unchanged and shows a failure toast.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.MineInfoActivity;

import org.json.JSONObject;

/**
 * 性别已保存：显示新值
 */
public class SexCallback extends ApiCallback<JSONObject> {

    final MineInfoActivity activity;
    final String sex;

    public SexCallback(MineInfoActivity activity, String sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        if (data.optBoolean("Flag")) {
            MineInfoActivity.getSexText(activity).setText(sex);
        } else {
            ToastUtil.show("修改性别失败！");
        }
    }
}
