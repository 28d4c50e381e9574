package unnamed;

import com.pelvitix.freelove.controller.mine.UserCenterFragment;

/**
 * 刷新回调
 */
public class UserCenterRefreshCallback extends ApiCallback<GoodsListResult> {

    final UserCenterFragment fragment;

    public UserCenterRefreshCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is marked as loading from the moment the request starts.
        UserCenterFragment.setLoading(fragment, true);
    }

    @Override
    protected void onSuccess(GoodsListResult result) {
        // A null result leaves the current goods list untouched.
        if (result == null) {
            ToastUtil.show("没有数据了……");
            return;
        }

        // The server's page index decides the merge. Page 1 replaces the list; any later page is
        // appended. The total lets the scroll listener load more.
        UserCenterFragment.setTotal(fragment, result.total);
        UserCenterFragment.setPageIndex(fragment, result.pageIndex);

        if (UserCenterFragment.getPageIndex(fragment) == 1) {
            UserCenterFragment.getGoods(fragment).clear();
        }
        UserCenterFragment.getGoods(fragment).addAll(result.goods);
        UserCenterFragment.getGoodsAdapter(fragment).notifyDataSetChanged();
    }

}
