/*
 * Reads a wallet summary from JSON: balance, love totals, user level and the Alipay account
 * string. A missing Balance becomes NaN through optDouble, while missing ints become 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 钱包信息<br>
 */
public class WalletInfo extends JsonBeanParser {

	public double balance;
	public int loveTotal;
	public int loveBalance;
	public int userLevel;
	public String alipay;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public WalletInfo fromJson(JSONObject json) {
		this.balance = json.optDouble("Balance");
		this.loveTotal = json.optInt("LoveTotal");
		this.loveBalance = json.optInt("LoveBalance");
		this.userLevel = json.optInt("UserLevel");
		this.alipay = json.optString("Alipay");

		return this;
	}

}
