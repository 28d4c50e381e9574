/*
 * Extends an order with delivery, payment, buyer, seller and cancellation details. parse and
 * fromJson both lead to parseDetail. It fills the inherited OrderInfo fields first, then the
 * detail fields, so either entry point gives a fully populated OrderDetail.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 订单详细
 * 
 * <br>
 */
public class OrderDetail extends OrderInfo {

	public String receiverPhone;
	public String receiverName;
	public String receiveAddress;
	public String deliverTime;
	public String expressCompany;
	public String expressNo;
	public String payTime;
	public String tradeOrderId;
	public String buyerName;
	public String buyerMobile;
	public String buyerHeaderImage;
	public String sellerName;
	public String sellerMobile;
	public String sellerHeaderImage;
	public String zipCode;
	public String cancelTime;
	public int goodsStatus;
	public String cancelReason;

	@Override
	public Object parse(JSONObject json) {
		return parseDetail(json);
	}

	@Override
	public OrderInfo fromJson(JSONObject json) {
		// Also reached when OrderInfo.parse calls fromJson, so the declared OrderInfo result is in
		// fact this OrderDetail.
		return parseDetail(json);
	}

	public OrderDetail parseDetail(JSONObject json) {
		// This must be super.fromJson: this.fromJson is overridden to call parseDetail, so calling
		// it here would recurse until the stack overflows.
		super.fromJson(json);

		this.receiverPhone = json.optString("ReceiverPhone");
		this.receiverName = json.optString("ReceiverName");
		this.receiveAddress = json.optString("ReceiveAddress");
		this.deliverTime = json.optString("DeliverTime");
		this.expressCompany = json.optString("ExpressCompany");
		this.expressNo = json.optString("ExpressNo");
		this.payTime = json.optString("PayTime");
		this.tradeOrderId = json.optString("TradeOrderID");
		this.buyerName = json.optString("BuyerName");
		this.buyerMobile = json.optString("BuyerMobile");
		this.buyerHeaderImage = json.optString("BuyerHeaderImage");
		this.sellerName = json.optString("SellerName");
		this.sellerMobile = json.optString("SellerMobile");
		this.sellerHeaderImage = json.optString("SellerHeaderImage");
		this.zipCode = json.optString("ZipCode");
		this.cancelTime = json.optString("CancelTime");
		this.goodsStatus = json.optInt("GoodsStatus");
		this.cancelReason = json.optString("CancelReason");

		return this;
	}
}
