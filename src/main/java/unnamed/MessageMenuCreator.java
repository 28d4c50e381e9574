/*
 * Builds the swipe menu for each message row with one delete item. The item has a red background,
 * a width of 60 dp converted to pixels, and a delete icon, and it is created from the fragment's
 * activity.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.message.MessageFragment;

/**
 * 创建菜单
 */
public class MessageMenuCreator implements MenuCreator {

    final MessageFragment fragment;

    public MessageMenuCreator(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(ScreenUtils.dpToPx(fragment.getActivity(), 60));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}
