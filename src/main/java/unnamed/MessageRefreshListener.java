/*
 * Forwards the message list's pull gestures to MessageFragment.reload, passing true for pull-down
 * and false for pull-up, the same pattern as the goods list refresh listener.
 */
package unnamed;

import com.pelvitix.freelove.controller.message.MessageFragment;
import com.widget.pullToRefresh.PullToRefreshBase;

public class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final MessageFragment fragment;

    public MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        MessageFragment.reload(fragment, true);
    }

    @Override
    public void onPullUpToRefresh() {
        MessageFragment.reload(fragment, false);
    }

}
