/*
 * Moves an order from 0 (to pay) through 1 and 2 to 9, or to 10 when it is closed, with order()
 * checking that the caller is the right party and that the status allows the step. Creating an
 * order moves the goods' love from buyer to seller and takes one item from stock, setting the
 * goods' Status to 2 when stock reaches zero. Cancelling before shipping gives the love and stock
 * back, and also the amount when PayTime is set. Paying either draws on the buyer's Balance
 * directly or, through createPayment, stores a PaySign that notifyPayment later matches to credit
 * the seller. Steps that the screens read by Flag use step(), which turns a refused check into
 * Flag false.
 */
package stubserver;

import java.util.List;

import org.json.JSONObject;

/**
 * Server stand-in: orders (OrderApi) and their payment (GoodsApi O.P.1 / N.P.2). Status 0 to pay, 1 to ship,
 * 2 shipped, 9 done, 10 closed. The goods' love count moves from the buyer to the seller when the order is made.
 */
class OrderCommands {

    private static final String[] HIDDEN = {"BuyerDeleted", "SellerDeleted", "PaySign"};

    private static JSONObject order(StubServer.Req r, String party, int... statuses) {
        JSONObject order = State.need(r.state.orders, "OrderID", r.p.optLong("OrderID"));
        long me = r.me().optLong("UserID");
        if (party == null ? me != order.optLong("BuyerID") && me != order.optLong("SellerID") : me != order.optLong(party)) {
            throw new State.Fail("2001", "无权操作该订单");
        }
        for (int status : statuses) {
            if (order.optInt("Status") == status) {
                return order;
            }
        }
        throw new State.Fail("2002", "订单状态不允许该操作");
    }

    /** The steps that the screens read by Flag: a refused one (wrong party or status) answers Flag false. */
    private static JSONObject step(StubServer.Req r, String party, int... statuses) {
        try {
            return order(r, party, statuses);
        } catch (State.Fail f) {
            return null;
        }
    }

    /** GoodsID, DeliveryMode, AddressID, Memo; fails with 6003 when the buyer's love is short. */
    static Object create(StubServer.Req r) throws Exception {
        State state = r.state;
        JSONObject me = r.me(), p = r.p;
        JSONObject goods = State.need(state.goods, "GoodsID", p.optLong("GoodsID"));
        JSONObject seller = state.user(goods.optLong("UserID"));
        if (seller == me) {
            throw new State.Fail("2001", "不能要自己的宝贝");
        }
        if (goods.optInt("Status") != 1 || goods.optInt("StockNum") < 1) {
            throw new State.Fail("2002", "宝贝已下架或已送完");
        }
        int love = goods.optInt("LoveNum");
        if (me.optInt("LoveBalance") < love) {
            throw new State.Fail("6003", "爱心不足");
        }
        JSONObject address = State.find(state.addresses, "AddressID", p.optLong("AddressID"));
        double amount = goods.optDouble("Price", 0) + goods.optDouble("DeliveryFee", 0);
        JSONObject order = new JSONObject().put("OrderID", state.newId()).put("GoodsID", goods.optLong("GoodsID"))
                .put("GoodsName", goods.optString("GoodsName")).put("GoodsType", goods.optInt("GoodsType"))
                .put("ImageUrl", goods.optString("ImageUrl")).put("Status", 0).put("BuyerID", me.optLong("UserID"))
                .put("SellerID", seller.optLong("UserID")).put("CreateTime", State.now()).put("Memo", p.optString("Memo"))
                .put("FinishPrice", 0).put("DeliveryFee", goods.optDouble("DeliveryFee", 0))
                .put("DeliveryMode", p.optInt("DeliveryMode", goods.optInt("DeliveryMode"))).put("LoveNum", love).put("Amount", amount)
                .put("ReceiverName", address == null ? "" : address.optString("Name"))
                .put("ReceiverPhone", address == null ? "" : address.optString("Mobile"))
                .put("ReceiveAddress", address == null ? "活动现场" : address.optString("Province") + address.optString("City")
                        + address.optString("District") + address.optString("Street"))
                .put("ZipCode", address == null ? "" : address.optString("ZipCode")).put("DeliverTime", "").put("ExpressCompany", "")
                .put("ExpressNo", "").put("PayTime", "").put("TradeOrderID", "").put("CancelTime", "").put("CancelReason", "");
        state.orders.add(0, order);
        moveLove(me, seller, love);
        goods.put("StockNum", goods.optInt("StockNum") - 1);
        if (goods.optInt("StockNum") == 0) {
            goods.put("Status", 2);
        }
        state.record(seller.optLong("UserID"), 1, me, love, goods, order.optLong("OrderID"));
        state.record(me.optLong("UserID"), 2, seller, -love, goods, order.optLong("OrderID"));
        state.message(seller.optLong("UserID"), 1, me, order.optLong("OrderID"), null, "要了你的宝贝：" + goods.optString("GoodsName"));
        return State.flag(true).put("OrderID", order.optLong("OrderID"));
    }

    private static void moveLove(JSONObject from, JSONObject to, int love) throws Exception {
        from.put("LoveBalance", from.optInt("LoveBalance") - love);
        to.put("LoveBalance", to.optInt("LoveBalance") + love).put("LoveTotal", to.optInt("LoveTotal") + love);
    }

    private static void moveMoney(JSONObject from, JSONObject to, double amount) throws Exception {
        from.put("Balance", from.optDouble("Balance", 0) - amount);
        to.put("Balance", to.optDouble("Balance", 0) + amount);
    }

    private static void notify(StubServer.Req r, JSONObject order, String content) throws Exception {
        long me = r.me().optLong("UserID"), other = order.optLong(me == order.optLong("BuyerID") ? "SellerID" : "BuyerID");
        r.state.message(other, 1, r.me(), order.optLong("OrderID"), null, content);
    }

    static Object detail(StubServer.Req r) throws Exception {
        JSONObject order = order(r, null, 0, 1, 2, 9, 10);
        JSONObject buyer = r.state.user(order.optLong("BuyerID")), seller = r.state.user(order.optLong("SellerID"));
        JSONObject goods = State.find(r.state.goods, "GoodsID", order.optLong("GoodsID"));
        return State.copy(order, HIDDEN).put("BuyerName", buyer.optString("Nickname")).put("BuyerMobile", buyer.optString("Mobile"))
                .put("BuyerHeaderImage", buyer.optString("HeadImageUrl")).put("SellerName", seller.optString("Nickname"))
                .put("SellerMobile", seller.optString("Mobile")).put("SellerHeaderImage", seller.optString("HeadImageUrl"))
                .put("GoodsStatus", goods == null ? 0 : goods.optInt("Status"));
    }

    private static JSONObject page(List<JSONObject> orders, JSONObject p) throws Exception {
        for (int i = 0; i < orders.size(); i++) {
            orders.set(i, State.copy(orders.get(i), HIDDEN));
        }
        return State.page(orders, p);
    }

    /** OrderFlag 1: the orders I bought, 2: the orders I sold; newest first. */
    static Object byFlag(StubServer.Req r) throws Exception {
        long me = r.me().optLong("UserID");
        String party = r.p.optInt("OrderFlag") == 2 ? "Seller" : "Buyer";
        return page(State.filter(r.state.orders, o -> o.optLong(party + "ID") == me && !o.optBoolean(party + "Deleted")), r.p);
    }

    /** What TargetUserID received: their orders that are not closed. */
    static Object userOrders(StubServer.Req r) throws Exception {
        long target = r.p.optLong("TargetUserID");
        return page(State.filter(r.state.orders, o -> o.optLong("BuyerID") == target && o.optInt("Status") != 10), r.p);
    }

    /** The buyer pays the amount from the account balance. */
    static Object pay(StubServer.Req r) throws Exception {
        JSONObject order = order(r, "BuyerID", 0), me = r.me();
        if (me.optDouble("Balance", 0) < order.optDouble("Amount")) {
            throw new State.Fail("6004", "余额不足");
        }
        moveMoney(me, r.state.user(order.optLong("SellerID")), order.optDouble("Amount"));
        paid(order, "A" + order.optLong("OrderID"));
        notify(r, order, "已付款");
        return State.flag(true);
    }

    private static void paid(JSONObject order, String trade) throws Exception {
        order.put("Status", 1).put("PayTime", State.now()).put("TradeOrderID", trade);
    }

    /** The signed payment order the payment client is handed. */
    static Object createPayment(StubServer.Req r) throws Exception {
        JSONObject order = order(r, "BuyerID", 0);
        String sign = StubServer.md5(order.optLong("OrderID") + "&" + order.optDouble("Amount") + "&" + State.now());
        order.put("PaySign", sign);
        return new JSONObject().put("OrderID", order.optLong("OrderID")).put("Amount", order.optDouble("Amount"))
                .put("GoodsName", order.optString("GoodsName")).put("Sign", sign);
    }

    /** The payment client reports a paid order by its Sign; the money goes to the seller. */
    static Object notifyPayment(StubServer.Req r) throws Exception {
        for (JSONObject order : r.state.orders) {
            if (order.optInt("Status") == 0 && r.p.optString("Sign").equals(order.optString("PaySign"))) {
                r.state.user(order.optLong("SellerID")).put("Balance", r.state.user(order.optLong("SellerID")).optDouble("Balance", 0)
                        + order.optDouble("Amount"));
                paid(order, "P" + order.optLong("OrderID"));
                return State.flag(true);
            }
        }
        return State.flag(false);
    }

    /** The seller ships with ExpressCompany and ExpressNo, or confirms a pickup with both empty. */
    static Object ship(StubServer.Req r) throws Exception {
        JSONObject order = step(r, "SellerID", 1);
        if (order == null) {
            return State.flag(false);
        }
        order.put("Status", 2).put("ExpressCompany", r.p.optString("ExpressCompany")).put("ExpressNo", r.p.optString("ExpressNo"))
                .put("DeliverTime", State.now());
        notify(r, order, r.p.optString("ExpressNo").isEmpty() ? "已确认你自取" : "已发货");
        return State.flag(true);
    }

    static Object confirm(StubServer.Req r) throws Exception {
        JSONObject order = step(r, "BuyerID", 2);
        if (order == null) {
            return State.flag(false);
        }
        order.put("Status", 9).put("FinishPrice", order.optDouble("Amount"));
        notify(r, order, "已确认收货");
        return State.flag(true);
    }

    /** Either party closes an order not yet shipped: love, stock and a paid amount go back. */
    static Object cancel(StubServer.Req r) throws Exception {
        JSONObject order = step(r, null, 0, 1);
        if (order == null) {
            return State.flag(false);
        }
        State state = r.state;
        JSONObject buyer = state.user(order.optLong("BuyerID")), seller = state.user(order.optLong("SellerID"));
        int love = order.optInt("LoveNum");
        moveLove(seller, buyer, love);
        seller.put("LoveTotal", seller.optInt("LoveTotal") - love);
        buyer.put("LoveTotal", buyer.optInt("LoveTotal") - love);
        JSONObject goods = State.find(state.goods, "GoodsID", order.optLong("GoodsID"));
        if (goods != null) {
            goods.put("StockNum", goods.optInt("StockNum") + 1).put("Status", goods.optInt("Status") == 2 ? 1 : goods.optInt("Status"));
        }
        if (!order.optString("PayTime").isEmpty()) {
            moveMoney(seller, buyer, order.optDouble("Amount"));
            state.record(buyer.optLong("UserID"), 6, seller, love, goods == null ? order : goods, order.optLong("OrderID"));
        }
        order.put("Status", 10).put("CancelTime", State.now()).put("CancelReason", r.p.optString("CancelReason"))
                .put("CancelMethod", r.p.optInt("CancelMethod"));
        notify(r, order, "关闭了订单：" + r.p.optString("CancelReason"));
        return State.flag(true);
    }

    /** A done or closed order leaves the list of the party who deletes it. */
    static Object delete(StubServer.Req r) throws Exception {
        JSONObject order = step(r, null, 9, 10);
        if (order == null) {
            return State.flag(false);
        }
        order.put(r.me().optLong("UserID") == order.optLong("BuyerID") ? "BuyerDeleted" : "SellerDeleted", true);
        return State.flag(true);
    }
}
