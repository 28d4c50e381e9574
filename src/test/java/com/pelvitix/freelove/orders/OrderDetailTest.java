/*
 * Drives OrderDetailActivity against a stub server seeded with one order, and checks what the
 * screen shows and what each action stores in that order. Each test first sets the order's Status
 * on the shared JSONObject. It then logs in as buyer or seller and builds the activity, so the
 * screen loads with that status. Dialogs and sheets are driven through helpers that find buttons
 * by their visible text, fill fields, and read toasts and broadcasts. tearDown resets PayTask's
 * paid flag so a test that sets it cannot pass success on to the next one.
 */
package com.pelvitix.freelove.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Order detail: what it shows for each status and party, and each step against the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Login phones of the seed users; the header check below shows the seller is user 1.
     */
    static final String BUYER = "13800000002", SELLER = "13800000001";
    StubServer server;
    ActivityController<OrderDetailActivity> controller;
    JSONObject order;// seed order 301: goods 105, buyer 2, seller 1, Amount 20, LoveNum 4, express

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Held by reference from the server's list, so tests can change the status the server
        // serves and read back what each step stored.
        order = server.state.orders.get(0);
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        server.stop();
    }

    /**
     * The status is put before the activity is built so its first load sees it. The progress view
     * going away marks that load as finished. A second call in the same test builds a fresh
     * activity and replaces controller.
     */
    OrderDetailActivity open(String phone, int status) throws Exception {
        order.put("Status", status);
        TestSupport.login(phone, "123456");
        controller = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra(OrderDetailActivity.EXTRA_ORDER_ID, 301L)).setup();
        OrderDetailActivity a = controller.get();
        TestSupport.waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the button of the open dialog or sheet whose text is given. */
    static void tap(String label) {
        // Runs queued main-looper work first so a dialog opened by the preceding click exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole window, so buttons in custom layouts are found too; find returns null
        // when no visible view carries the text, and the click then fails the test.
        View button = find(dialog.getWindow().getDecorView(), label);
        button.performClick();
        // Idles again so the click's handlers have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first visible TextView whose text equals label exactly. Buttons
     * count, because Button extends TextView. Hidden matches are skipped, so an invisible button
     * with the same text is never tapped. Leaves end the loop at once through its instanceof
     * check.
     */
    static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void type(int id, String text) {
        // Idles so the dialog opened by the last click is attached; only the latest dialog is
        // searched for the field.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    /** The orderID of the last broadcast with that action, 0 when none was sent. */
    static long sent(Activity a, String action) {
        // Keeps overwriting instead of stopping at the first match, so state broadcasts for 300
        // and then 301 yield 301.
        long id = 0;
        for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents()) {
            id = action.equals(i.getAction()) ? i.getLongExtra("orderID", 0) : id;
        }
        return id;
    }

    void waitToast(String text) {
        // Polled because the toast follows the server's reply rather than the tap itself.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsOrderAndActionsForStatusAndParty() throws Exception {
        // Status 9 seen by the seller is a finished deal: the cancel button turns into delete and
        // the thank button stays hidden.
        OrderDetailActivity a = open(SELLER, 9);
        assertEquals("爱心特价台灯", text(a, R.id.tv_title));
        // The fee line joins the seed order's LoveNum 4 and Amount 20.
        assertEquals("4 + ￥20.0", text(a, R.id.tv_fee));
        assertEquals("交易成功", text(a, R.id.tv_state));
        assertEquals("顺丰", text(a, R.id.tv_express_company));
        assertEquals("删除订单", text(a, R.id.btn_cancel));
        assertFalse(shown(a, R.id.btn_thank));
        a.findViewById(R.id.ll_header).performClick();
        assertEquals(1L, shadowOf(a).getNextStartedActivity().getLongExtra("userID", 0));// the seller, not the goods

        // Status 0 differs by party: the buyer gets pay and close, while the seller gets no pay
        // button.
        a = open(BUYER, 0);
        assertEquals("待付款", text(a, R.id.tv_state));
        assertEquals("确认付款", text(a, R.id.btn_pay));
        assertEquals("关闭订单", text(a, R.id.btn_cancel));
        a = open(SELLER, 0);
        assertFalse(shown(a, R.id.btn_pay));
    }

    @Test
    public void buyerPays() throws Exception {
        OrderDetailActivity a = open(BUYER, 0);
        // Makes the Alipay task report success; tearDown puts it back.
        PayTask.setPaid(true);
        a.findViewById(R.id.btn_pay).performClick();
        tap("支付宝");
        waitToast("支付成功！");
        assertEquals(1, order.getInt("Status"));
        // The state broadcast carries the order id so other screens can update that one order.
        assertEquals(301L, sent(a, "more.freelove.order.state"));
    }

    @Test
    public void buyerPaysFromTheAccount() throws Exception {
        OrderDetailActivity a = open(BUYER, 0);
        a.findViewById(R.id.btn_pay).performClick();
        tap("账户余额");
        // The confirmation restates the order's 4 loves and 20.0 before any money moves.
        assertEquals("您将支付4颗爱心和20.0元余额完成交易", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap("确定");
        waitToast("支付成功！");
        assertEquals(1, order.getInt("Status"));
        // Reads the second seed user's stored balance, so this payment is checked to go through
        // the server's account rather than through Alipay.
        assertEquals(30, server.state.users.get(1).optDouble("Balance"), 0.001);
    }

    @Test
    public void unpaidPaymentLeavesOrderToPay() throws Exception {
        // The paid flag is left false here, so the Alipay path reports failure and the server
        // keeps status 0.
        OrderDetailActivity a = open(BUYER, 0);
        a.findViewById(R.id.btn_pay).performClick();
        tap("支付宝");
        waitToast("支付失败！");
        assertEquals(0, order.getInt("Status"));
    }

    @Test
    public void closesWithReason() throws Exception {
        OrderDetailActivity a = open(BUYER, 1);
        a.findViewById(R.id.btn_cancel).performClick();
        // Confirming with an empty reason only toasts; the dialog stays open for the retries
        // below.
        tap("确定");
        assertEquals("理由不允许为空！", ShadowToast.getTextOfLatestToast());
        OrderDetailActivity rebuilt = controller.recreate().get(); // 转屏：系统重建界面和对话框
        // Eleven copies of a three-character phrase make 33 characters, over the limit of 30 named
        // in the toast.
        type(R.id.et_refund, "太长了".repeat(11));
        tap("确定");
        assertEquals("关闭理由长度不能大于30！", ShadowToast.getTextOfLatestToast());
        // Both refused attempts leave the server's order untouched.
        assertEquals(1, order.getInt("Status"));
        type(R.id.et_refund, "不想要了");
        tap("确定");
        // The rebuilt activity, not a, is the one that finishes, so the restored dialog must act
        // on the live screen.
        TestSupport.waitFor(rebuilt::isFinishing);
        assertEquals("关闭成功！", ShadowToast.getTextOfLatestToast());
        // Status 10 is closed, and the typed reason is stored as CancelReason.
        assertEquals(10, order.getInt("Status"));
        assertEquals("不想要了", order.getString("CancelReason"));
    }

    @Test
    public void sellerShipsOrConfirmsPickup() throws Exception {
        // Status 1 for the seller with delivery by courier shows the ship button, which opens a
        // form for company and tracking number.
        OrderDetailActivity a = open(SELLER, 1);
        assertEquals("我要发货", text(a, R.id.btn_pay));
        a.findViewById(R.id.btn_pay).performClick();
        // The spaces around the company name are trimmed before sending, as the stored value
        // shows.
        type(R.id.et_express_company, " 圆通 ");
        type(R.id.et_express_no, "YT2002");
        tap("确定");
        TestSupport.waitFor(a::isFinishing);
        assertEquals(2, order.getInt("Status"));
        assertEquals("圆通", order.getString("ExpressCompany"));

        // DeliveryMode 2 swaps the ship form for a plain confirmation, and the order is moved on
        // with an empty tracking number.
        order.put("DeliveryMode", 2);
        a = open(SELLER, 1);
        assertEquals("确认订单", text(a, R.id.btn_pay));
        a.findViewById(R.id.btn_pay).performClick();
        tap("确认");
        TestSupport.waitFor(a::isFinishing);
        assertEquals(2, order.getInt("Status"));
        assertEquals("", order.getString("ExpressNo"));
    }

    @Test
    public void shipFormRefusesEmptyNumber() throws Exception {
        OrderDetailActivity a = open(SELLER, 1);
        a.findViewById(R.id.btn_pay).performClick();
        type(R.id.et_express_company, "圆通");
        tap("确定");
        // An empty tracking number is refused on the device: the screen stays open and the
        // server's status does not move.
        assertEquals("快递单号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(1, order.getInt("Status"));
    }

    @Test
    public void buyerConfirmsReceiptThenThanks() throws Exception {
        // Status 2 for the buyer offers receipt confirmation, which moves the order to 9.
        OrderDetailActivity a = open(BUYER, 2);
        assertEquals("确认收货", text(a, R.id.btn_pay));
        a.findViewById(R.id.btn_pay).performClick();
        tap("确认");
        waitToast("成功确认收货");
        assertEquals(9, order.getInt("Status"));

        a = open(BUYER, 9);
        assertTrue(shown(a, R.id.btn_thank));
        a.findViewById(R.id.btn_thank).performClick();
        // The thank button opens a screen for the order's goods, 105, flagged as a thanks.
        Intent thanks = shadowOf(a).getNextStartedActivity();
        assertEquals(105L, thanks.getLongExtra("goodsId", 0));
        assertTrue(thanks.getBooleanExtra("isThanks", false));
    }

    @Test
    public void deletesDoneOrder() throws Exception {
        // Status 10 for the seller offers deletion; the server only flags SellerDeleted, and a
        // delete broadcast names the order.
        OrderDetailActivity a = open(SELLER, 10);
        a.findViewById(R.id.btn_cancel).performClick();
        tap("确认");
        waitToast("删除订单成功");
        assertEquals(301L, sent(a, "more.freelove.order.del"));
        assertTrue(order.getBoolean("SellerDeleted"));
    }

    @Test
    public void refusedStepLeavesOrderAndSaysSo() throws Exception {
        // The screen loads with status 1 and still offers shipping after the status changes
        // underneath it, so the server's refusal is what is tested.
        OrderDetailActivity a = open(SELLER, 1);
        order.put("Status", 10);// the buyer closed it meanwhile
        a.findViewById(R.id.btn_pay).performClick();
        type(R.id.et_express_company, "圆通");
        type(R.id.et_express_no, "YT2002");
        tap("确定");
        waitToast("发货失败");
        assertEquals(10, order.getInt("Status"));
        // A refused step sends no state broadcast; 0 is what sent returns when nothing matched.
        assertEquals(0L, sent(a, "more.freelove.order.state"));
    }
}
