/*
 * Binds each row of the ranking list: avatar, rank number, nickname, level icon and love total.
 * The avatar also gets a tap listener tied to the row's user, which is the same RankingItem whose
 * fields fill the row.
 */
package unnamed;

import android.content.Context;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.ranking.RankingFragment;
import com.widget.circleImageView.CircleImageView;

import java.util.List;

public class RankingAdapter extends BaseListAdapter<RankingItem>{

    final RankingFragment fragment;

    public RankingAdapter(RankingFragment fragment, Context context, List<RankingItem> items, int resourceId) {
        super(context, items, resourceId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder helper, RankingItem item) {
        CircleImageView headerImg = (CircleImageView) helper.getView(R.id.img_header);
        // Rows are reused, so each bind sets a new listener. It replaces the one left from the
        // previous item, so a tap opens the user now shown.
        headerImg.setOnClickListener(new RankingHeaderClickListener(this,item));
        helper.setImage(R.id.img_header, item.headImageUrl);
        helper.setText(R.id.tv_rink, String.valueOf(item.ranking));
        helper.setText(R.id.tv_name, item.nickname);
        helper.setImageResource(R.id.iv_level, MineUtil.getLevelIcon(item.userLevel));
        helper.setText(R.id.tv_love, String.valueOf(item.loveTotal));
    }
}
