/*
 * Parses one page of goods: each element of the Data array becomes a GoodsInfo appended to goods,
 * then the total and paging fields are read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品信息列表结果<br>
 */
public class GoodsListResult extends JsonBeanParser {

	public List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	public int total;

	public long targetUserId;
	public int pageSize;
	public int pageIndex;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public GoodsListResult fromJson(JSONObject json) {

		// Data must be present: optJSONArray returns null when it is absent or not an array, and
		// length() would then throw.
		JSONArray jsonArray = json.optJSONArray("Data");
		int count = jsonArray.length();

		for (int i = 0; i < count; i++) {
			JSONObject itemJson = jsonArray.optJSONObject(i);
			GoodsInfo goods = new GoodsInfo();
			goods.fromJson(itemJson);

			// Items are appended, not replaced, so calling fromJson again on the same instance
			// accumulates them.
			this.goods.add(goods);
		}

		this.total = json.optInt("Total");
		this.targetUserId = json.optLong("TargetUserID");
		this.pageSize = json.optInt("PageSize");
		this.pageIndex = json.optInt("PageIndex");

		return this;
	}

}
