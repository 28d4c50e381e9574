/*
 * Adapts parseObject to JSON: the argument is cast to JSONObject and handed to parse. null yields
 * null, and any other type fails with ClassCastException.
 */
package unnamed;

import org.json.JSONObject;

/**
 * json解析器<br>
 */
public abstract class JsonBeanParser<T> extends BaseParser<T> {

    @Override
    public final T parseObject(Object obj) {
        JSONObject json = (JSONObject) obj;
        if (json != null) {
            return parse(json);
        }
        return null;
    }

    /**
     * 解析json。
     * 
     * @param json
     *            obj解析src
     * @return 解析结果
     */
    public abstract T parse(JSONObject json);

}
