/*
 * Handles the server answer to a nickname change. When Flag is true it shows the new nickname on
 * the screen and broadcasts it under the userName extra so other screens can refresh. Otherwise it
 * leaves the name unchanged and only shows a failure toast.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.MineInfoActivity;

import org.json.JSONObject;

/**
 * 昵称已保存：显示新昵称并通知"我的"页面（more.freelove .refresh.name）
 */
public class NicknameCallback extends ApiCallback<JSONObject> {

    final MineInfoActivity activity;
    final String nickname;

    public NicknameCallback(MineInfoActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        if (data.optBoolean("Flag")) {
            MineInfoActivity.getNameText(activity).setText(nickname);
            Intent intent = new Intent("more.freelove .refresh.name");
            intent.putExtra("userName", nickname);
            activity.sendBroadcast(intent);
        } else {
            ToastUtil.show("修改昵称失败！");
        }
    }
}
