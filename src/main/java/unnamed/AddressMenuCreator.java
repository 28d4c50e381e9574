/*
 * Builds the swipe menu for each address row with a single delete item. The item has a red
 * background, a width of 60 dp converted to pixels, and a delete icon. It is created from the
 * application context rather than from the activity.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.AddressActivity;

/**
 * 创建菜单
 */
public class AddressMenuCreator implements MenuCreator {

    final AddressActivity activity;

    public AddressMenuCreator(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(ScreenUtils.dpToPx(activity, 60));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}
