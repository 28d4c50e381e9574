package com.pelvitix.freelove.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.FeedbackActivity;
import com.pelvitix.freelove.controller.mine.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Feedback and password change. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackSentAndEmptyRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText input = (EditText) feedback.findViewById(R.id.et_feekback);
        input.setText("   ");
        feedback.findViewById(R.id.tv_action_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state.feedback.size());

        input.setText("希望增加搜索");
        feedback.findViewById(R.id.tv_action_submit).performClick();
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("希望增加搜索", server.state.feedback.get(0).optString("Content"));
    }

    ResetPasswordActivity change(String now, String next) {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_nowPwd)).setText(now);
        ResetPasswordActivity.getNewPasswordInput(reset).setText(next);
        reset.findViewById(R.id.tv_action_submit).performClick();
        return reset;
    }

    @Test
    public void passwordChangedThenLoginWithTheNewOne() {
        ResetPasswordActivity wrong = change("654321", "abcdef");
        TestSupport.waitFor(() -> "修改密码失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        ResetPasswordActivity right = change("123456", "abcdef");
        TestSupport.waitFor(right::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        TestSupport.login("13800000001", "abcdef");
    }

    @Test
    public void newPasswordOfSixToSixteenCharacters() {
        String pwd = server.state.users.get(0).optString("Pwd");
        ResetPasswordActivity reset = change("123456", "12345");
        assertEquals("新密码长度必须大于6位，小于16位", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        change("123456", "12345678901234567");
        assertEquals("新密码长度必须大于6位，小于16位", ShadowToast.getTextOfLatestToast());
        assertEquals(pwd, server.state.users.get(0).optString("Pwd"));
    }
}
