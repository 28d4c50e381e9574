package unnamed;

import android.view.View;

class CommunityPhotoClickListener implements View.OnClickListener {
	final CommunityAdapter adapter;
	final GoodsInfo item;

	CommunityPhotoClickListener(CommunityAdapter adapter, GoodsInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The goods id is the one captured at bind time. The false flag is passed as it stands.
		Navigator.openGoodsDetail(adapter.activity, item.goodsId, false);
	}
}
