/*
 * Starts a reply when a comment is tapped, but only if App holds both a user id and a token. It
 * records the comment and its author as the reply target and clears the input, then either refuses
 * a self-reply or switches the bar into reply mode.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.controller.home.FashionDetailActivity;

public class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final FashionDetailActivity activity;

    public CommentItemClickListener(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!TextUtils.isEmpty(App.userId) && !TextUtils.isEmpty(App.token)) {
            FashionDetailActivity.setReplyComment(activity,
                    (CommentItem) FashionDetailActivity.getComments(activity).get(position - ((ListView) parent).getHeaderViewsCount()));
            FashionDetailActivity.setReplyUserId(activity, FashionDetailActivity.getReplyComment(activity).userId);
            FashionDetailActivity.getCommentInput(activity).setText("");
            // The target is stored before this check, so a refused self-reply leaves replyComment
            // and replyUserId set but reply mode off.
            if (String.valueOf(FashionDetailActivity.getReplyUserId(activity)).equals(App.userId)) {
                ToastUtil.show("不能回复自己");
            } else {
                FashionDetailActivity.setReplyMode(activity, true);
                FashionDetailActivity.getCommentInput(activity).setHint("回复 " + FashionDetailActivity.getReplyComment(activity).nickname);
                FashionDetailActivity.updateBottomBar(activity, FashionDetailActivity.BAR_MODE_COMMENT);
            }
        }
    }

}
