/*
 * Supplies the user-center pager with the fragments held by the activity: the page count is the
 * list's size and each position returns the fragment at that index. FragmentPagerAdapter calls
 * getItem only when its fragment manager has no fragment for that position yet.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvitix.freelove.controller.mine.UserCenterActivity;

public class UserCenterPagerAdapter extends FragmentPagerAdapter {

    final UserCenterActivity activity;

    public UserCenterPagerAdapter(UserCenterActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return UserCenterActivity.getFragments(activity).size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) UserCenterActivity.getFragments(activity).get(position);
    }
}
