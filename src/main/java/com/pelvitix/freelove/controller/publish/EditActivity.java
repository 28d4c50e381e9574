/*
 * Lets the user edit one line of text, preset from the EXTRA_CONTENT extra, and returns it only
 * when the validator accepts it. On submit the text is trimmed and passed to NameValidator. If it
 * passes, the text goes back under the same key with RESULT_OK and the activity closes; if not,
 * the screen stays open.
 */
package com.pelvitix.freelove.controller.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import unnamed.NameValidator;

/**
 * 编辑一段文字（昵称）：通过检查后返回 RESULT_OK 与 "content"
 */
public class EditActivity extends BaseExitActivity implements View.OnClickListener {

    public static final String EXTRA_CONTENT = "content";

    /**
     * 不合格时自己提示并返回 false
     */
    public interface InputValidator {
        boolean validate(String input);
    }

    private EditText inputView;
    private InputValidator validator;

    public static EditText getInputView(EditActivity activity) {
        return activity.inputView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        setTitleText("修改昵称");
        setClickListeners(R.id.imgbtn_action_back, R.id.tv_action_submit);
        ((TextView) findView(R.id.tv_action_submit)).setText("保存");

        inputView = findView(R.id.et_content);
        inputView.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        validator = new NameValidator(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_action_back:
                finish();
                break;
            case R.id.tv_action_submit:
                // Trimming first means input made only of spaces reaches the validator as an empty
                // string.
                String content = inputView.getText().toString().trim();
                // When validate returns false no result is set and the screen stays open; leaving
                // by the back button sets no result either, so the caller gets RESULT_CANCELED.
                if (validator.validate(content)) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONTENT, content));
                    finish();
                }
                break;
        }
    }
}
