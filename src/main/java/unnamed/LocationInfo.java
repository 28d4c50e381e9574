/*
 * Reads an address breakdown, coordinates, and distance and direction strings from JSON.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 位置信息<br>
 */
public class LocationInfo extends JsonBeanParser {

	public String province;// 省份
	public String city;// 城市
	public String district;// 区域
	public String street;// 街道
	public String streetNumber;// 门牌号
	public String formatAddress;// 格式化后的地址
	public double longitude;// 经度
	public double latitude;// 纬度
	public String direction;
	public String distance;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public LocationInfo fromJson(JSONObject json) {
		this.province = json.optString("Province");
		this.city = json.optString("City");
		this.district = json.optString("District");
		this.formatAddress = json.optString("FormatAddress");
		// Distance and direction are kept as strings, so no unit or numeric conversion is applied.
		this.distance = json.optString("Distance");
		this.direction = json.optString("Direction");
		this.street = json.optString("Street");
		this.streetNumber = json.optString("StreetNumber");
		// optDouble yields NaN when a coordinate is absent or not numeric, so test with
		// Double.isNaN rather than comparing to 0.
		this.longitude = json.optDouble("Longitude");
		this.latitude = json.optDouble("Latitude");

		return this;
	}

}
