/*
 * Binds each row of the ranking record list: avatar, title, time, and a content line that the
 * activity builds from the record and then turns into links. It also binds a heart count whose
 * icon and colour depend on its sign.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.ranking.RankingRecordActivity;
import com.pelvitix.freelove.widget.LinkClickTextView;

import java.util.List;

public class RecordAdapter extends BaseListAdapter<NotifyInfo>{

    final RankingRecordActivity activity;


    public RecordAdapter(RankingRecordActivity activity, Context context, List<NotifyInfo> items, int resourceId) {
        super(context, items, resourceId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, NotifyInfo item) {
        // imageUrl and title must not be null; an empty one clears what a reused row showed.
        helper.setImage(R.id.headerImg, item.imageUrl);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, DateUtil.formatTime(item.createTime));
        // The activity composes the text from method, nickname and related user ID. The view must
        // be a LinkClickTextView, or the cast for linkify fails.
        helper.setText(R.id.tv_content, activity.formatRecordText(item.method, item.nickname, item.relationUserId));
        LinkTextHelper.linkify((LinkClickTextView) helper.getView(R.id.tv_content));

        TextView heartTxt = (TextView) helper.getView(R.id.tv_heart);
        // Only a positive loveNum gets the red heart and red text, and zero or a negative value
        // gets green. Both branches set both the drawable and the colour, so a reused row never
        // keeps the previous state.
        if (item.loveNum > 0) {
            RankingRecordActivity.setTextDrawable(activity, heartTxt, R.drawable.red_heart);
            heartTxt.setTextColor(activity.getResources().getColor(R.color.red_txt));
        } else {
            heartTxt.setTextColor(activity.getResources().getColor(R.color.title_green));
            RankingRecordActivity.setTextDrawable(activity, heartTxt, R.drawable.green_heart);
        }
        // Prefixing "" turns the number into a String. Passing the int alone to setText would be
        // read as a resource ID.
        heartTxt.setText("" + item.loveNum);
    }
}
