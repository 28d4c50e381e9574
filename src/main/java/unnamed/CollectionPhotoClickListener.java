/*
 * Opens the goods detail page for the favorited item it was built with. It uses the adapter's
 * activity as the context and passes false as the last argument.
 */
package unnamed;

import android.view.View;

class CollectionPhotoClickListener implements View.OnClickListener {

    final CollectionAdapter adapter;
    final FavoriteGoods item;

    CollectionPhotoClickListener(CollectionAdapter adapter, FavoriteGoods item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.openGoodsDetail(adapter.activity, item.goodsId, false);
    }
}
