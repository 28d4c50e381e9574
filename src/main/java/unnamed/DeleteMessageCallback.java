/*
 * Completes a message deletion only when the response's Flag field is true. It then shows a toast,
 * sends an ordered broadcast if the message was unread (status 0), removes the message from the
 * fragment's list and refreshes the adapter. A false or missing Flag only shows a failure toast.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.message.MessageFragment;

import org.json.JSONObject;

class DeleteMessageCallback extends ApiCallback<JSONObject> {

    final MessageMenuItemListener listener;
    final ChatMessage item;

    DeleteMessageCallback(MessageMenuItemListener listener, ChatMessage item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        if (data.optBoolean("Flag")) {
            ToastUtil.show("删除成功！");
            // Only unread messages send this broadcast. It uses the same action that the item
            // click sends when it marks a message as read.
            if (item.status == 0) {
                Intent intent = new Intent();
                intent.setAction("more.freelove.message.del");
                listener.fragment.getActivity().sendOrderedBroadcast(intent, null);
            }
            // Removes the deleted message itself, wherever earlier deletes have moved it. If the
            // list empties while total is non-zero, it reloads with refresh.
            MessageFragment.getMessages(listener.fragment).remove(item);
            MessageFragment.getAdapter(listener.fragment).notifyDataSetChanged();
            // 刷新
            if (MessageFragment.getMessages(listener.fragment).size() == 0 && MessageFragment.getTotal(listener.fragment) != 0) {
                MessageFragment.reload(listener.fragment, true);
            }
        } else {
            ToastUtil.show("删除失败！");
        }
    }
}
