/*
 * Fluent wrapper around AlertDialog.Builder with an EditText as the dialog's view. builder() must
 * come first, because every setter uses the builder or input field it creates. show() then builds
 * and displays the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * 带输入框的确认对话框；点按钮调用按钮的 listener，对话框随即关闭。
 */
public class InputAlertDialog {

    private final Context context;
    private AlertDialog.Builder builder;
    private EditText input;

    public InputAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling it again discards earlier settings and the previous input field.
     */
    public InputAlertDialog builder() {
        builder = new AlertDialog.Builder(context);
        input = new EditText(context);
        builder.setView(input);
        return this;
    }

    public InputAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public InputAlertDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public InputAlertDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** android.text.InputType 的组合 */
    public InputAlertDialog setInputType(int inputType) {
        // Applies to the EditText, not the dialog, so it works only after builder().
        input.setInputType(inputType);
        return this;
    }

    public InputAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        // The View listener is passed through DialogBuilder.forward before being set as the dialog
        // button's handler.
        builder.setNegativeButton(text, DialogBuilder.forward(listener));
        return this;
    }

    public InputAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, DialogBuilder.forward(listener));
        return this;
    }

    public void show() {
        builder.show();
    }
}
