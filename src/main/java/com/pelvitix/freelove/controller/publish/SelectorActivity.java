/*
 * Shows one single-choice list screen for several settings. The PAGE_TYPE extra selects the title
 * and options, and DEFAULT carries the value to preselect. The adapter and item click listener are
 * given this activity and use the static accessors for the options, the default value and the
 * RadioButton that is checked. CONTENT holds "content", the same key PublishActivity reads results
 * from.
 */
package com.pelvitix.freelove.controller.publish;

import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.BaseListAdapter;
import unnamed.LoadingDrawable;
import unnamed.SelectorAdapter;
import unnamed.SelectorItemClickListener;

public class SelectorActivity extends BaseExitActivity implements View.OnClickListener {
    public static final String PAGE_TYPE = "pageType"; // 跳转源
    public static final String CONTENT = "content"; // 中文值
    public static final String DEFAULT = "default"; // 默认值
    public static final String PAGE_NAME = "pageName";

    public static final String TYPE_SEX = "sex"; // 性别
    public static final String TYPE_FINENESS = "fineness"; // 新旧
    public static final String TYPE_EXPRESS = "express"; // 配送方式
    public static final String TYPE_LOVE_NUM = "loveNum"; // 爱心数量
    public static final String TYPE_PRICE = "prive"; // 费用
    public static final String TYPE_LIMIT = "limit"; // 区域限制

    private ProgressBar progressBar = null;
    // 标题
    private TextView titleText = null;
    private ListView listView = null;
    // 提示
    private TextView noteText = null;

    private BaseListAdapter<String> adapter = null;
    private ArrayList<String> items = new ArrayList<String>();
    private String defaultValue = "";

    /**
     * Holds the one checked RadioButton, so a new choice can uncheck the previous one.
     */
    private RadioButton selectedButton = null;

    /**
     * Returns the button it stores, so callers can assign and use it in one expression.
     */
    public static RadioButton setSelectedRadio(SelectorActivity activity, RadioButton button) {
        activity.selectedButton = button;
        return button;
    }

    public static String getDefaultValue(SelectorActivity activity) {
        return activity.defaultValue;
    }

    public static RadioButton getSelectedRadio(SelectorActivity activity) {
        return activity.selectedButton;
    }

    public static ArrayList getOptions(SelectorActivity activity) {
        return activity.items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);
        init();
    }

    private void init() {
        // initView runs first so the adapter exists before initData fills the list.
        initView();
        initData();
    }

    private void initData() {
        // 仅初始化列表
        int count = 1;
        String pageType = getIntent().getStringExtra(PAGE_TYPE);
        // Replaces the "" initial value, and becomes null when the intent has no DEFAULT extra.
        defaultValue = getIntent().getStringExtra(DEFAULT);
        if (TYPE_SEX.equals(pageType)) {
            titleText.setText("性别");
            items.add("男");
            items.add("女");
        } else if (TYPE_FINENESS.equals(pageType)) {
            titleText.setText("新旧");
            items.add("全新");
            items.add("9成新");
            items.add("8成新");
            items.add("7成新");
            items.add("6成新");
            items.add("5成新及以下");
        } else if (TYPE_EXPRESS.equals(pageType)) {
            titleText.setText("配送方式");
            items.add("包邮");
            items.add("快递");
            items.add("自取");
            noteText.setText("包邮宝贝完成交易后将获得平台额外奖励爱心！\n同城奖励1个，异地奖励2个");
            noteText.setVisibility(View.VISIBLE);
        } else if (TYPE_LOVE_NUM.equals(pageType)) {
            titleText.setText("爱心数量");
            // Builds "1个" through AppConfig.maxLoveNum followed by "个", the format PublishActivity
            // strips back to a number.
            for (; count <= AppConfig.maxLoveNum; count++) {
                items.add(count + "个");
            }
        } else if (TYPE_PRICE.equals(pageType)) {
            titleText.setText("费用");
            // Builds ten amounts in steps of 5, from "5元" to "50元".
            for (; count <= 10; count++) {
                items.add((count * 5) + "元");
            }
        } else if (TYPE_LIMIT.equals(pageType)) {
            titleText.setText("区域限制");
            items.add("不限区域");
            items.add("同城");
        }

        // Needed because the list was filled after initView attached the adapter; an unknown or
        // missing page type leaves the list empty and the title unset.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        setClickListeners(R.id.imgbtn_action_back);

        titleText = (TextView) findView(R.id.tv_action_title);
        listView = (ListView) findView(R.id.listview);
        progressBar = (ProgressBar) findView(R.id.progress);
        noteText = (TextView) findView(R.id.tv_note);
        // The loading spinner gets a custom drawable but starts hidden.
        progressBar.setIndeterminateDrawable(new LoadingDrawable.Builder(SelectorActivity.this).setInterpolator(new DecelerateInterpolator()).setReversed(false).build());
        progressBar.setVisibility(View.GONE);

        adapter = new SelectorAdapter(this, this, items, R.layout.item_selector);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectorItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgbtn_action_back:
            finish();
            break;
        }
    }
}
