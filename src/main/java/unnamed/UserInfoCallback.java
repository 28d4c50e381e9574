/*
 * Saves the fetched profile's raw JSON to the cache. When the callback was built with a fragment,
 * it also applies the profile to the mine page.
 */
package unnamed;

import android.content.Context;

import com.pelvitix.freelove.controller.mine.MineFragment;

public class UserInfoCallback extends ApiCallback<UserProfile> {

    final Context context;
    final MineFragment fragment;

    public UserInfoCallback(MineFragment fragment) {
        // The context is taken from the fragment at construction time, so the fragment must
        // already be attached to an activity.
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * 主界面启动时只更新缓存的资料，"我的"页面建好后从缓存显示。
     */
    public UserInfoCallback(Context context) {
        this.context = context;
        this.fragment = null;
    }

    @Override protected void onSuccess(UserProfile data) {
        UserInfoCache.saveRawJson(context, data.rawJson);
        if (fragment != null) {
            MineFragment.applyUserInfoTo(fragment, data);
        }
    }
}
