/*
 * Binds each chat message to a row. Unread messages (status 0) get black text and read ones get
 * gray text. The sender's nickname inside the content is rewritten as an "@nickname(userId)"
 * mention and linkified. The avatar shows the sender's head image and opens the user center on
 * tap, and the creation time is shown as given.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.message.MessageFragment;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<ChatMessage> {

    final MessageFragment fragment;

    public MessageAdapter(MessageFragment fragment, Context context, List<ChatMessage> list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessage item) {

        String content = item.content;
        TextView tv_msg_content = holder.getView(R.id.tv_msg_content);

        if (item.status == 0) {
            tv_msg_content.setTextColor(fragment.getResources().getColor(R.color.black));
        } else {
            tv_msg_content.setTextColor(fragment.getResources().getColor(R.color.gray));
        }

        // With no nickname, the raw content is shown and no linkifying is done.
        if (!TextUtils.isEmpty(item.senderNickname)) {
            if (content.contains(item.senderNickname)) {
                // The nickname is matched as plain text, so other text keeps its asterisks and
                // underscores. Example: nickname "a*b", sender 7, "a*b said" becomes "@a*b(7) said".
                if (item.senderNickname.contains("*")) {
                    String nickName = item.senderNickname;
                    content = content.replace(nickName, "@" + nickName + "(" + item.senderUserId + ")");
                } else {
                    // String.replace rewrites every occurrence of the nickname, not just the first
                    // one.
                    content = item.content.replace(item.senderNickname, "@" + item.senderNickname + "(" + item.senderUserId + ")");
                }
            }
            tv_msg_content.setText(content);
            LinkTextHelper.linkify(tv_msg_content);
        } else {
            tv_msg_content.setText(content);
        }

        ImageView imageView = holder.getView(R.id.img_head);

        // A new listener on each bind keeps a reused row tied to the message it currently shows.
        imageView.setOnClickListener(new AvatarClickListener(this, item));

        holder.setImage(R.id.img_head, item.senderHeadImageUrl);

        holder.setText(R.id.tv_msg_time, item.createTime);
    }
}
