/*
 * Handles the reply to taking goods off the shelf. A true "Flag" broadcasts the under action with
 * the goodsId and toasts success. A false flag and an HTTP failure both end in the same failure
 * toast, and the HTTP path runs the base handling first.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

import org.apache.http.Header;
import org.json.JSONObject;

public class GoodsOffShelfCallback extends ApiCallback<JSONObject> {

    final FashionDetailActivity activity;

    public GoodsOffShelfCallback(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject json) {
        if (json.optBoolean("Flag")) {
            Intent intent = new Intent();
            intent.setAction("more.freelove.goods.under");
            intent.putExtra("goodsId", FashionDetailActivity.getGoodsId(activity));
            activity.sendBroadcast(intent);
            ToastUtil.show("下架成功");
        } else {
            ToastUtil.show("下架失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show("下架失败");
    }

}
