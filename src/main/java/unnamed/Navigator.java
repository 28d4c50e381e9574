package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvitix.freelove.controller.mine.AddressEditActivity;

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

    /** 不是从 Activity 打开时（如广播接收器）需要新任务 */
    static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
