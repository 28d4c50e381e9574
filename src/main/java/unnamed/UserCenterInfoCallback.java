/*
 * Fills the user center screen from a profile request. On start it hides the progress bar. On
 * success it shows the avatar, nickname and level icon through the activity's static accessors and
 * stores the nickname on the activity.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.UserCenterActivity;

public class UserCenterInfoCallback extends ApiCallback<UserProfile> {

    final UserCenterActivity activity;

    public UserCenterInfoCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Super runs first, so the base start handling happens before the view change.
        super.onStart();

        // The progress bar is hidden as soon as the request starts, not when the profile arrives.
        if (UserCenterActivity.getProgressBar(activity).getVisibility() == View.VISIBLE) {
            UserCenterActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSuccess(UserProfile entity) {
        //加载用户头像
        ImageLoader.getInstance().displayImage(entity.headImageUrl, UserCenterActivity.getUserAvatar(activity));
        UserCenterActivity.getUserName(activity).setText(entity.nickname);
        // The user level maps to a drawable resource id through MineUtil.
        int levelIcon = MineUtil.getLevelIcon(entity.userLevel);
        // The level icon id comes from MineUtil and goes straight to setImageResource.
        UserCenterActivity.getLevelIcon(activity).setImageResource(levelIcon);
        // The nickname is also kept on the activity, separate from the text shown in the name
        // view.
        UserCenterActivity.setNickname(activity, entity.nickname);
    }
}
