/*
 * Keeps each user's addresses in the shared state's address list, at most five per user, with one
 * default: the first address added, or one sent with IsDefault, becomes the default, and deleting
 * the default makes the first remaining address the default.
 */
package stubserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Server stand-in: the user's addresses, at most five, one of them the default (UserApi). */
class AddressCommands {

    private static final String[] FIELDS = {"Name", "Mobile", "Province", "City", "District", "Street", "ZipCode"};

    private static List<JSONObject> mine(StubServer.Req r) {
        long me = r.me().optLong("UserID");
        return State.filter(r.state.addresses, a -> a.optLong("UserID") == me);
    }

    private static JSONObject own(StubServer.Req r) {
        JSONObject address = State.find(mine(r), "AddressID", r.p.optLong("AddressID"));
        if (address == null) {
            throw new State.Fail("1006", "地址不存在");
        }
        return address;
    }

    /** The default address first. */
    static Object list(StubServer.Req r) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject a : mine(r)) {
            if (a.optBoolean("IsDefault")) {
                list.put(State.copy(a));
            }
        }
        for (JSONObject a : mine(r)) {
            if (!a.optBoolean("IsDefault")) {
                list.put(State.copy(a));
            }
        }
        return list;
    }

    /** Any user's address by AddressID (a pickup address of goods is another user's). */
    static Object get(StubServer.Req r) throws Exception {
        return State.copy(State.need(r.state.addresses, "AddressID", r.p.optLong("AddressID")));
    }

    /** The default address; with none, every key is JSON null. */
    static Object byDefault(StubServer.Req r) throws Exception {
        for (JSONObject a : mine(r)) {
            if (a.optBoolean("IsDefault")) {
                return State.copy(a);
            }
        }
        JSONObject none = new JSONObject().put("AddressID", JSONObject.NULL).put("IsDefault", false);
        for (String field : FIELDS) {
            none.put(field, JSONObject.NULL);
        }
        return none;
    }

    static Object add(StubServer.Req r) throws Exception {
        List<JSONObject> mine = mine(r);
        if (mine.size() >= 5) {
            throw new State.Fail("3001", "最多只能添加5个地址");
        }
        JSONObject address = new JSONObject().put("AddressID", r.state.newId()).put("UserID", r.me().optLong("UserID"));
        for (String field : FIELDS) {
            address.put(field, r.p.optString(field));
        }
        r.state.addresses.add(address);
        makeDefault(mine(r), mine.isEmpty() || r.p.optBoolean("IsDefault") ? address : null);
        return State.flag(true).put("AddressID", address.optLong("AddressID"));
    }

    static Object update(StubServer.Req r) throws Exception {
        JSONObject address = own(r);
        for (String field : FIELDS) {
            if (r.p.has(field)) {
                address.put(field, r.p.optString(field));
            }
        }
        if (r.p.optBoolean("IsDefault")) {
            makeDefault(mine(r), address);
        }
        return State.flag(true);
    }

    static Object setDefault(StubServer.Req r) throws Exception {
        makeDefault(mine(r), own(r));
        return State.flag(true);
    }

    /** Deleting the default makes the first one left the default. */
    static Object delete(StubServer.Req r) throws Exception {
        JSONObject address = own(r);
        r.state.addresses.remove(address);
        List<JSONObject> left = mine(r);
        if (address.optBoolean("IsDefault") && !left.isEmpty()) {
            makeDefault(left, left.get(0));
        }
        return State.flag(true);
    }

    private static void makeDefault(List<JSONObject> mine, JSONObject chosen) throws Exception {
        if (chosen == null) {
            return;
        }
        for (JSONObject a : mine) {
            a.put("IsDefault", a == chosen);
        }
    }
}
