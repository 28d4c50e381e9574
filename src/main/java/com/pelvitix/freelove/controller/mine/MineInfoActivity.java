/*
 * Lets the signed-in user edit the head image, nickname, sex and birthday, and links to the
 * address screen. The cached profile is shown first and then replaced by a server load, and
 * userInfo keeps the last profile shown, updated locally as nickname and sex edits are sent. A
 * head image picked from the album or the camera is cropped square into cropped.jpg in the cache
 * directory and then uploaded. Nickname and sex come back from other screens through
 * onActivityResult and are each sent as a single field. Leaving goes through onBackPressed, which
 * asks for confirmation while the nickname contains "***" or sex is empty.
 */
package com.pelvitix.freelove.controller.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.pelvitix.freelove.tools.album.AlbumActivity;
import com.widget.dialog.SimpleDialogFragment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.UserApi;
import unnamed.BirthdayConfirmListener;
import unnamed.EmptyClickListener;
import unnamed.DateUtil;
import unnamed.DateValidator;
import unnamed.DialogBuilder;
import unnamed.HeadUploadCallback;
import unnamed.ImageCropper;
import unnamed.ImageLoader;
import unnamed.Navigator;
import unnamed.NicknameCallback;
import unnamed.PhotoConfig;
import unnamed.SexCallback;
import unnamed.TimePicker;
import unnamed.TimePickerHelper;
import unnamed.ToastUtil;
import unnamed.UserInfoCache;
import unnamed.UserInfoLoadCallback;
import unnamed.UserProfile;

public class MineInfoActivity extends BaseExitActivity implements View.OnClickListener {

    /**
     * The four codes are distinct, so onActivityResult and onDialogResult can tell which screen or
     * dialog a result came from.
     */
    private static final int REQUEST_CODE_HEAD = 100;
    private static final int REQUEST_CODE_NAME = 101;
    private static final int REQUEST_CODE_SEX = 102;
    private static final int REQUEST_CODE_EXIT = 103;

    /**
     * Null until applyUserInfo receives a non-null profile; the nickname, sex and back-press code
     * all check for null first.
     */
    private UserProfile userInfo;

    private ImageView headImage;
    private TextView nameText;
    private TextView sexText;
    private TextView birthdayText;

    // 供回调、对话框按钮访问
    public static void applyUserInfoTo(MineInfoActivity activity, UserProfile data) {
        activity.applyUserInfo(data);
    }

    public static TextView getNameText(MineInfoActivity activity) {
        return activity.nameText;
    }

    public static TextView getSexText(MineInfoActivity activity) {
        return activity.sexText;
    }

    public static TextView getBirthdayText(MineInfoActivity activity) {
        return activity.birthdayText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        setUp();
    }

    private void setUp() {
        initViews();
        loadUserInfo();
    }

    private void loadUserInfo() {
        PhotoConfig.setCallback(null);
        // The cached profile gives an immediate display, then the server load's callback, which
        // gets this activity, can apply fresher data through applyUserInfoTo.
        applyUserInfo(UserInfoCache.load(this));
        UserApi.loadProfile(new UserInfoLoadCallback(this));
    }

    private void applyUserInfo(UserProfile data) {
        // Null data leaves both userInfo and the views unchanged.
        if (data != null) {
            userInfo = data;
            ImageLoader.getInstance().displayImage(data.headImageUrl, headImage);
            nameText.setText(data.nickname);
            sexText.setText(data.sex);

            int year = 0;
            try {
                // A non-numeric prefix, or fewer than 4 characters, leaves year at 0.
                year = Integer.parseInt(data.birthday.substring(0, 4));
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            }
            // Only a year above 1500 counts as a real date, e.g. "1990-05-01" gives 1990 and is
            // shown, while "0000-00-00" parses to 0 and leaves the field empty, which
            // showBirthdayPicker then replaces with today.
            if (year > 1500) {
                birthdayText.setText(data.birthday);
            } else {
                birthdayText.setText("");
            }
        }
    }

    private void initViews() {
        setTitleText("个人信息");
        headImage = (ImageView) findView(R.id.img_head);
        nameText = (TextView) findView(R.id.tv_name);
        sexText = (TextView) findView(R.id.tv_sex);
        birthdayText = (TextView) findView(R.id.tv_birthday);

        setClickListeners(R.id.imgbtn_action_back, R.id.rl_head, R.id.rl_name, R.id.rl_sex, R.id.rl_birthday,
                R.id.rl_place);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:// 头像
                Navigator.pickPhoto(this, REQUEST_CODE_HEAD);
                break;
            case R.id.rl_name:// 昵称
                // The current name is passed in, and the edited text comes back as the "content"
                // extra under REQUEST_CODE_NAME.
                Navigator.editText(this, nameText.getText().toString().trim(), REQUEST_CODE_NAME);
                break;

            case R.id.rl_sex:// 性别
                Navigator.chooseSex(this, sexText.getText().toString().trim(), REQUEST_CODE_SEX);
                break;

            case R.id.rl_birthday:// 出生年月
                showBirthdayPicker();
                break;

            case R.id.rl_place:// 常用地址
                Navigator.open(this, AddressActivity.class);
                break;
            case R.id.imgbtn_action_back:
                // Goes through the onBackPressed check instead of calling finish().
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK comes with a list of paths, of which only the first is cropped. REQUEST_CAMERA
        // carries a single path in EXTRA_DATA_STRING.
        if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK) {
            // On RESULT_OK the list of paths is read, and only its first path is cropped.
            ArrayList<String> paths = data.getExtras().getStringArrayList(AlbumActivity.EXTRA_DATA_LIST);
            if (paths != null) {
                String path = paths.get(0);
                cropImage(Uri.fromFile(new File(path)));
            }
        } else if (requestCode == REQUEST_CODE_HEAD && resultCode == AlbumActivity.REQUEST_CAMERA) {
            String path = data.getStringExtra(AlbumActivity.EXTRA_DATA_STRING);
            cropImage(Uri.fromFile(new File(path)));
        } else if (requestCode == ImageCropper.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        } else if (requestCode == REQUEST_CODE_NAME && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");

            String old = nameText.getText().toString().trim();
            // An empty or unchanged name returns early, so nothing is sent.
            if (TextUtils.isEmpty(content) || old.equals(content)) {
                return;
            }
            // More than 10 characters, e.g. an 11-character name, only shows a toast; nothing is
            // stored or sent, and the shown name stays as it was.
            if (content.length() > 10) {
                ToastUtil.show("用户名长度不能大于10，请重新编辑！");
            } else {
                // Stored only when it is sent; onBackPressed reads it. Without a loaded profile
                // there is nothing to store it in.
                if (userInfo != null) {
                    userInfo.nickname = content;
                }
                // NicknameCallback receives the new name along with this activity.
                UserApi.updateProfileField("Nickname", content, new NicknameCallback(this, content));
            }

        } else if (requestCode == REQUEST_CODE_SEX && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            // The value is stored before the checks, once a profile is loaded.
            if (userInfo != null) {
                userInfo.sex = content;
            }

            String old = sexText.getText().toString().trim();
            if (TextUtils.isEmpty(content) || old.equals(content)) {
                return;
            }
            // Sent only when the value is non-empty and differs from the shown text, and
            // SexCallback receives the new value.
            UserApi.updateProfileField("Sex", content, new SexCallback(this, content));
        }

    }

    private void cropImage(Uri source) {
        // The file name is fixed, so each crop overwrites the previous output.
        Uri dstImage = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
        new ImageCropper(source).output(dstImage).asSquare().start(MineInfoActivity.this);

    }

    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // setImageURI does nothing when the URI equals the one it already holds, and the
            // output URI is always the same cropped.jpg, so clearing the drawable first makes the
            // new file load.
            headImage.setImageDrawable(null);
            Uri output = ImageCropper.getOutput(data);
            if (output != null) {
                headImage.setImageURI(ImageCropper.getOutput(data));
                File file = new File(output.getPath());
                // The cropped file is uploaded from its output path, and HeadUploadCallback gets
                // this activity.
                UserApi.uploadHeadImage(file, new HeadUploadCallback(this));
            } else {
                ToastUtil.show("设置失败，请重设！");
            }
        } else if (resultCode == ImageCropper.RESULT_ERROR) {
            ToastUtil.show(ImageCropper.getError(data).getMessage());
        }
    }

    private void showBirthdayPicker() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.tools_timepicker, null);

        TimePickerHelper pickerHelper = new TimePickerHelper(this);
        TimePicker picker = new TimePicker(contentView);
        picker.pickerView = pickerHelper.createPickerView();

        String birthday = birthdayText.getText().toString();
        // With no birthday shown, the picker starts at today's date from DateUtil.now.
        if (TextUtils.isEmpty(birthday)) {
            birthday = DateUtil.now();
        }

        Calendar calendar = Calendar.getInstance();
        // check: /yyyy-MM-dd/ format
        if (DateValidator.isValid(birthday, "yyyy-MM-dd")) {
            try {
                Date d = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
                calendar.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // show it
        picker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        DialogBuilder dialog = new DialogBuilder(this).init().setTitle("出生年月").setView(contentView)
                .setNegativeButton("取消", new EmptyClickListener(this));
        // The listener holds the picker so it can read the chosen date when save is pressed.
        dialog.setPositiveButton("保存", new BirthdayConfirmListener(this, picker));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Applies only once a profile is loaded: a nickname containing "***" or an empty sex shows
        // the dialog instead of finishing.
        if (userInfo != null && (userInfo.nickname.indexOf("***") >= 0 || userInfo.sex.isEmpty())) {

            SimpleDialogFragment.SimpleDialogBuilder dialogBuilder = SimpleDialogFragment
                    .createBuilder(MineInfoActivity.this, getSupportFragmentManager()).setTitle("温馨提示").setPositiveButtonText("确认").setNegativeButtonText("取消")
                    .setMessage("为了更好的体验，闲爱建议您更改用户昵称和选择性别!");

            // The request code lets onDialogResult recognise this dialog's result.
            dialogBuilder.setRequestCode(REQUEST_CODE_EXIT).show();

            return;
        }
        finish();
    }

    @Override
    public void onDialogResult(int requestCode, Bundle bundle) {
        super.onDialogResult(requestCode, bundle);
        // Any result delivered with REQUEST_CODE_EXIT closes the screen; which buttons report a
        // result is up to SimpleDialogFragment.
        if (requestCode == REQUEST_CODE_EXIT) {
            finish();
        }
    }
}
