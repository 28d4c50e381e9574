/*
 * Handles a tap on a ranking row's avatar by opening that row user's user centre.
 */
package unnamed;

import android.view.View;

class RankingHeaderClickListener implements View.OnClickListener{

    final RankingAdapter adapter;
    final RankingItem item;

    RankingHeaderClickListener(RankingAdapter adapter, RankingItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens unless checkLogin returns true.
        if (Navigator.checkLogin(adapter.fragment.getActivity())) {
            Navigator.openUserCenter(adapter.fragment.getActivity(), item.userId);
        }
    }
}
