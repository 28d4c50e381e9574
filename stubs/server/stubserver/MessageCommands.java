/*
 * Lists, marks read, deletes and counts the caller's messages, found by UserId; Status 0 is
 * unread.
 */
package stubserver;

import java.util.List;

import org.json.JSONObject;

/** Server stand-in: the user's messages, made when orders and comments happen (UserApi). */
class MessageCommands {

    private static List<JSONObject> mine(StubServer.Req r) {
        long me = r.me().optLong("UserID");
        return State.filter(r.state.messages, m -> m.optLong("UserId") == me);
    }

    /** Newest first. */
    static Object list(StubServer.Req r) throws Exception {
        return State.page(mine(r), r.p);
    }

    static Object markRead(StubServer.Req r) throws Exception {
        JSONObject message = State.find(mine(r), "ID", r.p.optLong("ID"));
        if (message != null) {
            message.put("Status", 1);
        }
        return State.flag(message != null);
    }

    static Object delete(StubServer.Req r) throws Exception {
        JSONObject message = State.find(mine(r), "ID", r.p.optLong("ID"));
        return State.flag(r.state.messages.remove(message));
    }

    static Object unreadCount(StubServer.Req r) throws Exception {
        return new JSONObject().put("Count", State.filter(mine(r), m -> m.optInt("Status") == 0).size());
    }
}
