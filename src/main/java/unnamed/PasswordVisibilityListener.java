/*
 * Shows the new-password field as plain text while a finger is down on the attached view and masks
 * it again on release. After every touch event the cursor is put back at the end of the text.
 */
package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;

import com.pelvitix.freelove.controller.mine.ResetPasswordActivity;

/**
 * 用来控制密码的隐藏与明文显示
 */

public class PasswordVisibilityListener implements View.OnTouchListener {

    final ResetPasswordActivity activity;

    public PasswordVisibilityListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Visible-password variation keeps the class as text but displays the characters.
            case MotionEvent.ACTION_DOWN:
                ResetPasswordActivity.getNewPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case MotionEvent.ACTION_UP:
                ResetPasswordActivity.getNewPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            // Move and other events leave the input type as it is.
            default:
                break;
        }
        //光标移到文本末尾
        Editable etext = ResetPasswordActivity.getNewPasswordInput(activity).getText();
        // Runs for every event, not only down and up, so the caret stays after the last character.
        Selection.setSelection(etext, etext.length());
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
