/*
 * Checks the user centre, the favourites screen and the my-goods screens under Robolectric against
 * a StubServer, logging in first with TestSupport.login. The tests grow the server's goods and
 * favourites lists by copying seed entries and then open a screen. They keep the live list objects
 * that the activities expose and poll them with TestSupport.waitFor while scrolling, refreshing
 * and sending broadcasts. Taps are checked through the next started intent, which openedGoodsId
 * reads.
 */
package com.pelvitix.freelove.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.CollectionActivity;
import com.pelvitix.freelove.controller.mine.MyGoodsActivity;
import com.pelvitix.freelove.controller.mine.SellingActivity;
import com.pelvitix.freelove.controller.mine.UserCenterActivity;
import com.pelvitix.freelove.controller.mine.UserCenterFragment;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;
import unnamed.FavoriteGoods;
import unnamed.GoodsInfo;
import unnamed.GoodsRefreshListener;
import unnamed.OrderInfo;

/** A user's centre, favourites and my goods: pages, load more, updates by broadcast, tap to detail. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** n more goods of the owner, on shelf, ids 900.. */
    void addGoods(long owner, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Each copy is reparsed from the JSON of goods 0, so the copies are independent of it.
            // Ids always start at 900, one per copy: n = 12 gives ids 900 to 911.
            server.state.goods.add(new JSONObject(server.state.goods.get(0).toString()).put("GoodsID", 900 + i)
                    .put("UserID", owner).put("GoodsName", "宝贝" + i));
        }
    }

    static UserCenterActivity userCentre(long userId) {
        return Robolectric.buildActivity(UserCenterActivity.class, new Intent().putExtra(UserCenterActivity.USER_ID_EXTRA, userId)).setup().get();
    }

    static void scrollToEnd(AbsListView list) {
        // Selecting the last row and idling the main looper lets the list see that it has reached
        // its end, which requests the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static long openedGoodsId(Activity activity) {
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Fails the test unless the next started screen is the goods detail; getLongExtra returns
        // 0 if the goodsId extra is absent.
        assertTrue(detail.getComponent().getClassName().endsWith("FashionDetailActivity"));
        return detail.getLongExtra("goodsId", 0);
    }

    @Test
    public void userCentreProfileTabsPagesAndTap() throws Exception {
        addGoods(2, 12);
        TestSupport.login("13800000001", "123456");
        UserCenterActivity centre = userCentre(2);
        // The centre's fragment list holds the goods tab at index 0 and the received-orders tab at
        // index 1.
        UserCenterFragment given = (UserCenterFragment) UserCenterActivity.getFragments(centre).get(0);
        UserCenterFragment received = (UserCenterFragment) UserCenterActivity.getFragments(centre).get(1);
        // These are the live lists the fragments fill, so waitFor sees them grow.
        List<GoodsInfo> goods = UserCenterFragment.getGoods(given);
        List<OrderInfo> orders = UserCenterFragment.getOrders(received);
        TestSupport.waitFor(() -> goods.size() == 10 && orders.size() == 1
                && ((TextView) centre.findViewById(R.id.tv_name)).getText().toString().equals("小红"));
        assertEquals("爱心特价台灯", orders.get(0).goodsName);
        assertEquals(1, UserCenterFragment.getPageIndex(given));
        // The total of 15 is the 12 copies plus 3 seed goods, and pageIndex is 1 after the first
        // page of 10.
        assertEquals(15, UserCenterFragment.getTotal(given));

        AbsListView grid = (AbsListView) given.getView().findViewById(R.id.gridview);
        grid.getChildAt(0).findViewById(R.id.img_photo).performClick();
        // The first cell is 911, the last copy added, so this grid also lists the newest goods
        // first.
        assertEquals(911, openedGoodsId(centre));
        scrollToEnd(grid);
        // The second page brings the remaining 5 goods.
        TestSupport.waitFor(() -> goods.size() == 15);
        // 104 is off the shelf: others don't see it
        assertEquals(107, goods.get(12).goodsId);
        assertEquals(103, goods.get(14).goodsId);
    }

    @Test
    public void favouritesPagedAndCancelledElsewhere() throws Exception {
        for (int i = 0; i < 11; i++) {
            // Eleven copies of favourite 0, with ids 700 to 710 and goods 900 to 910, make 12
            // favourites, which is more than one page.
            server.state.favourites.add(new JSONObject(server.state.favourites.get(0).toString()).put("ID", 700 + i).put("GoodsID", 900 + i));
        }
        TestSupport.login("13800000002", "123456");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class,
                new Intent().putExtra(CollectionActivity.USER_ID_KEY, 2L)).setup().get();
        List<FavoriteGoods> list = CollectionActivity.getGoodsList(favourites);
        TestSupport.waitFor(() -> list.size() == 10);
        assertEquals(101, list.get(0).goodsId);
        scrollToEnd((AbsListView) favourites.findViewById(R.id.gridview));
        TestSupport.waitFor(() -> list.size() == 12);

        // The broadcast removes the cancelled goods from this screen's list, so 900 moves to the
        // head.
        favourites.sendBroadcast(new Intent("more.freelove .collect.cancle").putExtra("goodsId", 101L));
        TestSupport.waitFor(() -> list.size() == 11);
        assertEquals(900, list.get(0).goodsId);
    }

    @Test
    public void myGoodsRefreshLoadMoreBroadcastsAndTap() throws Exception {
        TestSupport.login("13800000001", "123456");
        MyGoodsActivity mine = Robolectric.buildActivity(MyGoodsActivity.class).setup().get();
        List<GoodsInfo> list = MyGoodsActivity.getGoodsList(mine);
        // Waiting for the progress view to hide as well ensures the first load is complete, not
        // just the list filled.
        TestSupport.waitFor(() -> list.size() == 3 && mine.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(105, list.get(0).goodsId);

        addGoods(1, 10);
        // pull down, then pull up at the end (the list's OnRefreshListener)
        GoodsRefreshListener puller = new GoodsRefreshListener(mine);
        puller.onPullDownToRefresh();
        // Pulling down reloads page 1: 10 of the 13 goods user 1 now owns, with the newest copy,
        // 909, first.
        TestSupport.waitFor(() -> list.size() == 10);
        assertEquals(909, list.get(0).goodsId);
        puller.onPullUpToRefresh();
        TestSupport.waitFor(() -> list.size() == 13);

        mine.sendBroadcast(new Intent("more.freelove.goods.under").putExtra("goodsId", 909L));
        // goods.under sets status 9 on the matching row in place; unlike the home list, it does
        // not remove the row.
        TestSupport.waitFor(() -> list.get(0).status == 9);
        mine.sendBroadcast(new Intent("more.freelove.edit.success").putExtra("goodsId", 909L));
        // edit.success sets the same row's status back to 1.
        TestSupport.waitFor(() -> list.get(0).status == 1);

        ListView rows = ((PullToRefreshSwipeListView) mine.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 opens list index 0, which is 909, because one row comes before the goods.
        rows.performItemClick(rows.getChildAt(0), 1, 0);
        assertEquals(909, openedGoodsId(mine));

        // SellingActivity loads on its own and shows the same first page, headed by 909.
        List<GoodsInfo> same = SellingActivity.getGoodsList(Robolectric.buildActivity(SellingActivity.class).setup().get());
        TestSupport.waitFor(() -> same.size() == 10 && same.get(0).goodsId == 909);
    }
}
