/*
 * Handles the category list returned by the server: a non-null result is appended to the
 * activity's category list, the adapter redraws, and the shared category cache is rebuilt.
 */
package unnamed;

import com.pelvitix.freelove.controller.publish.CategoryActivity;

import java.util.List;

public class CategoryListCallback extends ApiCallback<List<CategoryItem>> {

    final CategoryActivity activity;

    public CategoryListCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<CategoryItem> resultList) {
        //处理服务器返回的结果
        if (resultList != null) {
            CategoryActivity.getCategories(activity).addAll(resultList);
            activity.adapter.notifyDataSetChanged();

            //顺便更新缓存
            CategoryCache.categories.clear();
            CategoryCache.categories.addAll(resultList);
        }
    }
}
