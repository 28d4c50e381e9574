/*
 * Handles the head-image upload reply. When "Flag" is true it broadcasts the new "HeadImageUrl"
 * under the refresh action from the given activity; otherwise it shows a retry toast.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.MineInfoActivity;

import org.json.JSONObject;

/**
 * 头像已上传：把新地址通知"我的"页面（more.freelove .refresh.head）
 */
public class HeadUploadCallback extends ApiCallback<JSONObject> {

    final MineInfoActivity activity;

    public HeadUploadCallback(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        // optBoolean gives false when "Flag" is missing, so a reply without it counts as a
        // failure.
        if (data.optBoolean("Flag")) {
            Intent intent = new Intent("more.freelove .refresh.head");
            intent.putExtra("userHead", data.optString("HeadImageUrl"));
            activity.sendBroadcast(intent);
        } else {
            ToastUtil.show("设置失败，请重设！");
        }
    }
}
