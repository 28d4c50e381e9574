/*
 * Pager adapter for the first-login guide, with one page per image in the guide activity's list;
 * each page is built by GuideFirstLoginFragment.newInstance with the whole list, its position and
 * the activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvitix.freelove.controller.GuideFirstLoginActivity;
import com.pelvitix.freelove.controller.GuideFirstLoginFragment;

/**
 * 引导页：每张图片一页，读引导页当前的图片列表
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    final GuideFirstLoginActivity activity;

    public GuidePagerAdapter(GuideFirstLoginActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getItem(int position) {
        return GuideFirstLoginFragment.newInstance(GuideFirstLoginActivity.getGuideImages(activity), position, activity);
    }

    @Override
    public int getCount() {
        // The count is read from the activity on every call, so it follows the current size of the
        // list.
        return GuideFirstLoginActivity.getGuideImages(activity).size();
    }
}
