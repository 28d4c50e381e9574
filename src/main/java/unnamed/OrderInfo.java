/*
 * Parses the common order fields from JSON; OrderDetail reuses fromJson for these base fields
 * before adding its own.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 订单信息<br>
 */
public class OrderInfo extends JsonBeanParser {

	public long orderId;
	public long goodsId;
	public String goodsName;
	public int goodsType;
	public String imageUrl;
	public int status;
	public long buyerId;
	public long sellerId;
	public String createTime;
	public String memo;
	public double finishPrice;
	public double deliveryFee;
	public int deliveryMode;
	public int loveNum;// 点赞数量
	public double amount;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	/**
	 * Because parse calls fromJson virtually, a subclass that overrides fromJson also controls
	 * what parse returns.
	 */
	public OrderInfo fromJson(JSONObject json) {
		this.orderId = json.optLong("OrderID");
		this.goodsId = json.optLong("GoodsID");
		this.goodsName = json.optString("GoodsName");
		this.goodsType = json.optInt("GoodsType");
		this.imageUrl = json.optString("ImageUrl");// 图片
		this.status = json.optInt("Status");
		this.buyerId = json.optLong("BuyerID");

		this.sellerId = json.optLong("SellerID");
		this.createTime = json.optString("CreateTime");
		this.memo = json.optString("Memo");
		// Missing price fields become NaN through optDouble, not 0, and NaN carries through any
		// arithmetic, such as adding the delivery fee.
		this.finishPrice = json.optDouble("FinishPrice");
		this.deliveryFee = json.optDouble("DeliveryFee");

		this.deliveryMode = json.optInt("DeliveryMode");
		this.loveNum = json.optInt("LoveNum");
        this.amount = json.optDouble("Amount");

		return this;
	}

}
