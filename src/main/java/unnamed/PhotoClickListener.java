package unnamed;

import android.view.View;

/**
 * Opens the goods detail screen for one grid item's goods id when its photo is tapped, reaching
 * the hosting activity through the adapter's fragment.
 */
class PhotoClickListener implements View.OnClickListener {

    final UserCenterPhotoAdapter adapter;
    final GoodsInfo item;

    PhotoClickListener(UserCenterPhotoAdapter adapter, GoodsInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.openGoodsDetail(adapter.fragment.getActivity(), item.goodsId, false);
    }
}
