/*
 * Handles the server reply to editing a published item. A true Flag shows a success toast,
 * broadcasts the edit-success action with the item's goods id so listeners can refresh, and closes
 * the screen; otherwise a failure toast is shown and the screen stays open.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.publish.PublishActivity;

import org.json.JSONObject;

/**
 * 编辑物品回调
 */
public class PublishEditCallback extends ApiCallback<JSONObject> {

    final PublishActivity activity;

    public PublishEditCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // A progress dialog still on screen is dismissed as the request starts; the null check
        // covers a screen that never created one.
        if (PublishActivity.getProgressDialog(activity) != null) {
            PublishActivity.getProgressDialog(activity).dismiss();
        }
        super.onStart();
    }

    @Override
    protected void onSuccess(JSONObject object) {
        // optBoolean returns false when Flag is missing or not a boolean, so such a reply counts
        // as failure.
        if (object.optBoolean("Flag")) {
            //显示提示信息，并关闭当前页面
            ToastUtil.show("编辑成功！");

            //发送编辑成功广播
            Intent refreshIntent = new Intent();
            refreshIntent.setAction("more.freelove.edit.success");
            refreshIntent.putExtra("goodsId", PublishActivity.getForm(activity).goodsId);
            activity.sendBroadcast(refreshIntent);

            activity.finish();
        } else {
            ToastUtil.show("编辑失败！");
        }
    }
}
