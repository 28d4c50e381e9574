package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.controller.mine.AddressEditActivity;
import com.pelvitix.freelove.controller.mine.WebViewActivity;
import com.pelvitix.freelove.controller.publish.EditActivity;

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
        startActivity(activity, new Intent().setClassName(activity, "com.pelvitix.freelove.controller.MainFragmentActivity"));
    }

    /** 结果：RESULT_OK 与 "content" */
    public static void editText(Activity activity, String current, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(EditActivity.EXTRA_CONTENT, current);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 不是从 Activity 打开时（如广播接收器）需要新任务 */
    static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
