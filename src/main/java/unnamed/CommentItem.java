/*
 * Maps one goods comment from server JSON into this instance and returns it, including the
 * optional reply target.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 商品留言
 */
public class CommentItem extends JsonBeanParser {

	public long userId;
	public String avatar;
	public String nickname;
	public String time;
	public String content;
	public long replyUserId;// 被回复的人，没有时为 0
	public String replyNickname;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public CommentItem fromJson(JSONObject json) {
		this.userId = json.optLong("UserID");
		this.avatar = json.optString("HeadImageUrl");
		this.nickname = json.optString("Nickname");
		this.time = json.optString("CreateTime");
		this.content = json.optString("Content");
		this.replyUserId = json.optLong("ReplyUserID");
		// An absent ReplyNickname reads as an empty string.
		this.replyNickname = json.optString("ReplyNickname");
		return this;
	}

}
