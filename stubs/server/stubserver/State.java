package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory data of the server stand-in, seeded from stubserver-seed.json ("{base}" there becomes the
 * server's own address). Rows are JSON objects with the PascalCase keys the app reads.
 */
public class State {

    /** A refused request: its code and message go back in the envelope. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    record Upload(String filename, byte[] data) {
    }

    final String base;
    public final List<JSONObject> users, goods, comments, favourites, orders, addresses, messages, records,
            feedback, categories, provinces, landmarks;
    public final JSONObject limits;
    /** What the version check reports; tests may change it. */
    public final JSONObject version;
    final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private long nextId = 1000;

    private State(String base, JSONObject seed) throws JSONException {
        this.base = base;
        users = rows(seed, "Users");
        goods = rows(seed, "Goods");
        comments = rows(seed, "Comments");
        favourites = rows(seed, "Favourites");
        orders = rows(seed, "Orders");
        addresses = rows(seed, "Addresses");
        messages = rows(seed, "Messages");
        records = rows(seed, "Records");
        feedback = rows(seed, "Feedback");
        categories = rows(seed, "Categories");
        provinces = rows(seed, "Provinces");
        landmarks = rows(seed, "Landmarks");
        limits = seed.getJSONObject("Limits");
        version = seed.getJSONObject("Version");
    }

    static State load(String base) {
        try (InputStream in = State.class.getResourceAsStream("/stubserver-seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new State(base, new JSONObject(text.replace("{base}", base)));
        } catch (Exception e) {
            throw new IllegalStateException("seed not readable", e);
        }
    }

    private static List<JSONObject> rows(JSONObject seed, String key) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray array = seed.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    long newId() {
        return nextId++;
    }

    String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        tokens.put(token, user);
        return token;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Stores an uploaded image and returns the URL it is served back at. */
    String saveImage(Upload upload) {
        String name = "u" + newId() + (upload.filename().endsWith(".png") ? ".png" : ".jpg");
        images.put(name, upload.data());
        return base + "/img/" + name;
    }

    static JSONObject find(List<JSONObject> rows, String key, long id) {
        for (JSONObject row : rows) {
            if (row.optLong(key) == id) {
                return row;
            }
        }
        return null;
    }

    static JSONObject need(List<JSONObject> rows, String key, long id) {
        JSONObject row = find(rows, key, id);
        if (row == null) {
            throw new Fail("1006", "没有找到 " + key + "=" + id);
        }
        return row;
    }

    static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            if (test.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    JSONObject user(long id) {
        return need(users, "UserID", id);
    }

    /** A copy without the keys named. */
    static JSONObject copy(JSONObject row, String... without) throws JSONException {
        JSONObject copy = new JSONObject(row.toString());
        for (String key : without) {
            copy.remove(key);
        }
        return copy;
    }

    /** One page {Data, Total, PageIndex, PageSize} of the rows; PageIndex starts at 1, PageSize defaults to 10. */
    static JSONObject page(List<JSONObject> rows, JSONObject p) throws JSONException {
        int size = p.optInt("PageSize", 10) > 0 ? p.optInt("PageSize", 10) : 10;
        int index = Math.max(1, p.optInt("PageIndex", 1));
        JSONArray data = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            data.put(rows.get(i));
        }
        return new JSONObject().put("Data", data).put("Total", rows.size()).put("PageIndex", index).put("PageSize", size);
    }

    static JSONObject flag(boolean flag) throws JSONException {
        return new JSONObject().put("Flag", flag);
    }

    /** A message to a user about an order (type 1) or a goods item (type 2), from another user. */
    void message(long to, int type, JSONObject from, long id, String goodsName, String content) throws JSONException {
        JSONObject ext = new JSONObject().put("UserID", from.optLong("UserID")).put("Nickname", from.optString("Nickname"))
                .put("HeadImageUrl", from.optString("HeadImageUrl"));
        if (type == 1) {
            ext.put("OrderID", id);
        } else {
            ext.put("GoodsID", id).put("GoodsName", goodsName);
        }
        messages.add(0, new JSONObject().put("ID", newId()).put("UserId", to).put("MsgType", type)
                .put("ExtData", ext.toString()).put("Content", content).put("Status", 0).put("CreateTime", now()));
    }

    /** A heart record of a user: method 1 gave to, 2 took from, 6 cancelled a paid order. */
    void record(long userId, int method, JSONObject other, int love, JSONObject goods, long orderId) throws JSONException {
        records.add(0, new JSONObject().put("UserID", userId).put("Method", method).put("Title", goods.optString("GoodsName"))
                .put("ImageUrl", other.optString("HeadImageUrl")).put("Nickname", other.optString("Nickname")).put("LoveNum", love)
                .put("RelationUserID", other.optLong("UserID")).put("RelationGoodsID", goods.optLong("GoodsID"))
                .put("RelationOrderID", orderId).put("RelationAuctionID", 0).put("CreateTime", now()));
    }
}
