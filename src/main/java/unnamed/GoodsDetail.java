/*
 * Maps a full goods record from server JSON into public fields in place, including the image list
 * and a cover image that falls back to the first listed image.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情（G.Q.2），详情页、购买页和编辑发布共用
 */
public class GoodsDetail extends JsonBeanParser {

	public long goodsId;
	public long userId;
	public String title;
	public int type;// 0、1 免费，8 爱心特供，9 礼品
	public int status;// 1 在架，9 下架，2、3 已成交
	public double price;
	public double extraFee;
	public double deliveryFee;
	public int deliveryMode;
	public int loveNum;
	public int remainCount;
	public String createTime;
	public String description;
	public String landmark;
	public String city;
	public String district;
	public String province;
	public String street;
	public String publishPlace;
	public String image;
	/**
	 * The list is filled by appending, so calling fromJson twice on one instance keeps the images
	 * from both calls.
	 */
	public List<String> images = new ArrayList<String>();
	public String headImageUrl;
	public String userName;
	public boolean collected;
	public int communityId;
	public long addressId;
	public int categoryId;
	public String categoryName;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public GoodsDetail fromJson(JSONObject json) {
		this.goodsId = json.optLong("GoodsID");
		this.userId = json.optLong("UserID");
		this.title = json.optString("GoodsName");
		this.type = json.optInt("GoodsType");
		this.status = json.optInt("Status");
		// optDouble gives NaN when a key is missing or not numeric; this holds for the price and
		// both fees.
		this.price = json.optDouble("Price");
		this.extraFee = json.optDouble("ExtraFee");
		this.deliveryFee = json.optDouble("DeliveryFee");
		this.deliveryMode = json.optInt("DeliveryMode");
		this.loveNum = json.optInt("LoveNum");
		this.remainCount = json.optInt("StockNum");
		this.createTime = json.optString("CreateTime");
		this.description = json.optString("Memo");
		this.landmark = json.optString("Landmark");
		this.city = json.optString("City");
		this.district = json.optString("District");
		this.province = json.optString("Province");
		this.street = json.optString("Street");
		this.publishPlace = json.optString("DeliveryRegion");
		JSONArray array = json.optJSONArray("ImageList");
		// The null check in the loop condition leaves the list empty when ImageList is missing.
		for (int i = 0; array != null && i < array.length(); i++) {
			this.images.add(array.optString(i));
		}
		// 没有封面时用第一张图
		this.image = json.optString("ImageUrl", images.isEmpty() ? "" : images.get(0));
		this.headImageUrl = json.optString("HeadImageUrl");
		this.userName = json.optString("Nickname");
		this.collected = json.optBoolean("IsCollect");
		this.communityId = json.optInt("CommunityID");
		// The address id is a long, 0 when absent, matching AddressInfo.id.
		this.addressId = json.optLong("AddressID");
		this.categoryId = json.optInt("CategoryID");
		this.categoryName = json.optString("CategoryName");
		return this;
	}

}
