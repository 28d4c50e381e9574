/*
 * Handles swipe-menu taps on address rows. Index 0 sends a delete request for the address at that
 * position, with a callback that holds this listener and the item.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.AddressActivity;
import com.widget.swipemenulistview.SwipeMenuListView;

/**
 * 菜单点击事件
 */
public class AddressMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final AddressActivity activity;

    public AddressMenuItemListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // Unlike row clicks, the menu position is used as the list index directly, with no
        // minus-one offset.
        final AddressInfo item = (AddressInfo) AddressActivity.getAddresses(activity).get(position);
        switch (index) {
        case 0:// 删除
            UserApi.deleteAddress(item.id, new DeleteAddressCallback(this, item));
            break;
        }
    }
}
