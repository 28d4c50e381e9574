/*
 * Handles the reply to removing the goods from favorites: a true "Flag" clears its collected mark,
 * broadcasts the cancel action with the goodsId and updates the favorite button; a false or
 * missing flag only toasts failure.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

import org.json.JSONObject;

public class CollectCancelCallback extends ApiCallback<JSONObject> {

    final FashionDetailActivity activity;

    public CollectCancelCallback(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject json) {
        if (json.optBoolean("Flag")) {
            ToastUtil.show("取消收藏成功！");
            FashionDetailActivity.getGoods(activity).collected = false;

            Intent intent = new Intent();
            intent.setAction("more.freelove .collect.cancle");
            // Unlike the add broadcast, this one carries an extra naming which goods was removed.
            intent.putExtra("goodsId", FashionDetailActivity.getGoods(activity).goodsId);
            activity.sendBroadcast(intent);

            FashionDetailActivity.refreshCollectButton(activity, false);
        } else {
            ToastUtil.show("取消收藏失败！");
        }
    }
}
