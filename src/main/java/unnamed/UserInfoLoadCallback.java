/*
 * Caches the profile's raw JSON before showing it, so UserInfoCache.load returns this same data
 * afterwards.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.MineInfoActivity;

/**
 * 个人信息界面：服务器的资料存入缓存并显示
 */
public class UserInfoLoadCallback extends ApiCallback<UserProfile> {

    final MineInfoActivity activity;

    public UserInfoLoadCallback(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override protected void onSuccess(UserProfile data) {
        UserInfoCache.saveRawJson(activity, data.rawJson);
        MineInfoActivity.applyUserInfoTo(activity, data);
    }
}
