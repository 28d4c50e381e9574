/*
 * After an order is created, broadcasts it with its goods id and starts payment by one of two
 * paths, chosen by the buy screen's payment radio. On failure it reads the response body as JSON
 * and opens GuideNoLoveActivity for one error code.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;
import com.pelvitix.freelove.controller.home.GuideNoLoveActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateCallback extends ApiCallback<JSONObject> {
    final FashionBuyInfoActivity activity;
    final long goodsId;

    public OrderCreateCallback(FashionBuyInfoActivity activity, long goodsId) {
        this.activity = activity;
        this.goodsId = goodsId;
    }

    @Override
    protected void onDataLoaded(JSONObject result) {
        Intent intent = new Intent();
        // Receivers registered for this action get the goods id of the item just ordered.
        intent.setAction("more.freelove.order.success");
        intent.putExtra("goodsId", goodsId);
        activity.sendBroadcast(intent);
        if (FashionBuyInfoActivity.getAlipayRadio(activity).isChecked()) {
            // optLong gives 0 when OrderID is missing or not numeric, and that 0 is passed on
            // unchanged.
            FashionBuyInfoActivity.submitOrderAccessor(activity, result.optLong("OrderID"));
        } else {
            FashionBuyInfoActivity.showPaymentDialogAccessor(activity, result.optLong("OrderID"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content,
                          Throwable t) {
        // The base failure handling runs first. After it, a body that is empty or not valid JSON
        // is ignored.
        super.onFailure(statusCode, headers, content, t);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                String code = json.optString("code");
                // Only code 6003 leads anywhere, and any other code ends here.
                if ("6003".equals(code)) {
                    Navigator.open(activity,
                            GuideNoLoveActivity.class);
                }
            } catch (JSONException e) {
                // do nothing
            }
        }
    }
}
