/*
 * Handles the reply to adding the displayed goods to favorites: a true "Flag" marks it collected,
 * broadcasts the collect-success action and updates the favorite button, otherwise only a failure
 * toast appears.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

import org.json.JSONObject;

public class CollectAddCallback extends ApiCallback<JSONObject> {

    final FashionDetailActivity activity;

    public CollectAddCallback(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject json) {
        // optBoolean returns false when "Flag" is missing or not a boolean, so a malformed reply
        // takes the failure branch.
        if (json.optBoolean("Flag")) {
            ToastUtil.show("收藏成功！");
            FashionDetailActivity.getGoods(activity).collected = true;

            Intent intent = new Intent();
            intent.setAction("more.freelove .collect.success");
            activity.sendBroadcast(intent);

            FashionDetailActivity.refreshCollectButton(activity, true);
        } else {
            ToastUtil.show("收藏失败！");
        }
    }

}
