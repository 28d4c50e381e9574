/*
 * Exercises the messages tab, MessageFragment, against a StubServer whose state.messages list the
 * tests edit directly to shape what the next fetch returns. Each test starts a server and logs in
 * with one account in setUp. messages() hosts the fragment through RankingTest.show and returns
 * only after the first load has finished. Rows are driven through the ListView adapter by tapping,
 * clicking the avatar and swipe-deleting. Results are read back from started intents, toasts, sent
 * broadcasts and server state. PushTest reuses the static helpers message and broadcasts.
 */
package com.pelvitix.freelove.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.MainFragmentActivity;
import com.pelvitix.freelove.controller.message.MessageFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import unnamed.MessageRefreshListener;

/** The messages tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        // A server is started for each test and stopped in tearDown, so edits to server.state in
        // one test are not carried into the next.
        server = TestSupport.startServer();
        TestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the progress view is GONE, which means the first page is shown. Server changes
     * made after this call only appear after an explicit refresh.
     */
    MessageFragment messages() {
        MessageFragment fragment = RankingTest.show(new MessageFragment());
        TestSupport.waitFor(() -> fragment.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        return fragment;
    }

    /**
     * Linear scan by ID. It returns null when no message has that ID, and the delete tests use
     * that null to show that a message was removed on the server.
     */
    static JSONObject message(StubServer server, long id) {
        for (JSONObject message : server.state.messages) {
            if (message.optLong("ID") == id) {
                return message;
            }
        }
        return null;
    }

    /**
     * Keeps only the intents whose action equals the given one, filtering with removeIf on the
     * list that was returned. An intent with a null action is dropped, because equals is called on
     * the argument.
     */
    static List<Intent> broadcasts(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        sent.removeIf(intent -> !action.equals(intent.getAction()));
        return sent;
    }

    @Test
    public void messagesLoadRefreshAndLoadMore() throws Exception {
        MessageFragment fragment = messages();
        // shown is the fragment's own list. The waits below poll this same reference, so they only
        // pass if the fragment refills that list in place.
        List<?> shown = MessageFragment.getMessages(fragment);
        assertEquals(2, shown.size());
        ListView list = RankingTest.list(fragment);
        // Adapter position 1 holds the first message, because position 0 is not a message row. The
        // row wraps its content, so child 0 is the visible part.
        View row = ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0);
        assertEquals("评论了你的宝贝：还在吗？", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(fragment.getResources().getColor(R.color.black), ((TextView) row.findViewById(R.id.tv_msg_content)).getCurrentTextColor());

        // Ten copies of 701 with IDs 900 to 909 go to the front, so the server holds 12. A
        // pull-down is expected to show 10, which is the first page. A pull-up then appends the
        // last 2, reaching 12, which matches the total.
        for (int i = 0; i < 10; i++) {
            // The toString round trip makes a separate copy, so changing "ID" leaves message 701
            // unchanged.
            server.state.messages.add(0, new JSONObject(message(server, 701).toString()).put("ID", 900 + i));
        }
        new MessageRefreshListener(fragment).onPullDownToRefresh();
        TestSupport.waitFor(() -> shown.size() == 10);
        new MessageRefreshListener(fragment).onPullUpToRefresh();
        TestSupport.waitFor(() -> shown.size() == 12);
        assertEquals(12, MessageFragment.getTotal(fragment));

        // Once the server list is empty, a refresh must clear shown, and the list view's count
        // must still agree with its adapter.
        server.state.messages.clear();
        new MessageRefreshListener(fragment).onPullDownToRefresh();
        TestSupport.waitFor(shown::isEmpty);
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    static void tap(ListView list, int position) {
        // Position and id are both the adapter position, so position 1 is the first message and
        // position 2 the second.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void openingAnUnreadMessageOpensItsGoodsMarksItReadAndLowersTheBadge() {
        MessageFragment fragment = messages();
        // Position 1 is message 702, which is unread. Tapping it must open its goods, send one
        // message.del broadcast, and set Status to 1 both on the server and in the local list.
        tap(RankingTest.list(fragment), 1);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.home.FashionDetailActivity", intent.getComponent().getClassName());
        assertEquals(101L, intent.getLongExtra("goodsId", 0));
        assertEquals(1, broadcasts("more.freelove.message.del").size());
        TestSupport.waitFor(() -> message(server, 702).optInt("Status") == 1);
        TestSupport.waitFor(() -> MessageFragment.getMessages(fragment).get(0).status == 1);
    }

    @Test
    public void openingAReadMessageOpensItsOrderOnly() {
        MessageFragment fragment = messages();
        // Position 2 is message 701, which is already read. It opens its order, and no message.del
        // broadcast is sent.
        tap(RankingTest.list(fragment), 2);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.mine.OrderDetailActivity", intent.getComponent().getClassName());
        assertEquals(301L, intent.getLongExtra("order_id", 0));
        assertTrue(broadcasts("more.freelove.message.del").isEmpty());
    }

    @Test
    public void senderAvatarOpensTheSendersCentreAndTheTextNamesThem() throws Exception {
        JSONObject sent = message(server, 702);
        // Message 702 is changed before the fragment loads, so the first fetch carries the
        // nickname. The expected text shows the leading nickname taken off Content once and the
        // sender written as @nickname(2). Here 2 is the sender id that the avatar passes to
        // UserCenterActivity.
        sent.put("ExtData", new JSONObject(sent.getString("ExtData")).put("Nickname", "小红:)").toString()).put("Content", "小红:)还在吗？");
        MessageFragment fragment = messages();
        ListView list = RankingTest.list(fragment);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("@小红:)(2)还在吗？", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
        row.findViewById(R.id.img_head).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.mine.UserCenterActivity", intent.getComponent().getClassName());
        assertEquals(2L, intent.getLongExtra("userID", 0));
    }

    /** Taps the delete item of the swipe menu of the row at position. */
    static void swipeDelete(ListView list, int position) {
        // Adds one to skip the non-message adapter position. Child 1 of the row is the swipe menu,
        // and its child 0 is the delete item.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position + 1, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }

    @Test
    public void swipeDeletesAMessage() throws Exception {
        MessageFragment fragment = messages();
        // Deleting row 0, which is 702, leaves only 701. One message.del broadcast is expected for
        // it.
        swipeDelete(RankingTest.list(fragment), 0);
        TestSupport.waitFor(() -> MessageFragment.getMessages(fragment).size() == 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(message(server, 702));
        assertEquals(701, MessageFragment.getMessages(fragment).get(0).id);
        assertEquals(1, broadcasts("more.freelove.message.del").size());

        // A copy of 701 with ID 704 gives the second fragment two rows that both carry 701's
        // UserId.
        server.state.messages.add(new JSONObject(message(server, 701).toString()).put("ID", 704));
        MessageFragment again = messages();
        long first = MessageFragment.getMessages(again).get(0).id;
        swipeDelete(RankingTest.list(again), 0);
        // The loop waits only on the server, not on the fragment's list. The second swipe then
        // targets row 1 as it was laid out before the first reply was handled.
        for (int i = 0; i < 300 && message(server, first) != null; i++) {
            Thread.sleep(10); // 第一条已删，它的回复先到，等主线程处理
        }
        Thread.sleep(100);
        swipeDelete(RankingTest.list(again), 1);
        TestSupport.waitFor(() -> MessageFragment.getMessages(again).isEmpty());
        // Checks that both deletes reached the server, including 704, which copies 701's UserId of
        // 1.
        assertTrue(server.state.messages.stream().noneMatch(m -> m.optLong("UserId") == 1));
    }

    @Test
    public void aFailedDeleteKeepsTheRow() {
        MessageFragment fragment = messages();
        // 701 is removed on the server after it has been shown, so deleting its row fails on the
        // server side. The fragment must keep both rows.
        server.state.messages.remove(message(server, 701));
        swipeDelete(RankingTest.list(fragment), 1);
        TestSupport.waitFor(() -> "删除失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, MessageFragment.getMessages(fragment).size());
    }

    @Test
    public void unreadCountShowsOnTheTabBadgeAndReadingLowersIt() throws Exception {
        // Marking 701 unread as well gives two unread messages, so the badge shows "2". Reading
        // 702 then lowers it to "1".
        message(server, 701).put("Status", 0);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        TextView badge = main.findViewById(R.id.tv_message_count);
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // The tab host finds the messages fragment by this tag.
        MessageFragment fragment = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("消息");
        TestSupport.waitFor(() -> MessageFragment.getMessages(fragment).size() == 2);
        tap(RankingTest.list(fragment), 1);
        // Runs pending main-thread work so the badge update from the tap is applied before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
    }
}
