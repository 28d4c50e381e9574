/*
 * Handles the reply to putting goods on the shelf: a true "Flag" broadcasts the edit-success
 * action with the goodsId and toasts success, otherwise it toasts failure. HTTP errors get only
 * the base callback's handling.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

import org.json.JSONObject;

public class GoodsOnShelfCallback extends ApiCallback<JSONObject> {

    final FashionDetailActivity activity;

    public GoodsOnShelfCallback(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject json) {
        if (json.optBoolean("Flag")) {
            Intent intent = new Intent();
            intent.setAction("more.freelove.edit.success");
            intent.putExtra("goodsId", FashionDetailActivity.getGoodsId(activity));
            activity.sendBroadcast(intent);
            ToastUtil.show("上架成功");
        } else {
            ToastUtil.show("上架失败");
        }
    }

}
