/*
 * Save handler for the birthday dialog: it sends the picker's text as the Birthday profile field
 * and updates the screen's birthday text only when the reply's Flag is true; otherwise it shows a
 * toast.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.MineInfoActivity;

import org.json.JSONObject;

/**
 * 生日对话框的"保存"：把选中的日期（yyyy-MM-dd）存到服务器，成功后显示
 */
public class BirthdayConfirmListener implements View.OnClickListener {

    final MineInfoActivity activity;
    final TimePicker picker;

    public BirthdayConfirmListener(MineInfoActivity activity, TimePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // Read once and captured, so the text shown on success is exactly the value that was sent.
        final String birthday = picker.getTime();
        UserApi.updateProfileField("Birthday", birthday, new ApiCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                if (data.optBoolean("Flag")) {
                    MineInfoActivity.getBirthdayText(activity).setText(birthday);
                } else {
                    ToastUtil.show("修改生日失败！");
                }
            }
        });
    }
}
