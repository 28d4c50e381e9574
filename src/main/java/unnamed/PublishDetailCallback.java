/*
 * On a successful detail request, hands the returned goods detail to the publish activity so it
 * can fill in the item's fields.
 */
package unnamed;

import com.pelvitix.freelove.controller.publish.PublishActivity;

public class PublishDetailCallback extends ApiCallback<GoodsDetail> {

    final PublishActivity activity;

    public PublishDetailCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(GoodsDetail entity) {
        //设置物品内容
        PublishActivity.applyGoods(activity, entity);
    }
}
