/*
 * Callbacks a dialog uses to report confirm, cancel or a result bundle, each tagged with an int
 * id.
 */
package unnamed;

import android.os.Bundle;

/**
 * 对话框结果回调：确定、取消，以及带请求码和数据的结果
 */
public interface DialogResultListener {

    void onDialogConfirm(int id);

    void onDialogCancel(int id);

    void onDialogResult(int id, Bundle bundle);
}
