/*
 * Shows a ranking list inside a pull-to-refresh list view. initView finds the views, wires the
 * refresh and item-click listeners and attaches a RankingAdapter built over rankingItems; initData
 * then shows the progress bar and starts the first request. Every load goes through loadRanking,
 * which passes a RankingResponseHandler holding this fragment to UserApi.getRankingList. The
 * public static accessors and reload give code outside the class reach to the list, adapter, views
 * and loader, which are otherwise private.
 */
package com.pelvitix.freelove.controller.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseFragment;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.LoadingDrawable;
import unnamed.RankingAdapter;
import unnamed.RankingItem;
import unnamed.RankingItemClickListener;
import unnamed.RankingRefreshListener;
import unnamed.RankingResponseHandler;
import unnamed.UserApi;

/**
 * 排行榜
 */
public class RankingFragment extends BaseFragment {

    /**
     * Created with the fragment and passed to RankingAdapter in initView; getRankingItems returns
     * this same instance.
     */
    private List<RankingItem> rankingItems = new ArrayList<>();
    private BaseListAdapter<RankingItem> adapter;

    private PullToRefreshSwipeListView refreshListView;
    private ProgressBar progressBar;

    public static List<RankingItem> getRankingItems(RankingFragment fragment) {
        return fragment.rankingItems;
    }

    public static BaseListAdapter getAdapter(RankingFragment fragment) {
        return fragment.adapter;
    }

    public static PullToRefreshSwipeListView getRefreshListView(RankingFragment fragment) {
        return fragment.refreshListView;
    }

    public static ProgressBar getProgressBar(RankingFragment fragment) {
        return fragment.progressBar;
    }

    public static void reload(RankingFragment fragment) {
        fragment.loadRanking();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    protected void initView() {
        setTitleText("排行榜");

        progressBar = (ProgressBar) findView(R.id.progress);
        progressBar.setIndeterminateDrawable(new LoadingDrawable.Builder(getActivity())
                .setInterpolator(new DecelerateInterpolator()).setReversed(false).build());
        // The spinner stays hidden until initData makes it visible just before the first load.
        progressBar.setVisibility(View.GONE);

        refreshListView = (PullToRefreshSwipeListView) findView(R.id.pull_to_refresh_listview);

        refreshListView.setOnRefreshListener(new RankingRefreshListener(this));

        adapter = new RankingAdapter(this, getActivity(), rankingItems, R.layout.item_rink_list);

        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.getRefreshableView().setOnItemClickListener(new RankingItemClickListener(this));
    }

    @Override
    protected void initData() {
        // progressBar is only assigned in initView, so initView must have run before this call.
        progressBar.setVisibility(View.VISIBLE);
        loadRanking();
    }

    private void loadRanking() {
        // Nothing is handled here; the request's outcome goes to the RankingResponseHandler, which
        // is given this fragment.
        UserApi.getRankingList(new RankingResponseHandler(this));
    }
}
