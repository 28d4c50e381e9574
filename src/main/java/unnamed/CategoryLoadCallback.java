/*
 * Passes a successful category load to the home fragment for display, then replaces the shared
 * CategoryCache list so later name lookups in the home filter see the same categories.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.HomeFragment;

import java.util.List;

public class CategoryLoadCallback extends ApiCallback<List<CategoryItem>> {

    final HomeFragment fragment;

    public CategoryLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<CategoryItem> categories) {
        HomeFragment.updateCategories(fragment, categories);
        // 保存分类列表至缓存
        CategoryCache.categories.clear();
        CategoryCache.categories.addAll(categories);
    }

}
