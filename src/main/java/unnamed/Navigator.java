package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.controller.LoginActivity;
import com.pelvitix.freelove.controller.MainFragmentActivity;
import com.pelvitix.freelove.controller.home.CommunityActivity;
import com.pelvitix.freelove.controller.mine.AddressEditActivity;
import com.pelvitix.freelove.controller.mine.CollectionActivity;
import com.pelvitix.freelove.controller.mine.OrderActivity;
import com.pelvitix.freelove.controller.mine.OrderDetailActivity;
import com.pelvitix.freelove.controller.mine.UserCenterActivity;
import com.pelvitix.freelove.controller.mine.WebViewActivity;
import com.pelvitix.freelove.controller.publish.EditActivity;
import com.pelvitix.freelove.controller.publish.PublishActivity;
import com.pelvitix.freelove.controller.publish.SelectorActivity;
import com.pelvitix.freelove.controller.ranking.RankingRecordActivity;
import com.pelvitix.freelove.tools.album.AlbumActivity;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;

import java.util.ArrayList;

/**
 * 打开各个界面，带上目标界面读取的参数。
 */
public class Navigator {

    public static void open(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void openForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /** 编辑地址，-99 为新增 */
    public static void openAddressEdit(Context context, long addressId) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("id", addressId);
        startActivity(context, intent);
    }

    /** 宝贝详情；isThanks 从订单来感谢宝贝主人 */
    public static void openGoodsDetail(Context context, long goodsId, boolean isThanks) {
        Intent intent = new Intent().setClassName(context, "com.pelvitix.freelove.controller.home.FashionDetailActivity");
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isThanks", isThanks);
        startActivity(context, intent);
    }

    /** 购买：创建订单 */
    public static void openPayment(Activity activity, long goodsId) {
        Intent intent = new Intent().setClassName(activity, "com.pelvitix.freelove.controller.home.FashionBuyInfoActivity");
        activity.startActivity(intent.putExtra("goodsID", goodsId));
    }

    /** 首次购买指南的“点我”：怎样获得爱心 */
    public static void openTouchMe(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.pelvitix.freelove.controller.home.GuideNoLoveActivity");
        activity.startActivity(intent.putExtra("how_get", true));
    }

    /** 支付成功后的分享指南 */
    public static void openPayResult(Activity activity, String goodsName, String imageUrl) {
        Intent intent = new Intent().setClassName(activity, "com.pelvitix.freelove.controller.home.GuideShareAfterBuyActivity");
        intent.putExtra("content", String.format("我在闲爱用爱心换到了[%s]，大家也快来看看吧！", goodsName));
        intent.putExtra("imgeUrl", imageUrl);
        activity.startActivity(intent);
    }

    /** 图片预览 */
    public static void openImageWatcher(Context context, ArrayList<String> images, int index) {
        startActivity(context, imageWatcher(context, images, index));
    }

    /** 编辑图片，返回 RESULT_OK 和剩下的图片 "list" */
    public static void watchImages(Activity activity, ArrayList<String> images, int index, int requestCode) {
        activity.startActivityForResult(imageWatcher(activity, images, index).putExtra(ImageWatcherActivity.EXTRA_EDIT, true), requestCode);
    }

    /** 编辑自己的宝贝 */
    public static void openGoodsEdit(Activity activity, long goodsId) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra(PublishActivity.EXTRA_GOODS_ID, goodsId);
        activity.startActivity(intent);
    }

    /** 选择配送方式，返回 "content" */
    public static void toExpressSelector(Activity activity, String current, int requestCode) {
        openSelector(activity, SelectorActivity.TYPE_EXPRESS, current, requestCode);
    }

    /** 选择爱心数，返回 "content" */
    public static void toLoveNumSelector(Activity activity, String current, int requestCode) {
        openSelector(activity, SelectorActivity.TYPE_LOVE_NUM, current, requestCode);
    }

    private static void openSelector(Activity activity, String pageType, String current, int requestCode) {
        Intent intent = new Intent(activity, SelectorActivity.class);
        intent.putExtra(SelectorActivity.PAGE_TYPE, pageType);
        intent.putExtra(SelectorActivity.DEFAULT, current);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从相册选多张照片，current 为已选的 */
    public static void pickPhotos(Activity activity, ArrayList<String> current, int requestCode) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putStringArrayListExtra(AlbumActivity.EXTRA_DATA_LIST, current);
        intent.putExtra(AlbumActivity.EXTRA_IS_GOTO_PUBLISH, false);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent imageWatcher(Context context, ArrayList<String> images, int index) {
        Intent intent = new Intent(context, ImageWatcherActivity.class);
        intent.putStringArrayListExtra(ImageWatcherActivity.EXTRA_IMAGES, images);
        return intent.putExtra(ImageWatcherActivity.EXTRA_INDEX, index);
    }

    public static void openOrderDetail(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.EXTRA_ORDER_ID, orderId);
        startActivity(context, intent);
    }

    public static void openUserCenter(Context context, long userId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(UserCenterActivity.USER_ID_EXTRA, userId);
        startActivity(context, intent);
    }

    /** 买到的（"buy"）或送出的（"sell"）宝贝的订单 */
    public static void openGoodsType(Activity activity, String type) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra(OrderActivity.EXTRA_TYPE, type);
        startActivity(activity, intent);
    }

    /** 已登录（有用户 id 和 token）时为 true；否则打开登录页 */
    public static boolean checkLogin(Activity activity) {
        if (!TextUtils.isEmpty(App.userId) && !TextUtils.isEmpty(App.token)) {
            return true;
        }
        open(activity, LoginActivity.class);
        return false;
    }

    /** 服务器上的注册（"register"）或找回密码（"reset"）网页 */
    public static void openPage(Activity activity, String pageType) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, AppConstants.SERVER_URL.replace("/api", "/" + pageType));
        intent.putExtra(WebViewActivity.EXTRA_TITLE, "register".equals(pageType) ? "注册" : "找回密码");
        intent.putExtra(LoginActivity.PAGE_TYPE, pageType);
        startActivity(activity, intent);
    }

    public static void openUserSpace(Activity activity, long userId, String nickname) {
        Intent intent = new Intent(activity, RankingRecordActivity.class);
        intent.putExtra(RankingRecordActivity.EXTRA_USER_ID, userId);
        intent.putExtra(RankingRecordActivity.EXTRA_USER_NAME, nickname);
        startActivity(activity, intent);
    }

    /** 不是从 Activity 打开时（如广播接收器）需要新任务 */
    static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openCollection(Activity activity, long userId) {
        Intent intent = new Intent(activity, CollectionActivity.class);
        intent.putExtra(CollectionActivity.USER_ID_KEY, userId);
        startActivity(activity, intent);
    }

    public static void openWeb(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        startActivity(activity, intent);
    }

    /** 退出登录：清除保存的用户，关闭所有界面（more.freelove.exit），再打开主界面 */
    public static void logout(Activity activity) {
        App.clearUserInfo();
        UserPrefs.putString(activity, "userId", null);
        UserPrefs.saveToken(activity, null);
        UserInfoCache.saveRawJson(activity, null);
        activity.sendBroadcast(new Intent("more.freelove.exit"));
        open(activity, MainFragmentActivity.class);
    }

    /** 结果：RESULT_OK 与 "content" */
    public static void editText(Activity activity, String current, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(EditActivity.EXTRA_CONTENT, current);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从相册或相机选一张照片（头像） */
    public static void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_SINGLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 选择性别，返回 "content" */
    public static void chooseSex(Activity activity, String current, int requestCode) {
        openSelector(activity, SelectorActivity.TYPE_SEX, current, requestCode);
    }

    /** 详情页的城市、区域、小区标签：该处的宝贝 */
    public static void openFilter(Activity activity, String city, String district, String landmark, String filterType, long id) {
        Intent intent = new Intent(activity, CommunityActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("landmark", landmark);
        intent.putExtra("filterType", filterType);
        intent.putExtra("id", id);
        startActivity(activity, intent);
    }
}
