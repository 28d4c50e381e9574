/*
 * Merges one page of the user's orders into the user-center fragment. It marks loading when the
 * request starts, records the server's total and page index, clears the list when page 1 arrives
 * so a refresh replaces old rows, then appends the page and redraws the adapter.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.UserCenterFragment;

public class UserCenterListCallback extends ApiCallback<PageResult<OrderInfo>> {

    final UserCenterFragment fragment;

    public UserCenterListCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        UserCenterFragment.setLoading(fragment, true);
    }

    @Override
    protected void onSuccess(PageResult<OrderInfo> result) {
        // A null result leaves the total, the page index and the list as they were.
        if (result == null) {
            ToastUtil.show("没有数据了……");
            return;
        }

        UserCenterFragment.setTotal(fragment, result.total);
        UserCenterFragment.setPageIndex(fragment, result.pageIndex);

        // The page index just stored from the reply decides this, not the page that was requested.
        if (UserCenterFragment.getPageIndex(fragment) == 1) {
            UserCenterFragment.getOrders(fragment).clear();
        }
        UserCenterFragment.getOrders(fragment).addAll(result.items);
        UserCenterFragment.getOrderAdapter(fragment).notifyDataSetChanged();
    }
}
