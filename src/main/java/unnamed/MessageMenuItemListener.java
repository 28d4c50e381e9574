/*
 * Handles swipe-menu taps on message rows. Index 0 sends a delete request for the message at that
 * position, with a callback that keeps this listener and the message.
 */
package unnamed;

import com.pelvitix.freelove.controller.message.MessageFragment;
import com.widget.swipemenulistview.SwipeMenuListView;

/**
 * 菜单点击事件
 */
public class MessageMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final MessageFragment fragment;

    public MessageMenuItemListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // The menu position is used as the list index directly, with none of the minus-one offset
        // that row clicks use.
        final ChatMessage item = MessageFragment.getMessages(fragment).get(position);
        switch (index) {
            case 0:// 删除
                UserApi.deleteMessage(item.id, new DeleteMessageCallback(this, item));
                break;
        }
    }
}
