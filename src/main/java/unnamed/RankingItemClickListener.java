/*
 * Handles a tap on a ranking row. After the login check, it looks up the tapped item in the
 * fragment's list and opens that user's space.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.ranking.RankingFragment;

public class RankingItemClickListener implements AdapterView.OnItemClickListener {

    final RankingFragment fragment;

    public RankingItemClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Navigator.checkLogin(fragment.getActivity())) {
            // The list has a header row, so positions are shifted by one
            RankingItem item = RankingFragment.getRankingItems(fragment).get(position-1);
            // Passes both the ID and the nickname, where the avatar tap opens the user centre with
            // the ID alone.
            Navigator.openUserSpace(fragment.getActivity(),item.userId,item.nickname);
        }
    }
}
