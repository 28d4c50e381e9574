package unnamed;

import android.view.View;

/**
 * Opens the goods detail screen for an order's goods id when its photo in the user-center list is
 * tapped, reaching the activity through the adapter's fragment.
 */
class TagClickListener implements View.OnClickListener {

    final UserCenterTagAdapter adapter;
    final OrderInfo item;

    TagClickListener(UserCenterTagAdapter adapter, OrderInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.openGoodsDetail(adapter.fragment.getActivity(), item.goodsId, false);
    }
}
