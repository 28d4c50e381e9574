/*
 * Parses a user profile from JSON into typed fields and keeps a reference to the source object in
 * rawJson.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 用户信息<br>
 */
public class UserProfile extends JsonBeanParser {

	public long userId;
	public int userType;
	public String trueName;
	public int userLevel;
	public String nickname;
	public String birthday;
	public String sex;
	public String idCard;
	public String areaId;
	public String district;
	public String city;
	public String signName;
	public String headImageUrl;
	public JSONObject rawJson;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public UserProfile fromJson(JSONObject json) {
		// The same JSONObject is stored, not a copy, so later changes to it show through rawJson.
		this.rawJson = json;
		this.userId = json.optLong("UserID");
		this.userType = json.optInt("UserType");
		this.userLevel = json.optInt("UserLevel");
		this.trueName = json.optString("TrueName");
		this.nickname = json.optString("Nickname");
		this.birthday = json.optString("Birthday");
		// Birthday always goes through DateUtil.formatDate, even when empty; ChatMessage, by
		// contrast, skips formatting for an empty time.
		this.birthday = DateUtil.formatDate(this.birthday);
		this.sex = json.optString("Sex");
		this.idCard = json.optString("IdCard");

		// Read as a string from "AreaId", while GoodsInfo reads "AreaID" as an int.
		this.areaId = json.optString("AreaId");
		this.district = json.optString("District");
		this.city = json.optString("City");// 城市
		this.signName = json.optString("SignName");
		this.headImageUrl = json.optString("HeadImageUrl");

		return this;
	}

}
