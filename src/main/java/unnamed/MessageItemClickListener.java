/*
 * Handles taps on message rows. Type 1 opens the linked order and type 2 opens the linked goods
 * item; other types open nothing. An unread message (status 0) is then marked as read, and an
 * ordered broadcast is sent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.message.MessageFragment;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    public MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is one ahead of the list index, so row 1 is message 0. A null entry only
        // shows an error toast.
        final ChatMessage msgItem = MessageFragment.getMessages(fragment).get(position - 1);
        if (msgItem != null) {
            if (msgItem.msgType == 1) {
                Navigator.openOrderDetail(view.getContext(), msgItem.orderId);
            } else if (msgItem.msgType == 2) {
                Navigator.openGoodsDetail(view.getContext(), msgItem.goodsId, false);
            }
            final long msgId = msgItem.id;
            if (msgItem.status == 0) {
                MessageFragment.markAsRead(fragment, msgId);
                Intent intent = new Intent();
                intent.setAction("more.freelove.message.del");
                fragment.getActivity().sendOrderedBroadcast(intent, null);
            }
        } else {
            ToastUtil.show("消息异常！");
        }
    }
}
