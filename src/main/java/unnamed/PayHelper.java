/*
 * Runs a payment in three steps. The server creates and signs the order, then the payment client
 * collects payment on a background thread. On status 9000 the signature goes back to the server
 * for confirmation. Network errors from either request, any other status and a false Flag all end
 * in onPayFailed, and success reaches onPaySuccess with the original orderId.
 */
package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付：服务器签好订单（O.P.1），支付客户端付款，付款成功后把订单签名交服务器确认（N.P.2，
 * 回答 Flag），然后回调 listener。
 */
public class PayHelper {

    public interface PayListener {
        void onPaySuccess(long orderId);

        void onPayFailed();
    }

    /**
     * Captures the digits inside the braces after resultStatus=, e.g.
     * "resultStatus={6001};memo={}" yields 6001. An empty brace pair yields an empty string, which
     * counts as failure.
     */
    private static final Pattern STATUS = Pattern.compile("resultStatus=\\{(\\d*)\\}");

    public static void pay(final Activity activity, final long orderId, String goodsName, String memo, double amount,
                           final PayListener listener) {
        GoodsApi.createPayment(orderId, goodsName, memo, amount, new ApiCallback<JSONObject>() {
            @Override
            protected void onDataLoaded(JSONObject data) {
                final String sign = data.optString("Sign");
                // The order string is built from the server's answer, not from the method
                // arguments. It carries the same Sign that is later sent back for confirmation.
                final String orderInfo = "out_trade_no=" + data.optLong("OrderID") + "&subject=" + data.optString("GoodsName")
                        + "&total_fee=" + data.optDouble("Amount") + "&sign=" + sign;
                // 支付客户端会阻塞，放到后台线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is handed back to the UI thread before parsing, so
                        // onPayResult and the listener calls it makes start there.
                        final String result = new PayTask(activity).pay(orderInfo, true);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onPayResult(result, sign, orderId, listener);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Super runs first to keep the base class's failure handling before the listener
                // is told.
                super.onFailure(statusCode, headers, responseString, throwable);
                listener.onPayFailed();
            }
        });
    }

    /** 9000 为付款成功，其余（6001 取消等）为失败 */
    private static void onPayResult(String result, String sign, final long orderId, final PayListener listener) {
        Matcher status = STATUS.matcher(result);
        if (!status.find() || !"9000".equals(status.group(1))) {
            listener.onPayFailed();
            return;
        }
        GoodsApi.notifyPaymentSign(sign, new ApiCallback<JSONObject>() {
            @Override
            protected void onDataLoaded(JSONObject data) {
                if (data.optBoolean("Flag")) {
                    listener.onPaySuccess(orderId);
                } else {
                    listener.onPayFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                listener.onPayFailed();
            }
        });
    }
}
