/*
 * Parses a chat message from JSON. Top-level fields are filled directly. The sender and the order
 * or goods details come from ExtData, a string that itself holds a JSON object.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息
 * 
 * <br>
 */
public class ChatMessage extends JsonBeanParser {

	public int id;
	public long userId;
	/**
	 * 聊天消息类型，1=订单，2=商品
	 */
	public int msgType;
	/**
	 * extData
	 */
	public String extData;

	public long senderUserId;
	public String senderNickname;
	public String senderHeadImageUrl;
	/**
	 * orderID
	 */
	public long orderId;
	/**
	 * 商品goodsID
	 */
	public long goodsId;
	/**
	 * 商品name
	 */
	public String goodsName;
	/**
	 * content
	 */
	public String content;
	/**
	 * status
	 */
	public int status;
	/**
	 * create
	 */
	public String createTime;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public ChatMessage fromJson(JSONObject json) {

		this.id = json.optInt("ID");
		this.userId = json.optLong("UserId");
		this.msgType = json.optInt("MsgType");
		this.extData = json.optString("ExtData");

		JSONObject extJson;
		try {
			// If ExtData is missing or not a JSON object, this throws. The catch logs it, the
			// sender, order and goods fields keep their defaults, and parsing continues below.
			extJson = new JSONObject(this.extData);
			this.senderUserId = extJson.optLong("UserID");

			this.senderNickname = extJson.optString("Nickname");
			this.senderHeadImageUrl = extJson.optString("HeadImageUrl");

			// Only the field for the matching type is read; any other msgType leaves both orderId
			// and goodsId at 0.
			if(this.msgType == 1){
				this.orderId = extJson.optLong("OrderID");
			}else if(this.msgType == 2){
				this.goodsId = extJson.optLong("GoodsID");
				this.goodsName = extJson.optString("GoodsName");
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.content = json.optString("Content");
		this.status = json.optInt("Status");
		this.createTime = json.optString("CreateTime");
		if (!TextUtils.isEmpty(createTime)) {
			createTime = DateUtil.formatTime(createTime);
		}

		return this;
	}

}
