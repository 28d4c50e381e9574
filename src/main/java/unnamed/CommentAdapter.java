/*
 * Binds each comment to a list row. The avatar click opens the commenter's profile through
 * CommentHeadClickListener, the time goes through DateUtil, a reply gets a prefix naming the
 * replied-to user, and the text is then linkified. The owning detail activity is kept so row
 * listeners can navigate from it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.FashionDetailActivity;
import com.pelvitix.freelove.widget.LinkClickTextView;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentItem> {

    final FashionDetailActivity activity;

    public CommentAdapter(
            FashionDetailActivity activity, Context context,
            List items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, CommentItem item) {
        final long userId = item.userId;
        holder.getView(R.id.img_head).setOnClickListener(new CommentHeadClickListener(this, userId));
        holder.setImage(R.id.img_head, item.avatar);
        holder.setText(R.id.tv_name, item.nickname);
        holder.setText(R.id.tv_time, DateUtil.formatTime(item.time));
        String content = item.content;
        // The prefix is added only when there is both a positive reply user id and a non-empty
        // nickname; for example, replyNickname "Ann", replyUserId 42 and content "ok" give "回复
        // @Ann(42): ok".
        if (item.replyUserId > 0
                && !TextUtils.isEmpty(item.replyNickname)) {
            content = "回复 @" + item.replyNickname + "("
                    + item.replyUserId + "): "
                    + item.content;
        }
        holder.setText(R.id.tv_content, content);
        // Linkify runs after setText, so it also covers the reply prefix.
        LinkClickTextView contentTextView = (LinkClickTextView) holder
                .getView(R.id.tv_content);
        LinkTextHelper.linkify(contentTextView);
    }

}
