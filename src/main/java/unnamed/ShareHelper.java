/*
 * Configures a social share service with text and an image, then opens the share panel on the
 * given activity. Both public overloads funnel into one private method.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享：设置内容后打开分享面板。
 */
public class ShareHelper {

    /** 带标题和链接的分享；返回的 service 用于把 SSO 授权结果交回 */
    public static UMSocialService share(Activity activity, String targetUrl, String title, String content, String imageUrl) {
        UMImage image = new UMImage(activity, imageUrl);
        image.setTitle(title);
        image.setTargetUrl(targetUrl);
        // The title and link travel on the image, and no post listener is attached, so the caller
        // learns no share outcome.
        return share(activity, content, image, null);
    }

    public static UMSocialService share(Activity activity, String content, String imageUrl, SocializeListeners.SnsPostListener listener) {
        return share(activity, content, new UMImage(activity, imageUrl), listener);
    }

    private static UMSocialService share(Activity activity, String content, UMImage image, SocializeListeners.SnsPostListener listener) {
        // Each call fetches the service by the same descriptor and overwrites its content and
        // media before opening the panel.
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        service.setShareContent(content);
        service.setShareMedia(image);
        service.openShare(activity, listener);
        return service;
    }
}
