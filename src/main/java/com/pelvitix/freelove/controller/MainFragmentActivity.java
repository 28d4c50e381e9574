/*
 * Home screen that hosts four fragments in a TabHostHelper, each keyed by a label, and switches
 * between them from a bottom radio group. The publish, message and mine buttons first check login;
 * on failure, both the tab and the radio selection go back to home. Publish opens an activity
 * instead of a tab. MainReceiver keeps the unread-message badge in step with broadcasts that add
 * one, remove one or set an absolute count. The back key exits only when pressed twice within
 * backPressInterval.
 */
package com.pelvitix.freelove.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.HomeFragment;
import com.pelvitix.freelove.controller.message.MessageFragment;
import com.pelvitix.freelove.controller.mine.MineFragment;
import com.pelvitix.freelove.controller.publish.PublishActivity;
import com.pelvitix.freelove.controller.ranking.RankingFragment;
import com.widget.FlowRadioGroup;

import java.util.Date;

import unnamed.UserApi;
import unnamed.BottomTabChangeListener;
import unnamed.Navigator;
import unnamed.TabHostHelper;
import unnamed.ToastUtil;
import unnamed.UpdateManager;
import unnamed.UserInfoCallback;

/**
 * 应用首页
 * 
 */
public class MainFragmentActivity extends BaseExitActivity implements
        View.OnClickListener {

    /**
     * The tabs are added under these labels, and setCurrentTab selects a tab by its label.
     */
    private static final String TAB_HOME = "主页";

    private static final String TAB_RANKING = "排行";

    private static final String TAB_MESSAGE = "消息";

    private static final String TAB_MINE = "我的";
    
    /**
     * Created in initTabs; every setCurrentTab call depends on initTabs having run in onCreate.
     */
    private TabHostHelper tabHost = null;
    private FlowRadioGroup radioGroup;
    /**
     * Id of the selected bottom button, starting at home; outside code changes it through the
     * static setter.
     */
    private int currentTab = R.id.rb_home;
    private TextView messageCountView;

    // 退出应用时间控制
    private long lastBackPressTime = 0L;
    /**
     * Window in milliseconds for the second back press that actually exits.
     */
    private long backPressInterval = 2000L;

    /**
     * Returns the value just stored so callers can use it inline.
     */
    public static int setCurrentTab(MainFragmentActivity activity, int currentTab) {
        activity.currentTab = currentTab;
        return currentTab;
    }

    public static TextView getMessageCountView(MainFragmentActivity activity) {
        return activity.messageCountView;
    }

    public static int getCurrentTab(MainFragmentActivity activity) {
        return activity.currentTab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 初使UI
        initTabs();
        // 看是否需要获取用户的信息
        fetchUserInfoIfLoggedIn();
        // 注册广播接收者
        registerActionReceiver(new MainReceiver(), "more.freelove.publish.success",
                "more.freelove.message.add", "more.freelove.message.del",
                "more.freelove.go.count");
        // 检查更新
        checkAppUpdate();
    }

   

    private void checkAppUpdate() {
        UpdateManager
                .getInstance()
                .checkUpdate(this, getSupportFragmentManager(), false);
    }

    /**
     * 用户信息更新
     */
    private void fetchUserInfoIfLoggedIn() {
        // The profile is loaded only when both the user id and the token are non-empty.
        if (!TextUtils.isEmpty(App.userId)
                && !TextUtils.isEmpty(App.token)) {
            UserApi.loadProfile(new UserInfoCallback(this));
        }
    }

    /**
     * 添加显示页面
     */
    private void initTabs() {

        messageCountView = (TextView) findView(R.id.tv_message_count);

        radioGroup = (FlowRadioGroup) findView(R.id.rg_action_bar_bottom);
        radioGroup.setOnCheckedChangeListener(new BottomTabChangeListener(this));

        // 注册按钮点击事件
        setClickListeners(R.id.rb_home, R.id.rb_ranking, R.id.rb_add,
                R.id.rb_message, R.id.rb_mine);

        // 初始化Tab管理
        tabHost = new TabHostHelper(
                this, android.R.id.tabcontent);
        // 添加要显示的tabs
        tabHost.addTab(TAB_HOME, HomeFragment.class);
        // Tabs are registered under the label constants, which onClick and resetToHome reuse to
        // select them.
        tabHost.addTab(TAB_RANKING, RankingFragment.class);
        tabHost.addTab(TAB_MESSAGE, MessageFragment.class);
        tabHost.addTab(TAB_MINE, MineFragment.class);
        // 设置默认显示的页面
        tabHost.setCurrentTab(TAB_HOME);
    }

    /**
     * 底部选项切换
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rb_home:
            tabHost.setCurrentTab(TAB_HOME);
            break;
        case R.id.rb_ranking:
            tabHost.setCurrentTab(TAB_RANKING);
            break;
        // Publish has no tab: on success it opens PublishActivity and leaves the current tab
        // unchanged.
        case R.id.rb_add:
            // 验证是否登录
            if (Navigator.checkLogin(this)) {
                Navigator.open(this, PublishActivity.class);
            } else {
                // Without login, the view falls back to home so the checked button does not point
                // at a page that is not shown.
                resetToHome();
            }
            break;
        case R.id.rb_message:
            if (Navigator.checkLogin(this)) {
                tabHost.setCurrentTab(TAB_MESSAGE);
            } else {
                resetToHome();
            }
            break;
        case R.id.rb_mine:
            if (Navigator.checkLogin(this)) {
                tabHost.setCurrentTab(TAB_MINE);
                Intent intent = new Intent();
                intent.setAction("more.freelove .refresh.balance");
                sendBroadcast(intent);
            } else {
                resetToHome();
            }
            break;
        }
    }

    /**
     * 恢复至首页状态
     */
    private void resetToHome() {
        // Changes the fragment and also checks the home button, keeping the radio group and the
        // visible tab in step.
        tabHost.setCurrentTab(TAB_HOME);
        ((RadioButton)radioGroup.findViewById(R.id.rb_home)).setChecked(true);
    }

    /**
     * 广播接收者
     * 
     */
    class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("more.freelove.publish.success")) {
                resetToHome();
            } else if (intent.getAction().equals("more.freelove.message.add")) {
                // A hidden badge counts as zero, so the first added message shows "1".
                if (messageCountView.getVisibility() == View.GONE) {
                    messageCountView.setText(String.valueOf(1));
                    messageCountView.setVisibility(View.VISIBLE);
                } else {
                    int count = 0;
                    try {
                        // A visible badge is read back from its own text and incremented, e.g. "3"
                        // becomes "4"; text that is not a number hides the badge.
                        count = Integer.parseInt(messageCountView.getText()
                                .toString());
                        count++;
                        messageCountView.setText(String.valueOf(count));
                    } catch (NumberFormatException e) {
                        messageCountView.setVisibility(View.GONE);
                    }
                }
            } else if (intent.getAction().equals("more.freelove.message.del")) {
                // Decrements only while the badge is visible. For "1" the count becomes 0: the
                // text is set to "0" and the badge hidden. For "0" the count becomes -1: the text
                // is kept and the badge is hidden.
                if (messageCountView.getVisibility() == View.VISIBLE) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(messageCountView.getText()
                                .toString());
                        count--;
                        if(count >= 0){
                            messageCountView.setText(String.valueOf(count));
                        }
                        if (count <= 0) {
                            messageCountView.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException e) {
                        messageCountView.setVisibility(View.GONE);
                    }
                }
            } else if (intent.getAction()
                    .equals("more.freelove.go.count")) {
                // Sets an absolute count from the extra, 0 when it is missing; zero or negative
                // values hide the badge.
                int count = intent.getIntExtra("msg_count", 0);
                messageCountView.setText(String.valueOf(count));
                if (count <= 0) {
                    messageCountView.setVisibility(View.GONE);
                } else {
                    messageCountView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long current = new Date().getTime();
            // With the last press at 10000 ms, a press at 11500 ms falls inside the 2000 ms window
            // and goes to the default back handling; a press at 12500 ms only restarts the window.
            if (current - lastBackPressTime < backPressInterval) {
                return super.onKeyDown(keyCode, event);
            } else {
                lastBackPressTime = current;
                ToastUtil.show("再按一次返回键退出");
                // Returning true consumes the first back press so the activity stays open.
                result = true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
