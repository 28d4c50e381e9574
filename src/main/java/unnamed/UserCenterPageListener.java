/*
 * Slides the tab cursor under a two-page pager when the selected page changes and recolors the tab
 * titles. The slide distance is worked out once in the constructor; onPageSelected then records
 * the new index on the activity, animates a switch between pages 0 and 1, and updates the tab
 * colors.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.pelvitix.freelove.controller.mine.UserCenterActivity;

/**
 * ViewPager切换监听器.
 */
public class UserCenterPageListener implements ViewPager.OnPageChangeListener {

    final UserCenterActivity activity;

    /**
     * Twice the cursor offset plus the line width; for example, an offset of 40 and a width of 100
     * give 180.
     */
    int indicatorOffset;

    public UserCenterPageListener(UserCenterActivity activity) {
        this.activity = activity;

        //获取滑动游标的位移偏移量
        this.indicatorOffset = UserCenterActivity.getCursorOffset(activity) * 2 + UserCenterActivity.getLineWidth(activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        Animation animation = null;
        switch (index) {
            case 0:
                //只有从另一页切换过来才做动画
                if (UserCenterActivity.getCurrentIndex(activity) == 1) {
                    // Slides from the page-1 position back to x = 0.
                    animation = new TranslateAnimation(indicatorOffset, 0, 0, 0);
                }
                break;
            case 1:
                //只有从另一页切换过来才做动画
                if (UserCenterActivity.getCurrentIndex(activity) == 0) {
                    // Starts at the cursor offset, the cursor's place on page 0, and ends at
                    // indicatorOffset.
                    animation = new TranslateAnimation(UserCenterActivity.getCursorOffset(activity), indicatorOffset, 0, 0);
                }
                break;
            default:
                break;
        }
        // Stored before the color update, which reads the index back.
        UserCenterActivity.setCurrentIndex(activity, index);
        // A view animation alone does not move the view, so fill-after keeps the cursor at its end
        // position.
        animation.setFillAfter(true); // true表示图片停在动画结束位置
        animation.setDuration(300);
        UserCenterActivity.getCursor(activity).startAnimation(animation);
        activity.updateTabColors(UserCenterActivity.getCurrentIndex(activity));
    }

}
