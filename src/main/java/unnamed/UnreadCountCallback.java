/*
 * Reads the unread Count from the response and broadcasts it through the fragment's activity as
 * the msg_count extra. A missing Count reads as 0, and a null response sends nothing.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.message.MessageFragment;

import org.json.JSONObject;

public class UnreadCountCallback extends ApiCallback<JSONObject> {

    final MessageFragment fragment;

    public UnreadCountCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override protected void onSuccess(JSONObject data) {
        if(data != null) {
            int count = data.optInt("Count");
            Intent intent = new Intent();
            intent.setAction("more.freelove.go.count");
            intent.putExtra("msg_count", count);
            fragment.getActivity().sendBroadcast(intent);
        }
    }
}
