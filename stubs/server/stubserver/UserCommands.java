package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Server stand-in: login, profile, wallet, password, feedback, ranking, heart records, version (UserApi). */
class UserCommands {

    /** Mobile and Pwd (upper-case MD5) must match; issues a token and keeps the device and location. */
    static Object login(StubServer.Req r) throws Exception {
        for (JSONObject user : r.state.users) {
            if (user.optString("Mobile").equals(r.p.optString("Mobile")) && user.optString("Pwd").equals(r.p.optString("Pwd"))) {
                user.put("DeviceID", r.p.optString("DeviceID")).put("Latitude", r.p.optDouble("Latitude", 0))
                        .put("Longitude", r.p.optDouble("Longitude", 0));
                return new JSONObject().put("UserID", user.optLong("UserID")).put("Token", r.state.newToken(user))
                        .put("Nickname", user.optString("Nickname")).put("HeadImageUrl", user.optString("HeadImageUrl"));
            }
        }
        throw new State.Fail("1003", "手机号或密码错误");
    }

    /** The limits the app keeps after login. */
    static Object upperLimits(StubServer.Req r) throws Exception {
        r.me();
        return State.copy(r.state.limits);
    }

    static Object profile(StubServer.Req r) throws Exception {
        return State.copy(r.me(), "Pwd");
    }

    static Object otherProfile(StubServer.Req r) throws Exception {
        return State.copy(r.state.user(r.p.optLong("TargetUserID")), "Pwd", "Mobile", "Balance", "Alipay", "IdCard", "DeviceID",
                "Latitude", "Longitude");
    }

    static Object wallet(StubServer.Req r) throws Exception {
        JSONObject me = r.me();
        return new JSONObject().put("Balance", me.optDouble("Balance")).put("LoveTotal", me.optInt("LoveTotal"))
                .put("LoveBalance", me.optInt("LoveBalance")).put("UserLevel", me.optInt("UserLevel")).put("Alipay", me.optString("Alipay"));
    }

    private static final String[] FIELDS = {"Nickname", "Sex", "Birthday", "SignName", "City", "District"};

    /** Sets the profile fields the request names; an empty nickname is refused. */
    static Object updateField(StubServer.Req r) throws Exception {
        JSONObject me = r.me();
        boolean changed = false;
        for (String field : FIELDS) {
            if (r.p.has(field)) {
                if (field.equals("Nickname") && r.p.optString(field).trim().isEmpty()) {
                    return State.flag(false);
                }
                me.put(field, r.p.optString(field));
                changed = true;
            }
        }
        return State.flag(changed);
    }

    /** Stores the HeadImage file and makes it the user's head image. */
    static Object headImage(StubServer.Req r) throws Exception {
        JSONObject me = r.me();
        State.Upload file = r.files.get("HeadImage");
        if (file == null) {
            throw new State.Fail("1005", "没有图片");
        }
        me.put("HeadImageUrl", r.state.saveImage(file));
        return State.flag(true).put("HeadImageUrl", me.optString("HeadImageUrl"));
    }

    static Object updatePassword(StubServer.Req r) throws Exception {
        JSONObject me = r.me();
        if (!me.optString("Pwd").equals(r.p.optString("OldPwd")) || r.p.optString("NewPwd").isEmpty()) {
            return State.flag(false);
        }
        me.put("Pwd", r.p.optString("NewPwd"));
        return State.flag(true);
    }

    static Object feedback(StubServer.Req r) throws Exception {
        JSONObject me = r.me();
        if (r.p.optString("Content").trim().isEmpty()) {
            return State.flag(false);
        }
        r.state.feedback.add(new JSONObject().put("UserID", me.optLong("UserID")).put("Content", r.p.optString("Content"))
                .put("CreateTime", State.now()));
        return State.flag(true);
    }

    /** Users by LoveTotal, highest first. */
    static Object ranking(StubServer.Req r) throws Exception {
        List<JSONObject> users = new ArrayList<JSONObject>(r.state.users);
        users.sort((a, b) -> b.optInt("LoveTotal") - a.optInt("LoveTotal"));
        JSONArray list = new JSONArray();
        for (JSONObject user : users.subList(0, Math.min(50, users.size()))) {
            list.put(new JSONObject().put("Ranking", list.length() + 1).put("UserID", user.optLong("UserID"))
                    .put("UserLevel", user.optInt("UserLevel")).put("Nickname", user.optString("Nickname"))
                    .put("HeadImageUrl", user.optString("HeadImageUrl")).put("LoveTotal", user.optInt("LoveTotal")));
        }
        return list;
    }

    /** The heart records of TargetUserID, newest first. */
    static Object heartRecords(StubServer.Req r) throws Exception {
        long target = r.p.optLong("TargetUserID");
        return State.page(State.filter(r.state.records, row -> row.optLong("UserID") == target), r.p);
    }

    static Object version(StubServer.Req r) {
        return r.state.version;
    }
}
