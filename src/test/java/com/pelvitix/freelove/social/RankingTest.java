/*
 * Tests the ranking tab, RankingFragment, and a user's heart-record screen, RankingRecordActivity,
 * against a StubServer. setUp clears the static login fields, so every test starts logged out and
 * logs in only when it needs to. show hosts any support fragment in a bare FragmentActivity, and
 * list unwraps the pull-to-refresh ListView; MessageTest reuses both. ranking() and records()
 * return only after the progress view is GONE. The record tests grow server.state.records and
 * drive paging through RecordRefreshListener.
 */
package com.pelvitix.freelove.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.ranking.RankingFragment;
import com.pelvitix.freelove.controller.ranking.RankingRecordActivity;
import com.widget.pullToRefresh.PullToRefreshListView;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.RecordRefreshListener;

/** The ranking tab and a user's heart records. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // These fields are static, so a login from an earlier test would otherwise remain in
        // place.
        App.userId = null;
        App.token = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Adds the fragment to a plain host, as the tab host does. */
    static <F extends Fragment> F show(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit alone is asynchronous. executePendingTransactions makes sure the fragment has its
        // view before it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    static ListView list(Fragment fragment) {
        // The inner ListView is returned. Adapter position 0 is not a data row, so the tests count
        // rows from 1.
        return ((PullToRefreshSwipeListView) fragment.getView().findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    RankingFragment ranking() {
        RankingFragment fragment = show(new RankingFragment());
        TestSupport.waitFor(() -> fragment.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        return fragment;
    }

    @Test
    public void rankingRowOpensHeartRecordsAndAvatarOpensUserCentre() {
        TestSupport.login("13800000002", "123456");
        RankingFragment fragment = ranking();
        ListView list = list(fragment);
        // A count of 4 is one non-data position plus three ranking rows. Row 1 is the top entry:
        // rank 1 with 60 hearts.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_rink)).getText().toString());
        assertEquals("60", ((TextView) row.findViewById(R.id.tv_love)).getText().toString());

        // The intent names user 2, so the listener picks the entry by position, not by the view
        // passed in.
        list.performItemClick(row, 2, 2);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RankingRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2L, intent.getLongExtra(RankingRecordActivity.EXTRA_USER_ID, 0));
        assertEquals("小红", intent.getStringExtra(RankingRecordActivity.EXTRA_USER_NAME));

        // The avatar in row 3 opens the user centre for user 3, separately from the row tap.
        list.getAdapter().getView(3, null, list).findViewById(R.id.img_header).performClick();
        intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.mine.UserCenterActivity", intent.getComponent().getClassName());
        assertEquals(3L, intent.getLongExtra("userID", 0));
    }

    @Test
    public void rankingTapsAskForLoginFirst() {
        RankingFragment fragment = ranking();
        ListView list = list(fragment);
        // Logged out, a row tap (with a null view) and an avatar click must each start
        // LoginActivity. That makes exactly two starts and nothing more.
        list.performItemClick(null, 1, 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.img_header).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.LoginActivity", intent.getComponent().getClassName());
        intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.LoginActivity", intent.getComponent().getClassName());
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }

    RankingRecordActivity records(long userId, String name) {
        Intent intent = new Intent().putExtra(RankingRecordActivity.EXTRA_USER_ID, userId)
                .putExtra(RankingRecordActivity.EXTRA_USER_NAME, name);
        // The user id and name travel as intent extras, as the ranking row passes them.
        RankingRecordActivity activity = Robolectric.buildActivity(RankingRecordActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void heartRecordsArePagedAndATapOpensItsGoods() throws Exception {
        // Copies of record 2 are added until user 1 has enough records to fill a first page of 10.
        // A pull-up then brings the shown total to 12.
        for (int i = 0; i < 10; i++) {
            server.state.records.add(new JSONObject(server.state.records.get(2).toString()));
        }
        TestSupport.login("13800000002", "123456");
        RankingRecordActivity activity = records(1, "小明");
        assertEquals("小明的爱心记录", ((TextView) activity.findViewById(R.id.tv_action_title)).getText().toString());
        assertEquals(10, RankingRecordActivity.getRecordList(activity).size());

        new RecordRefreshListener(activity).onPullUpToRefresh();
        TestSupport.waitFor(() -> RankingRecordActivity.getRecordList(activity).size() == 12);
        new RecordRefreshListener(activity).onPullDownToRefresh();
        // A pull-down must reset the page index to 1 and cut the list back to one page of 10.
        TestSupport.waitFor(() -> RankingRecordActivity.getPageIndex(activity) == 1 && RankingRecordActivity.getRecordList(activity).size() == 10);

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // The row at position 2 opens nothing and the row at position 1 opens goods 105, so
        // whether a tap opens goods depends on the record.
        list.performItemClick(null, 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.home.FashionDetailActivity", intent.getComponent().getClassName());
        assertEquals(105L, intent.getLongExtra("goodsId", 0));
    }

    @Test
    public void heartRecordRowsSayWhatHappened() {
        TestSupport.login("13800000001", "123456");
        RankingRecordActivity activity = records(2, "小红");
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        View took = list.getAdapter().getView(1, null, list);
        // Row 1 is a record taken from user 1, shown as "取自 @小明(1)". Its -4 is coloured
        // title_green.
        assertEquals("取自 @小明(1)", ((TextView) took.findViewById(R.id.tv_content)).getText().toString());
        TextView heart = took.findViewById(R.id.tv_heart);
        assertEquals("-4", heart.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.title_green), heart.getCurrentTextColor());
        View registered = list.getAdapter().getView(2, null, list);
        assertEquals("注册成功", ((TextView) registered.findViewById(R.id.tv_content)).getText().toString());
        // With an empty name and id 0, formatRecordText with 1 falls back to a default name in the
        // "送给" form.
        assertEquals("送给 @用户(0)", activity.formatRecordText(1, "", 0));
    }
}
