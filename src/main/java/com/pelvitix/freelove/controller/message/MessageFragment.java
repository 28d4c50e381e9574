/*
 * Shows the user's messages in a pull-to-refresh swipe list and loads them a page at a time.
 * initView wires up the list, its swipe menu and the refresh listener, and initData shows the
 * progress view and loads page 1. The callbacks and listeners share the message list, adapter,
 * total and views through the static accessors. They start loading through reload and mark
 * messages read through markAsRead.
 */
package com.pelvitix.freelove.controller.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseFragment;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserApi;
import unnamed.BaseListAdapter;
import unnamed.ChatMessage;
import unnamed.MarkReadCallback;
import unnamed.MessageAdapter;
import unnamed.MessageItemClickListener;
import unnamed.MessageListCallback;
import unnamed.MessageMenuCreator;
import unnamed.MessageMenuItemListener;
import unnamed.MessageRefreshListener;
import unnamed.UnreadCountCallback;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment {

    // The adapter holds this same list, so it is changed in place only.
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Created in initView over the messages list, so it is null before that.
     */
    private BaseListAdapter<ChatMessage> adapter;

    private PullToRefreshSwipeListView refreshView;
    private View progressView;

    /**
     * The 1-based page requested last. Only loadMessages changes it.
     */
    private int pageIndex = 1;
    /**
     * Stored through setTotal. This class never reads it itself.
     */
    private int total;

    public static List<ChatMessage> getMessages(MessageFragment fragment) {
        return fragment.messages;
    }

    public static BaseListAdapter getAdapter(MessageFragment fragment) {
        return fragment.adapter;
    }

    public static void setTotal(MessageFragment fragment, int total) {
        fragment.total = total;
    }

    public static int getTotal(MessageFragment fragment) {
        return fragment.total;
    }

    public static PullToRefreshSwipeListView getRefreshView(MessageFragment fragment) {
        return fragment.refreshView;
    }

    public static View getProgressView(MessageFragment fragment) {
        return fragment.progressView;
    }

    /**
     * Passing true starts again at page 1. Passing false asks for the page after the one requested
     * last.
     */
    public static void reload(MessageFragment fragment, boolean refresh) {
        fragment.loadMessages(refresh);
    }

    public static void markAsRead(MessageFragment fragment, long msgId) {
        // The callback receives both the fragment and msgId.
        UserApi.markMessageRead(msgId, new MarkReadCallback(fragment, msgId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    protected void initView() {
        setTitleText("消息");
        progressView = findView(R.id.progress);
        refreshView = (PullToRefreshSwipeListView) findView(R.id.pull_to_refresh_listview);
        refreshView.setOnRefreshListener(new MessageRefreshListener(this));

        // The adapter receives the fragment as well as the activity.
        adapter = new MessageAdapter(this, getActivity(), messages, R.layout.item_message);
        refreshView.getRefreshableView().setAdapter(adapter);
        refreshView.getRefreshableView().setOnItemClickListener(new MessageItemClickListener(this));
        refreshView.getRefreshableView().setMenuCreator(new MessageMenuCreator(this));
        refreshView.getRefreshableView().setOnMenuItemClickListener(new MessageMenuItemListener(this));
    }

    @Override
    protected void initData() {
        // Progress is shown only before this first load, not for loads started through reload.
        progressView.setVisibility(View.VISIBLE);
        loadMessages(true);
    }

    /**
     * Page 1 on refresh, else the next page. A refresh also asks for the unread count for the tab badge.
     */
    private void loadMessages(boolean refresh) {
        // For example, after pages 1 and 2, a non-refresh call asks for 3 and a refresh asks for
        // 1. The index rises before any answer arrives.
        pageIndex = refresh ? 1 : pageIndex + 1;
        UserApi.listMessages(pageIndex, new MessageListCallback(this, refresh));
        if (refresh) {
            UserApi.getUnreadCount(new UnreadCountCallback(this));
        }
    }
}
