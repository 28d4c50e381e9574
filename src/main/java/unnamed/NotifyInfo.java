/*
 * Maps a notification record from JSON: the user, method and title, display name and image, like
 * count, four related IDs and the creation time.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 通知信息<br>
 */
public class NotifyInfo extends JsonBeanParser {

	public long userId;
	public int method;
	public String title;
	public String imageUrl;
	public String nickname;
	public int loveNum;// 点赞数量
	public long relationUserId;
	public long relationGoodsId;
	public long relationOrderId;
	public long relationAuctionId;
	public String createTime;// 发布时间

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public NotifyInfo fromJson(JSONObject json) {
		this.userId = json.optLong("UserID");
		this.method = json.optInt("Method");
		this.title = json.optString("Title");
		this.imageUrl = json.optString("ImageUrl");// 图片
		this.nickname = json.optString("Nickname");
		this.loveNum = json.optInt("LoveNum");
		// A missing relation key leaves that ID at 0.
		this.relationUserId = json.optLong("RelationUserID");
		this.relationGoodsId = json.optLong("RelationGoodsID");
		this.relationOrderId = json.optLong("RelationOrderID");
		this.relationAuctionId = json.optLong("RelationAuctionID");
		// CreateTime is stored as received, without the DateUtil formatting that ChatMessage
		// applies.
		this.createTime = json.optString("CreateTime");

		return this;
	}

}
