package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.publish.CategoryActivity;

/**
 * 分类item点击
 */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryActivity activity;

    public CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A list position maps to index position - 1; for example, position 3 reads item 2.
        // The header row (position 0) and positions beyond the list size return early.
        if (position < 1 || position > CategoryActivity.getCategories(activity).size()) {
            return;
        }

        //获取当前点击项的信息
        CategoryItem item = (CategoryItem) CategoryActivity.getCategories(activity).get(position - 1);
        if (item == null) {
            return;
        }

        //保存分类信息并返回
        Intent data = new Intent();
        // The caller reads categoryId and categoryName from the result Intent, sent with
        // RESULT_OK.
        data.putExtra("categoryId", item.id);
        data.putExtra("categoryName", item.name);
        activity.setResult(Activity.RESULT_OK, data);

        activity.finish();
    }
}
