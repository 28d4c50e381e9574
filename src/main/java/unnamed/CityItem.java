/*
 * Maps one city or district from server JSON into this instance and returns it; missing keys give
 * id 0 and empty strings for the name, pinyin and first letter.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 城市 / 区县
 */
public class CityItem extends JsonBeanParser {

	public int id;
	public String name;
	public String pinyin;
	public String firstLetter;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public CityItem fromJson(JSONObject json) {
		this.id = json.optInt("CityId");
		this.name = json.optString("CityName");
		this.pinyin = json.optString("Pinyin");
		this.firstLetter = json.optString("FirstLetter");
		return this;
	}

}
