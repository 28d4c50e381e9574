/*
 * After a mark-as-read request succeeds, sets status 1 on the message in the fragment's list that
 * has the given id, then refreshes the adapter.
 */
package unnamed;

import com.pelvitix.freelove.controller.message.MessageFragment;

import java.util.List;

import org.json.JSONObject;

public class MarkReadCallback extends ApiCallback<JSONObject> {

    final MessageFragment fragment;
    final long msgId;

    public MarkReadCallback(MessageFragment fragment, long msgId) {
        this.fragment = fragment;
        this.msgId = msgId;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        List<ChatMessage> list = MessageFragment.getMessages(fragment);
        for (ChatMessage item : list) {
            if (item.id == msgId) {
                item.status = 1;
                // The loop stops at the first match. If the message is no longer in the list,
                // nothing changes, but the adapter is still notified.
                break;
            }
        }
        MessageFragment.getAdapter(fragment).notifyDataSetChanged();
    }

}
