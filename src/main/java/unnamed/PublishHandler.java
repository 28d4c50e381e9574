/*
 * Handles the server's answer to a goods publish. On success it shows a toast, broadcasts the new
 * goods ID and closes the publish screen. On failure it shows a toast and then hands over to the
 * base handling. When the request finishes it dismisses the screen's progress dialog.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.publish.PublishActivity;

import org.apache.http.Header;
import org.json.JSONObject;

public class PublishHandler extends ApiCallback<JSONObject>{

    final PublishActivity activity;

    public PublishHandler(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        ToastUtil.show("发布成功！");

        Intent intent = new Intent();
        intent.setAction("more.freelove.publish.success");
        // optLong gives 0 when the response has no GoodsID, so receivers of the broadcast can get
        // 0.
        intent.putExtra("goodsId",data.optLong("GoodsID"));
        activity.sendBroadcast(intent);
        activity.finish();
    }


    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        ToastUtil.show("发布失败！");
        super.onFailure(i, headers, s, throwable);
    }

    @Override
    public void onFinish() {
        // The null check covers a screen whose progress dialog was never created.
        if (PublishActivity.getProgressDialog(activity)!=null) {
            PublishActivity.getProgressDialog(activity).dismiss();
        }
        super.onFinish();
    }
}
