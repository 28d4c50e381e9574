/*
 * Drives OrderActivity, opened through Navigator as the bought or sold list, against the stub
 * server. It checks rows, paging, refresh, opening a detail and the row actions. The seed order is
 * shared by reference with the server, so changing its Status before or between loads changes what
 * the list fetches next. Row helpers skip the pull-to-refresh header and build row views straight
 * from the adapter. Dialogs are driven with OrderDetailTest's tap and type.
 */
package com.pelvitix.freelove.orders;

import static com.pelvitix.freelove.orders.OrderDetailTest.tap;
import static com.pelvitix.freelove.orders.OrderDetailTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.OrderActivity;
import com.pelvitix.freelove.controller.mine.OrderDetailActivity;
import com.widget.pullToRefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.Navigator;

/** Bought and sold orders: the list, load more, refresh, opening a row, the row actions and the order broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    StubServer server;
    JSONObject order;// seed order 301: goods 105, buyer 2 (小红), seller 1 (小明), status 9

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        order = server.state.orders.get(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    OrderActivity open(String phone, String type) {
        TestSupport.login(phone, "123456");
        // A throwaway activity only captures the intent Navigator starts; the real list is built
        // from that intent and waited on until its first load hides the progress view.
        OrderActivity from = Robolectric.buildActivity(OrderActivity.class).get();
        Navigator.openGoodsType(from, type);
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        return a;
    }

    static ListView list(OrderActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Data rows: the list has one pull header before them. */
    static int rows(OrderActivity a) {
        // For example, an adapter count of 11 means 10 orders.
        return list(a).getAdapter().getCount() - 1;
    }

    static View row(OrderActivity a, int index) {
        // The index is shifted past the header. A fresh view is built on every call, so it always
        // reflects the adapter's current data.
        return list(a).getAdapter().getView(index + 1, null, list(a));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsBoughtAndSoldRefreshesAndOpens() throws Exception {
        // The buyer sees the seed order under bought and nothing under sold.
        OrderActivity bought = open("13800000002", "buy");
        assertEquals(1, rows(bought));
        assertEquals("爱心特价台灯", text(row(bought, 0), R.id.tv_title));
        assertEquals("交易成功", text(row(bought, 0), R.id.tv_state));
        assertEquals(0, rows(open("13800000002", "sell")));

        for (int i = 0; i < 10; i++) {
            // Ten copies with new ids give the seller 11 orders. The first page shows 10, so one
            // pull-up loads the eleventh.
            server.state.orders.add(new JSONObject(order.toString()).put("OrderID", 900 + i));
        }
        OrderActivity sold = open("13800000001", "sell");
        assertEquals(10, rows(sold));
        sold.onPullUpToRefresh();
        TestSupport.waitFor(() -> rows(sold) == 11);
        order.put("Status", 10);
        // A pull-down reloads from the first page, so the changed status appears and the count
        // drops back to 10.
        sold.onPullDownToRefresh();
        TestSupport.waitFor(() -> text(row(sold, 0), R.id.tv_state).equals("交易关闭"));
        assertEquals(10, rows(sold));

        // Position 1 is the first data row because of the header; it opens the detail screen for
        // order 301.
        list(sold).performItemClick(null, 1, 0);
        Intent detail = shadowOf(sold).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(301L, detail.getLongExtra(OrderDetailActivity.EXTRA_ORDER_ID, 0));
    }

    @Test
    public void sellerShipsFromListAndRowFollows() throws Exception {
        order.put("Status", 1);
        OrderActivity a = open("13800000001", "sell");
        // Status 1 on the sold list shows a ship button on the row itself, driving the same form
        // as the detail screen.
        View row = row(a, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pay).getVisibility());
        row.findViewById(R.id.btn_pay).performClick();
        type(R.id.et_express_company, "圆通");
        type(R.id.et_express_no, "YT2002");
        tap("确定");
        TestSupport.waitFor(() -> text(row(a, 0), R.id.tv_state).equals("待收货"));// through the order.state broadcast
        assertEquals(2, order.getInt("Status"));
    }

    @Test
    public void closesFromListWithReason() throws Exception {
        order.put("Status", 0);
        OrderActivity a = open("13800000002", "buy");
        row(a, 0).findViewById(R.id.btn_cancel).performClick();
        type(R.id.et_refund, "不想要了");
        tap("确定");
        // The row's state follows the close without the test pulling to refresh.
        TestSupport.waitFor(() -> text(row(a, 0), R.id.tv_state).equals("交易关闭"));
        assertEquals(10, order.getInt("Status"));
    }

    @Test
    public void deletedOrderLeavesList() throws Exception {
        OrderActivity a = open("13800000001", "sell");
        // Status 9 on the sold list makes the row's cancel button a delete, and a confirmed delete
        // removes the row.
        row(a, 0).findViewById(R.id.btn_cancel).performClick();
        tap("确认");
        TestSupport.waitFor(() -> rows(a) == 0);

        // deleted on the detail screen: the list follows the order.del broadcast
        OrderActivity bought = open("13800000002", "buy");
        // The detail screen is built directly while the bought list stays alive, so only the
        // delete broadcast can empty that list.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra(OrderDetailActivity.EXTRA_ORDER_ID, 301L)).setup().get();
        TestSupport.waitFor(() -> d.findViewById(R.id.progress).getVisibility() == View.GONE);
        d.findViewById(R.id.btn_cancel).performClick();
        tap("确认");
        TestSupport.waitFor(() -> rows(bought) == 0);
    }
}
