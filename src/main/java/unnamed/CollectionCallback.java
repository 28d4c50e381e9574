/*
 * Applies one page of favorited goods. It stores the server total, clears the list when page 1
 * arrives, appends the items and refreshes the adapter. When the request ends, it sets the
 * activity's loading flag to true, which is the state the scroll listener needs before it will
 * request another page.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.CollectionActivity;

public class CollectionCallback extends ApiCallback<PageResult<FavoriteGoods>> {

    final CollectionActivity activity;

    public CollectionCallback(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(PageResult<FavoriteGoods> data) {
        if (data != null) {
            CollectionActivity.setTotal(activity, data.total);
            if (CollectionActivity.getPage(activity) == 1) {
                CollectionActivity.getGoodsList(activity).clear();
            }
            CollectionActivity.getGoodsList(activity).addAll(data.items);
            CollectionActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        CollectionActivity.setLoading(activity, true);
        super.onFinish();
    }
}
