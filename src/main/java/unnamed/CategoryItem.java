/*
 * Maps one category from server JSON in place; missing keys give id 0 and an empty name.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 商品分类
 */
public class CategoryItem extends JsonBeanParser {

	public int id;
	public String name;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public CategoryItem fromJson(JSONObject json) {
		this.id = json.optInt("CategoryID");
		this.name = json.optString("CategoryName");
		return this;
	}

}
