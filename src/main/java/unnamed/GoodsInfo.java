/*
 * Maps one goods summary from server JSON into public fields. fromJson assigns every field on each
 * call, so reusing an instance replaces all old values; parse forwards to fromJson.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 商品信息<br>
 */
public class GoodsInfo extends JsonBeanParser {

	public long goodsId;
	public long userId;
	public String goodsName;
	public int categoryId;
	public String categoryName;
	public String deliveryRegion;// 发货地
	public int deliveryMode;// 发货方式
	public int deliveryFee;// 运费
	public String imageUrl;
	public int areaId;// 地区id
	public int status;
	public String city;// 城市
	public String district;// 详细地址
	public String landmark;// 地址
	public String memo;// 商品描述
	public String createTime;// 发布时间
	public int goodsType;
	public int loveNum;// 点赞数量
	public int num;// 数量
	public int stockNum;
	public double price;// 价格
	public double marketPrice;// 原价
    public String nickname;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	/**
	 * Fills this instance in place and returns it. Absent keys give "" for strings, 0 for ints and
	 * longs, NaN for doubles.
	 */
	public GoodsInfo fromJson(JSONObject json) {
		this.goodsId = json.optLong("GoodsID");
		this.userId = json.optLong("UserID");
		this.goodsName = json.optString("GoodsName");
		this.categoryId = json.optInt("CategoryID");
		this.categoryName = json.optString("CategoryName");
		this.deliveryRegion = json.optString("DeliveryRegion");
		this.deliveryMode = json.optInt("DeliveryMode");
		// optInt truncates a fractional fee, e.g. 12.5 becomes 12; OrderInfo reads the same key as
		// a double.
		this.deliveryFee = json.optInt("DeliveryFee");

		this.imageUrl = json.optString("ImageUrl");// 图片
		// optInt also reads a string that holds a number; anything else gives 0.
		this.areaId = json.optInt("AreaID");
		this.city = json.optString("City");
		this.status = json.optInt("Status");
        this.district = json.optString("District");
        this.landmark = json.optString("Landmark");
        this.memo = json.optString("Memo");

		this.createTime = json.optString("CreateTime");
		// goodsType is kept as a raw int; GoodsDetail documents the values of the same key.
		this.goodsType = json.optInt("GoodsType");
		this.loveNum = json.optInt("LoveNum");
		// num and stockNum come from different keys, Num and StockNum, and each is 0 when absent.
		this.num = json.optInt("Num");
		this.stockNum = json.optInt("StockNum");

		// A missing or non-numeric price stays NaN, so every comparison with it is false.
		this.price = json.optDouble("Price");
		// Read like Price, so a missing market price is also NaN.
		this.marketPrice = json.optDouble("MarketPrice");

        this.nickname = json.optString("Nickname");

		return this;
	}

}
