/*
 * Builds the order requests, from creation and lookup through shipping, receipt, cancellation,
 * refund and payment. Each method maps its arguments to the server's field names and hands them,
 * with a command code, to BaseApi.send. Several of them take only an OrderID. Payment differs in
 * that it hashes the password before putting it into the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OrderApi extends BaseApi {

    public static ApiRequest queryOrdersByFlag(int orderFlag, int pageIndex, ApiCallback<PageResult<OrderInfo>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderFlag", orderFlag);
        map.put("PageIndex", pageIndex);
        // No PageSize is sent here, unlike queryUserOrders, which fixes it at 10.
        return send("O.B.4", map, callback);
    }

    /**
     * The caller supplies the order's fields; UserID and Token are added to that same map when absent.
     */
    public static ApiRequest createOrder(Map<String, Object> map, final ApiCallback<JSONObject> callback) {
        return send("O.B.1", map, callback);
    }

    public static ApiRequest fetchOrderDetail(long orderId, ApiCallback<OrderDetail> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderID", orderId);
        return send("O.B.3", map, callback);
    }


    public static ApiRequest deleteOrder(long orderId, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderID", orderId);
        return send("O.B.5", map, callback);
    }

	public static ApiRequest shipOrder(long orderId, String expressCompany, String expressNo, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
		map.put("OrderID",orderId);
		map.put("ExpressCompany",expressCompany);
		map.put("ExpressNo",expressNo);
		return send("O.T.2",map, callback);
	}

    public static ApiRequest confirmReceipt(long orderId, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderID", orderId);
        return send("O.T.3", map, callback);
    }

    public static ApiRequest cancelOrder(long orderId,int cancelMethod,String cancelReason,
                                 ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderID", orderId);
        map.put("CancelMethod", cancelMethod);
        map.put("CancelReason", cancelReason);
        return send("O.T.4", map, callback);
    }

    public static ApiRequest requestRefund(long orderId, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderID", orderId);
        return send("O.T.6", map, callback);
    }
    public static ApiRequest payOrder(long orderId, double amount,String password,
                              ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderID", orderId);
        map.put("Amount", amount);
        // The password is hashed with HashUtil.digest and upper-cased with a fixed locale, the
        // same way SignedRequest forms its sign. The hex result therefore does not depend on the
        // device's locale.
        map.put("Pwd", HashUtil.digest(password).toUpperCase(Locale.CHINA));
        // TradeMode is sent as 1 on every call; the method has no parameter to change it.
        map.put("TradeMode", 1);
        return send("O.T.1", map, callback);
    }

    public static ApiRequest queryUserOrders(long targetUserId, int pageIndex, ApiCallback<PageResult<OrderInfo>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TargetUserID", targetUserId);
        map.put("PageIndex", pageIndex);
        // Pages of 10, counted through pageIndex as given.
        map.put("PageSize", 10);
        return send("O.B.6", map, callback);
    }
}
