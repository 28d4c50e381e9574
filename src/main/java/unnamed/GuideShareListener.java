/*
 * Receives the social share result on the post-purchase share guide screen. Status 200 toasts
 * success and closes the activity; any other code toasts failure and leaves it open. onStart does
 * nothing.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.GuideShareAfterBuyActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class GuideShareListener implements SocializeListeners.SnsPostListener {

    final GuideShareAfterBuyActivity activity;

    public GuideShareListener(GuideShareAfterBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        if (stCode == 200) {
            ToastUtil.show("分享成功");
            activity.finish();
        } else {
            ToastUtil.show("分享失败");
        }
    }

}
