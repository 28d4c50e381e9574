/*
 * Shows the signed-in user's profile header and wallet figures, and routes taps on the menu rows
 * to other screens, to sharing or to logout. Profile data comes from UserInfoCache in initData, or
 * from the server when the cache returns null. Wallet data is requested on every onResume and
 * whenever a balance broadcast arrives. The view fields are private, so MineInfoCallback and
 * UserInfoCallback, which receive this fragment, use the static getters and applyUserInfoTo. A
 * RefreshReceiver updates the head image, the name or the wallet in place when it gets one of
 * three broadcasts.
 */
package com.pelvitix.freelove.controller.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseFragment;
import com.widget.DampScrollView;

import unnamed.UserApi;
import unnamed.AppConstants;
import unnamed.ImageLoader;
import unnamed.MineInfoCallback;
import unnamed.Navigator;
import unnamed.SharedPrefsUtils;
import unnamed.ShareHelper;
import unnamed.UserInfoCache;
import unnamed.UserInfoCallback;
import unnamed.UserProfile;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    //控件
    private DampScrollView scrollView;//阻力拉伸布局
    //头部
    private RelativeLayout headerLayout;//头部布局
    private ImageView headImage;//用户图标
    private ImageView levelImage;//用户等级图标
    private TextView contributeText;//用户贡献值
    private TextView nameText;//用户名
    private ImageView bgImage;//背景设置为模糊头像
    private TextView heartText;//闲爱心
    private TextView balanceText;//账户余额
    /**
     * Built once at class load with CONTACT_PHONE appended; the share case fills %s with the
     * stored phone, so an empty phone yields empty parentheses. Being public and non-final, any
     * reassignment changes the text of later shares.
     */
    public static String shareTemplate = "哇！又在【闲爱】里免费置换了一件宝贝，注册填我手机（%s）就可以免费领爱心值喔……"
            + AppConstants.CONTACT_PHONE;

    // 供回调访问
    public static TextView getBalanceText(MineFragment fragment) {
        return fragment.balanceText;
    }

    public static TextView getHeartText(MineFragment fragment) {
        return fragment.heartText;
    }

    public static TextView getContributeText(MineFragment fragment) {
        return fragment.contributeText;
    }

    public static ImageView getLevelImage(MineFragment fragment) {
        return fragment.levelImage;
    }

    /**
     * Passing null makes applyUserInfo start a server load instead of updating the views.
     */
    public static void applyUserInfoTo(MineFragment fragment, UserProfile data) {
        fragment.applyUserInfo(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onReceive compares against these three literals, so the strings here and there must
        // match exactly.
        registerActionReceiver(new RefreshReceiver(), "more.freelove .refresh.head",
                "more.freelove .refresh.name", "more.freelove .refresh.balance");
    }

    @Override
    protected void initView() {
        setTitleText("我的");
        setClickListeners(R.id.ll_onsell, R.id.ll_buy, R.id.ll_sell, R.id.ll_exit, R.id.img_head,
                R.id.ll_reset, R.id.ll_feedback, R.id.ll_about, R.id.ll_share, R.id.ll_help, R.id.ll_collect);

        scrollView = (DampScrollView) this.findView(R.id.dsv_sampscrollview);

        headerLayout = (RelativeLayout) this.findView(R.id.rl_header);

        scrollView.setDampView(headerLayout);

        // applyUserInfo and RefreshReceiver write to these fields, so they must be assigned before
        // either one runs.
        headImage = (ImageView) this.findView(R.id.img_head);
        levelImage = (ImageView) this.findView(R.id.img_level);
        contributeText = (TextView) this.findView(R.id.tv_contribute);
        nameText = (TextView) this.findView(R.id.tv_name);
        bgImage = (ImageView) this.findView(R.id.img_bg);
        heartText = (TextView) this.findView(R.id.tv_heart);
        balanceText = (TextView) this.findView(R.id.tv_balance);

    }

    @Override
    protected void initData() {
        // A null cache result turns into a server request through applyUserInfo.
        applyUserInfo(UserInfoCache.load(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen refreshes the wallet figures.
        loadWallet();
    }

    private void loadWallet() {
        UserApi.fetchWallet(new MineInfoCallback(this));
    }

    private void applyUserInfo(UserProfile data) {
        // UserInfoCallback receives this fragment, and the static getters and applyUserInfoTo are
        // the way it can reach the views.
        if (data == null) {//重新从服务器获取用户信息
            UserApi.loadProfile(new UserInfoCallback(this));
        } else {
            // The same URL feeds both the head image and the blurred background, and
            // RefreshReceiver keeps the two in step the same way.
            ImageLoader.getInstance().displayImage(data.headImageUrl, headImage);
            ImageLoader.getInstance().displayBlur(data.headImageUrl, bgImage);
            nameText.setText(data.nickname);
        }
    }

    class RefreshReceiver extends BroadcastReceiver {

        private RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("more.freelove .refresh.head")) {
                // A missing extra gives null, which is passed on to ImageLoader as it is.
                String userHead = intent.getStringExtra("userHead");
                ImageLoader.getInstance().displayImage(userHead, headImage);
                ImageLoader.getInstance().displayBlur(userHead, bgImage);
            } else if (intent.getAction().equals("more.freelove .refresh.name")) {
                String userName = intent.getStringExtra("userName");
                nameText.setText(userName);
            } else if (intent.getAction().equals("more.freelove .refresh.balance")) {
                loadWallet();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_buy:
                Navigator.openGoodsType(getActivity(), "buy");
                break;
            case R.id.img_head:
                Navigator.open(getActivity(), MineInfoActivity.class);
                break;
            case R.id.ll_collect: {
                // App.userId is held as a string; parseLong throws NumberFormatException unless it
                // is a decimal number.
                long userId = Long.parseLong(App.userId);
                Navigator.openCollection(getActivity(), userId);
                break;
            }
            case R.id.ll_onsell:
                Navigator.open(getActivity(), MyGoodsActivity.class);
                break;
            case R.id.ll_sell:
                Navigator.openGoodsType(getActivity(), "sell");
                break;
            case R.id.ll_reset://重设密码
                Navigator.open(getActivity(), ResetPasswordActivity.class);
                break;
            case R.id.ll_help:
                Navigator.openWeb(getActivity(), AppConstants.HELP_URL, "帮助中心");
                break;
            case R.id.ll_feedback:
                Navigator.open(getActivity(), FeedbackActivity.class);
                break;
            case R.id.ll_share: {//分享
                String url = AppConstants.SHARE_URL;
                // Falls back to an empty string, so the formatted text then shows empty
                // parentheses.
                String phone = SharedPrefsUtils.getString(getActivity(), "userPhone", "");
                String content = String.format(shareTemplate, phone);
                String imageUrl = AppConstants.APP_ICON;
                ShareHelper.share(getActivity(), url, "哇！免费置换宝贝，再不来就被秒了！", content, imageUrl);
                break;
            }
            case R.id.ll_about:
                Navigator.open(getActivity(), AboutActivity.class);
                break;
            case R.id.ll_exit:
                Navigator.logout(getActivity());
                break;
        }

    }

}
