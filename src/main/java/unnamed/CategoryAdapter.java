/*
 * Binds each category entry into the given row layout by writing its name into the tv_content text
 * view.
 */
package unnamed;

import android.content.Context;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.publish.CategoryActivity;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter<CategoryItem> {

    final CategoryActivity activity;

    public CategoryAdapter(CategoryActivity activity, Context context, List data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    /**
     * The base adapter calls this once per row; only the name is displayed, and the id is not
     * shown.
     */
    @Override
    public void convert(ViewHolder holder, CategoryItem entity) {
        holder.setText(R.id.tv_content, entity.name);
    }
}
