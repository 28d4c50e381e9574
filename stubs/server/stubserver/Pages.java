package stubserver;

import java.util.Map;

import org.json.JSONObject;

/** Server stand-in: the register, find-password and help pages that the app opens in a web view. */
class Pages {

    private static String form(String action, String title, String fields) {
        return "<h3>" + title + "</h3><form method=\"post\" action=\"/" + action + "\">" + fields
                + "<input type=\"submit\" value=\"确定\"></form>";
    }

    private static JSONObject byMobile(State state, String mobile) {
        for (JSONObject user : state.users) {
            if (user.optString("Mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** GET shows the form; POST Mobile, Password, Nickname creates the user. */
    static String register(State state, Map<String, String> form) throws Exception {
        String mobile = form.getOrDefault("Mobile", ""), password = form.getOrDefault("Password", "");
        if (mobile.isEmpty()) {
            return form("register", "注册", "手机号 <input name=\"Mobile\"><br>密码 <input name=\"Password\" type=\"password\"><br>"
                    + "昵称 <input name=\"Nickname\"><br>");
        }
        if (byMobile(state, mobile) != null || password.isEmpty()) {
            return "注册失败：手机号已注册或密码为空";
        }
        long id = state.newId();
        JSONObject user = new JSONObject().put("UserID", id).put("Mobile", mobile).put("Pwd", StubServer.md5(password))
                .put("Nickname", form.getOrDefault("Nickname", "用户" + id)).put("Sex", "").put("Birthday", "0001-01-01")
                .put("HeadImageUrl", "").put("UserLevel", 1).put("UserType", 0).put("Balance", 0).put("LoveTotal", 0)
                .put("LoveBalance", state.limits.optInt("RegisterLove")).put("Alipay", "");
        state.users.add(user);
        state.record(id, 0, user, 0, new JSONObject(), 0);
        return "注册成功";
    }

    /** GET shows the form; POST Mobile, Password sets a new password. */
    static String reset(State state, Map<String, String> form) throws Exception {
        String mobile = form.getOrDefault("Mobile", ""), password = form.getOrDefault("Password", "");
        if (mobile.isEmpty()) {
            return form("reset", "找回密码", "手机号 <input name=\"Mobile\"><br>新密码 <input name=\"Password\" type=\"password\"><br>");
        }
        JSONObject user = byMobile(state, mobile);
        if (user == null || password.isEmpty()) {
            return "找回密码失败：手机号未注册或密码为空";
        }
        user.put("Pwd", StubServer.md5(password));
        return "密码已重置";
    }

    static String help(State state, Map<String, String> form) {
        return "<h3>帮助中心</h3><p>发布闲置宝贝，免费送给需要的人；要别人的宝贝会用掉你的爱心，送出宝贝会得到爱心。</p>";
    }
}
