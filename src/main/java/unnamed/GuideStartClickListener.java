/*
 * Start button handler on a guide page: it opens the main screen through Navigator and then
 * finishes the fragment's host activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.pelvitix.freelove.controller.GuideFirstLoginFragment;
import com.pelvitix.freelove.controller.MainFragmentActivity;

/**
 * 引导页的开始按钮：进入首页，关闭引导页
 */
public class GuideStartClickListener implements View.OnClickListener {

    final GuideFirstLoginFragment fragment;

    public GuideStartClickListener(GuideFirstLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = GuideFirstLoginFragment.getFragmentActivity(fragment);
        Navigator.open(activity, MainFragmentActivity.class);
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return to it.
        activity.finish();
    }
}
