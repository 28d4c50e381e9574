/*
 * Maps one address record from server JSON onto public fields, filling this instance in place and
 * returning it; parse forwards to fromJson so the JSON parser base can use it.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 收货 / 自取地址
 */
public class AddressInfo extends JsonBeanParser {

	public long id;
	public String addressId;// 没有默认地址时为 "null"
	public String name;
	public String phone;
	public String province;
	public String city;
	public String district;
	public String street;
	public String postcode;
	public boolean isDefault;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public AddressInfo fromJson(JSONObject json) {
		// The same AddressID key is read twice: as a number here, 0 when missing or not numeric,
		// and as text on the next line.
		this.id = json.optLong("AddressID");
		this.addressId = json.optString("AddressID");
		this.name = json.optString("Name");
		this.phone = json.optString("Mobile");
		this.province = json.optString("Province");
		this.city = json.optString("City");
		this.district = json.optString("District");
		this.street = json.optString("Street");
		this.postcode = json.optString("ZipCode");
		this.isDefault = json.optBoolean("IsDefault");
		return this;
	}

}
