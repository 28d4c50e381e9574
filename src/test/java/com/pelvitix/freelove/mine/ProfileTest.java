/*
 * Tests MineInfoActivity, the profile editor, together with the 我的 tab hosted through
 * MineTabTest.hostMineTab. Both are built in setUp after login, and setUp waits until both show
 * the name 小明. Each test clicks a row and catches the intent started for a result. It then plays
 * the other screen's part, either by building that screen or by passing a hand-made result to
 * receiveResult. Finally it checks the editor, the tab and the user's server record, held in me.
 */
package com.pelvitix.freelove.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.MineInfoActivity;
import com.pelvitix.freelove.controller.publish.EditActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import stubserver.StubServer;
import unnamed.UserInfoCache;

/** The profile editor: avatar, nickname, sex and birthday; the 我的 tab follows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    StubServer server;
    FragmentActivity tab;
    MineInfoActivity info;
    JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("13800000001", "123456");
        // me is the server's live user record, so its fields show what each update wrote.
        me = server.state.users.get(0);
        tab = MineTabTest.hostMineTab();
        info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        // Both screens must show the loaded name before a test edits it, so that a late load
        // cannot overwrite the change.
        TestSupport.waitFor(() -> text(info, R.id.tv_name).equals("小明") && text(tab, R.id.tv_name).equals("小明"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    Intent clickForResult(int id) {
        info.findViewById(id).performClick();
        return shadowOf(info).getNextStartedActivityForResult().intent;
    }

    @Test
    public void nicknameCheckedSavedAndShownOnTab() {
        Intent edit = clickForResult(R.id.rl_name);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        EditText input = EditActivity.getInputView(editor);
        assertEquals("小明", input.getText().toString());
        // The space and "!" are outside the allowed characters, so the editor refuses the name and
        // stays open.
        input.setText("小 明!");
        editor.findViewById(R.id.tv_action_submit).performClick();
        assertFalse(editor.isFinishing());
        assertEquals("昵称必须由数字、字母、下划线或者中文组成!", ShadowToast.getTextOfLatestToast());

        input.setText("小明_2");
        editor.findViewById(R.id.tv_action_submit).performClick();
        // An underscore and a digit are allowed, so this time the editor finishes at once.
        assertTrue(editor.isFinishing());
        // The editor's result is handed to the profile screen, which saves the name; the tab then
        // shows it too.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        TestSupport.waitFor(() -> text(tab, R.id.tv_name).equals("小明_2"));
        assertEquals("小明_2", text(info, R.id.tv_name));
        assertEquals("小明_2", me.optString("Nickname"));
    }

    @Test
    public void nicknameOverTenCharactersNotSent() {
        // Eleven characters are refused by the profile screen when the result arrives, not by the
        // editor.
        shadowOf(info).receiveResult(clickForResult(R.id.rl_name), Activity.RESULT_OK,
                new Intent().putExtra("content", "一二三四五六七八九十一"));
        assertEquals("用户名长度不能大于10，请重新编辑！", ShadowToast.getTextOfLatestToast());
        // Idling first runs anything posted, so the unchanged server name shows that no update was
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", me.optString("Nickname"));
    }

    @Test
    public void sexAndBirthdaySaved() {
        Intent sex = clickForResult(R.id.rl_sex);
        // The sex row opens the editor in "sex" mode, with the current value as the default.
        assertEquals("sex", sex.getStringExtra("pageType"));
        assertEquals("男", sex.getStringExtra("default"));
        shadowOf(info).receiveResult(sex, Activity.RESULT_OK, new Intent().putExtra("content", "女"));
        TestSupport.waitFor(() -> text(info, R.id.tv_sex).equals("女"));
        assertEquals("女", me.optString("Sex"));

        // 没有缓存、资料还没到时选的性别也保存
        UserInfoCache.saveRawJson(info, null);
        // The cache is cleared and the test does not wait, so the choice is made before this
        // screen's profile has loaded.
        MineInfoActivity fresh = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        fresh.findViewById(R.id.rl_sex).performClick();
        shadowOf(fresh).receiveResult(shadowOf(fresh).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("content", "男"));
        TestSupport.waitFor(() -> me.optString("Sex").equals("男"));

        info.findViewById(R.id.rl_birthday).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The DatePicker is the first child of the first view inside the dialog's custom area.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        DatePicker picker = (DatePicker) content.getChildAt(0);
        assertEquals(1990, picker.getYear());
        // DatePicker months start at 0, so 2 is March, and the saved date reads 1991-03-03.
        picker.updateDate(1991, 2, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> text(info, R.id.tv_birthday).equals("1991-03-03"));
        assertEquals("1991-03-03", me.optString("Birthday"));
    }

    @Test
    public void avatarPickedCroppedUploadedAndShownOnTab() throws Exception {
        Intent pick = clickForResult(R.id.rl_head);
        // The picker is asked for a single image.
        assertTrue(pick.getBooleanExtra("single", false));
        ArrayList<String> picked = new ArrayList<String>();
        picked.add("/sdcard/DCIM/a.png");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", picked));

        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The chosen path starts a crop of the same file.
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/a.png")), crop.getData());
        // EXTRA_OUTPUT names the file the cropped image goes to, and the test fills it with h2.png
        // from the classpath.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = StubServer.class.getResourceAsStream("/img/h2.png");
             FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(in.readAllBytes());
        }
        // a plain path: Robolectric's ImageView cannot decode file:// URIs
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(output.getPath())));
        // The upload is done once HeadImageUrl no longer ends in h1.png, and the tab's head tag
        // must then match the new URL.
        TestSupport.waitFor(() -> !me.optString("HeadImageUrl").endsWith("h1.png"));
        TestSupport.waitFor(() -> me.optString("HeadImageUrl").equals(tab.findViewById(R.id.img_head).getTag(R.id.image_loader_url)));
    }
}
