/*
 * Reads one leaderboard row from JSON: rank, user ID, level, display name, avatar URL and love
 * total, with absent numbers defaulting to 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 排名榜项
 * 
 * <br>
 */
public class RankingItem extends JsonBeanParser {

	public int ranking;
	public long userId;
	public String nickname;
	public String headImageUrl;
	public int loveTotal;
	public int userLevel;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public RankingItem fromJson(JSONObject json) {

		this.ranking = json.optInt("Ranking");
		this.userId = json.optLong("UserID");
		this.userLevel = json.optInt("UserLevel");// 等级
		this.nickname = json.optString("Nickname");
		this.headImageUrl = json.optString("HeadImageUrl");

		this.loveTotal = json.optInt("LoveTotal");

		return this;
	}

}
