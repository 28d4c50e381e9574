/*
 * Applies one page of messages to the fragment. A refresh first clears the list, then the total is
 * stored, any items are appended, and the adapter is notified.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.message.MessageFragment;

public class MessageListCallback extends ApiCallback<PageResult<ChatMessage>> {

    final MessageFragment fragment;
    final boolean refresh;

    public MessageListCallback(MessageFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override protected void onSuccess(PageResult<ChatMessage> data) {
        // The list is cleared before the null check. So a refresh that returns null data ends with
        // an empty list, and the adapter is still notified.
        if(refresh) {
            MessageFragment.getMessages(fragment).clear();
        }
        if (data != null) {
            MessageFragment.setTotal(fragment, data.total);
            if (!data.items.isEmpty()) {
                MessageFragment.getMessages(fragment).addAll(data.items);
            }
        }
        MessageFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops the pull-to-refresh indicator and hides the progress view once the load finishes.
        if (MessageFragment.getRefreshView(fragment).isRefreshing()) {
            MessageFragment.getRefreshView(fragment).onRefreshComplete();
        }
        if (MessageFragment.getProgressView(fragment).getVisibility() == View.VISIBLE) {
            MessageFragment.getProgressView(fragment).setVisibility(View.GONE);
        }
    }
}
