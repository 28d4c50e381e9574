/*
 * Opens the sender's user center when a message avatar is tapped. For messages of type 0, taps do
 * nothing.
 */
package unnamed;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final ChatMessage item;

    AvatarClickListener(MessageAdapter adapter, ChatMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.msgType!=0){
            Navigator.openUserCenter(adapter.context,item.senderUserId);
        }
    }
}
