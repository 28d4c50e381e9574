/*
 * Lists, filters and pages goods from the shared state, adding the owner's nickname to each row.
 * Publishing, editing and shelving go through fill and owned, so only the goods' owner may edit
 * them or move Status between 1 (on the shelf) and 9 (off). Comments are inserted at the front so
 * the newest come first. A comment messages the owner and any replied-to user, but never the
 * commenter.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Server stand-in: goods, their images, comments and favourites (GoodsApi). */
class GoodsCommands {

    /** A list row: the goods with its owner's nickname. */
    static JSONObject row(State state, JSONObject goods) throws Exception {
        return State.copy(goods).put("Nickname", state.user(goods.optLong("UserID")).optString("Nickname"));
    }

    private static JSONObject page(State state, List<JSONObject> goods, JSONObject p) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject g : goods) {
            rows.add(row(state, g));
        }
        return State.page(rows, p);
    }

    private static JSONObject owned(StubServer.Req r) {
        JSONObject goods = State.need(r.state.goods, "GoodsID", r.p.optLong("GoodsID"));
        if (goods.optLong("UserID") != r.me().optLong("UserID")) {
            throw new State.Fail("2001", "只有发布者可以操作");
        }
        return goods;
    }

    private static boolean matches(JSONObject p, String key, JSONObject goods) {
        return p.optString(key).isEmpty() || p.optString(key).equals(goods.optString(key));
    }

    /** Goods on the shelf of one GoodsType, filtered by City and CategoryID; SortFlag 0 newest, 1/2 love up/down, 3 price. */
    static Object list(StubServer.Req r) throws Exception {
        JSONObject p = r.p;
        List<JSONObject> goods = State.filter(r.state.goods, g -> g.optInt("Status") == 1 && matches(p, "GoodsType", g)
                && matches(p, "City", g) && (p.optInt("CategoryID") == 0 || p.optInt("CategoryID") == g.optInt("CategoryID")));
        Comparator<JSONObject> newest = (a, b) -> Long.compare(b.optLong("GoodsID"), a.optLong("GoodsID"));
        switch (p.optString("SortFlag")) {
            case "1": goods.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("LoveNum")).thenComparing(newest)); break;
            case "2": goods.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("LoveNum")).thenComparing(newest)); break;
            case "3": goods.sort(Comparator.comparingDouble((JSONObject g) -> g.optDouble("Price")).thenComparing(newest)); break;
            default: goods.sort(newest);
        }
        return page(r.state, goods, p);
    }

    /** Goods on the shelf in a City / District / Landmark, of a CategoryID, with a Keyword in name or memo. */
    static Object nearby(StubServer.Req r) throws Exception {
        JSONObject p = r.p;
        String keyword = p.optString("Keyword");
        return page(r.state, State.filter(r.state.goods, g -> g.optInt("Status") == 1 && matches(p, "City", g) && matches(p, "District", g)
                && matches(p, "Landmark", g) && (p.optInt("CategoryID") == 0 || p.optInt("CategoryID") == g.optInt("CategoryID"))
                && (g.optString("GoodsName") + g.optString("Memo")).contains(keyword)), p);
    }

    /** A user's goods, newest first; others do not see the ones taken off the shelf. */
    static Object userGoods(StubServer.Req r) throws Exception {
        long target = r.p.optLong("TargetUserID");
        JSONObject viewer = r.state.tokens.get(r.p.optString("Token"));
        boolean own = viewer != null && viewer.optLong("UserID") == target;
        List<JSONObject> goods = State.filter(r.state.goods, g -> g.optLong("UserID") == target && (own || g.optInt("Status") != 9));
        goods.sort((a, b) -> Long.compare(b.optLong("GoodsID"), a.optLong("GoodsID")));
        return page(r.state, goods, r.p).put("TargetUserID", target);
    }

    static Object detail(StubServer.Req r) throws Exception {
        JSONObject goods = State.need(r.state.goods, "GoodsID", r.p.optLong("GoodsID"));
        JSONObject viewer = r.state.tokens.get(r.p.optString("Token"));
        boolean collected = viewer != null && !State.filter(r.state.favourites, f -> f.optLong("UserID") == viewer.optLong("UserID")
                && f.optLong("GoodsID") == goods.optLong("GoodsID")).isEmpty();
        return row(r.state, goods).put("HeadImageUrl", r.state.user(goods.optLong("UserID")).optString("HeadImageUrl"))
                .put("IsCollect", collected);
    }

    /** Stores Image-0, Image-1, … and answers their URLs in that order. */
    static Object uploadImages(StubServer.Req r) {
        r.me();
        List<String> names = new ArrayList<String>(r.files.keySet());
        names.sort(Comparator.comparingInt(name -> Integer.parseInt(name.substring(name.indexOf('-') + 1))));
        JSONArray urls = new JSONArray();
        for (String name : names) {
            urls.put(r.state.saveImage(r.files.get(name)));
        }
        return urls;
    }

    private static final String[] FIELDS = {"GoodsName", "Memo", "CategoryID", "LoveNum", "DeliveryRegion", "DeliveryMode",
            "DeliveryFee", "AddressID", "Longitude", "Latitude", "City", "District", "Landmark"};

    private static void fill(State state, JSONObject goods, JSONObject p) throws Exception {
        for (String field : FIELDS) {
            if (p.has(field)) {
                goods.put(field, p.get(field));
            }
        }
        JSONObject category = State.find(state.categories, "CategoryID", goods.optInt("CategoryID"));
        goods.put("CategoryName", category == null ? "" : category.optString("CategoryName"));
        JSONObject address = State.find(state.addresses, "AddressID", goods.optLong("AddressID"));
        if (address != null) {
            goods.put("Province", address.optString("Province")).put("Street", address.optString("Street"));
        }
        Object images = p.opt("ImageList");
        if (images != null) {
            JSONArray list = images instanceof JSONArray ? (JSONArray) images : new JSONArray(images.toString());
            goods.put("ImageList", list).put("ImageUrl", list.optString(0));
        }
    }

    /** A new free goods item of the user, on the shelf. */
    static Object publish(StubServer.Req r) throws Exception {
        JSONObject me = r.me();
        if (r.p.optString("GoodsName").trim().isEmpty()) {
            throw new State.Fail("1005", "请填写宝贝名称");
        }
        JSONObject goods = new JSONObject().put("GoodsID", r.state.newId()).put("UserID", me.optLong("UserID")).put("GoodsType", 1)
                .put("Status", 1).put("Price", 0).put("MarketPrice", 0).put("ExtraFee", 0).put("StockNum", 1).put("Num", 1)
                .put("CommunityID", 0).put("AreaID", 0).put("Province", "").put("Street", "").put("ImageList", new JSONArray())
                .put("ImageUrl", "").put("CreateTime", State.now());
        fill(r.state, goods, r.p);
        r.state.goods.add(goods);
        return State.flag(true).put("GoodsID", goods.optLong("GoodsID"));
    }

    static Object update(StubServer.Req r) throws Exception {
        fill(r.state, owned(r), r.p);
        return State.flag(true);
    }

    static Object offShelf(StubServer.Req r) throws Exception {
        return shelf(owned(r), 1, 9);
    }

    static Object onShelf(StubServer.Req r) throws Exception {
        return shelf(owned(r), 9, 1);
    }

    private static Object shelf(JSONObject goods, int from, int to) throws Exception {
        boolean ok = goods.optInt("Status") == from;
        if (ok) {
            goods.put("Status", to);
        }
        return State.flag(ok);
    }

    /** A comment or a reply; the owner and the user replied to get a message. */
    static Object comment(StubServer.Req r) throws Exception {
        JSONObject me = r.me(), p = r.p;
        JSONObject goods = State.need(r.state.goods, "GoodsID", p.optLong("GoodsID"));
        if (p.optString("Content").trim().isEmpty()) {
            throw new State.Fail("1005", "留言不能为空");
        }
        r.state.comments.add(0, new JSONObject().put("CommentID", r.state.newId()).put("GoodsID", goods.optLong("GoodsID"))
                .put("UserID", me.optLong("UserID")).put("HeadImageUrl", me.optString("HeadImageUrl")).put("Nickname", me.optString("Nickname"))
                .put("CreateTime", State.now()).put("Content", p.optString("Content")).put("ReplyUserID", p.optLong("ReplyUserID"))
                .put("ReplyNickname", p.optString("ReplyNickname")));
        long owner = goods.optLong("UserID"), replied = p.optLong("ReplyUserID");
        if (owner != me.optLong("UserID")) {
            r.state.message(owner, 2, me, goods.optLong("GoodsID"), goods.optString("GoodsName"), "评论了你的宝贝：" + p.optString("Content"));
        }
        if (replied > 0 && replied != owner && replied != me.optLong("UserID")) {
            r.state.message(replied, 2, me, goods.optLong("GoodsID"), goods.optString("GoodsName"), "回复了你：" + p.optString("Content"));
        }
        return State.flag(true);
    }

    /** Newest first. */
    static Object comments(StubServer.Req r) throws Exception {
        long id = r.p.optLong("GoodsID");
        return State.page(State.filter(r.state.comments, c -> c.optLong("GoodsID") == id), r.p);
    }

    /** The favourites of TargetUserID, newest first. */
    static Object favourites(StubServer.Req r) throws Exception {
        long target = r.p.optLong("TargetUserID");
        return State.page(State.filter(r.state.favourites, f -> f.optLong("UserID") == target), r.p);
    }

    static Object addFavourite(StubServer.Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject goods = State.need(r.state.goods, "GoodsID", r.p.optLong("GoodsID"));
        if (State.filter(r.state.favourites, f -> f.optLong("UserID") == me.optLong("UserID") && f.optLong("GoodsID") == goods.optLong("GoodsID")).isEmpty()) {
            r.state.favourites.add(0, new JSONObject().put("ID", r.state.newId()).put("UserID", me.optLong("UserID"))
                    .put("GoodsID", goods.optLong("GoodsID")).put("GoodsName", goods.optString("GoodsName"))
                    .put("GoodsType", goods.optInt("GoodsType")).put("ImageUrl", goods.optString("ImageUrl")));
        }
        return State.flag(true);
    }

    static Object cancelFavourite(StubServer.Req r) throws Exception {
        long me = r.me().optLong("UserID"), id = r.p.optLong("GoodsID");
        return State.flag(r.state.favourites.removeAll(State.filter(r.state.favourites, f -> f.optLong("UserID") == me && f.optLong("GoodsID") == id)));
    }
}
