/*
 * Fills a favourited-goods record from JSON; absent keys leave 0 for numbers and an empty string
 * for text, as org.json's opt methods return.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 收藏商品信息<br>
 */
public class FavoriteGoods extends JsonBeanParser {

	public long id;
	public long userId;
	public long goodsId;
	public String goodsName;
	public int goodsType;
	public String imageUrl;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public FavoriteGoods fromJson(JSONObject json) {
		this.id = json.optLong("ID");
		this.userId = json.optLong("UserID");
		this.goodsId = json.optLong("GoodsID");
		this.goodsName = json.optString("GoodsName");
		this.goodsType = json.optInt("GoodsType");
		this.imageUrl = json.optString("ImageUrl");// 图片

		return this;
	}

}
