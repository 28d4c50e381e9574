package unnamed;

import com.pelvitix.freelove.controller.mine.MineFragment;

public class UserInfoCallback extends ApiCallback<UserProfile> {

    final MineFragment fragment;

    public UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override protected void onSuccess(UserProfile data) {
        // The raw JSON is stored before the parsed profile is applied to the screen.
        UserInfoCache.saveRawJson(fragment.getActivity(), data.rawJson);
        MineFragment.applyUserInfoTo(fragment, data);
    }

}
