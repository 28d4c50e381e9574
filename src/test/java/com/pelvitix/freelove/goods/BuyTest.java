/*
 * Tests the purchase screen FashionBuyInfoActivity against StubServer. buy opens the screen for a
 * goods id and waits until the address area is filled; sure confirms and waits for the screen to
 * finish; order reads index 0 of the server's order list. The tests cover fee and address display,
 * ordering to a picked address, paying with balance and love points, paying through PayTask, and
 * the guide screens started afterwards. text, find, started and lastBroadcast come from
 * GoodsDetailTest.
 */
package com.pelvitix.freelove.goods;

import static com.pelvitix.freelove.goods.GoodsDetailTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;
import com.pelvitix.freelove.controller.home.GuideFirstBuyActivity;
import com.pelvitix.freelove.controller.home.GuideNoLoveActivity;
import com.pelvitix.freelove.controller.home.GuideShareAfterBuyActivity;
import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		// setPaid is static, so it is reset here or a paid flag would carry into the next test.
		PayTask.setPaid(false);
		server.stop();
	}

	static FashionBuyInfoActivity buy(long goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FashionBuyInfoActivity.class).putExtra("goodsID", goodsId);
		FashionBuyInfoActivity activity = Robolectric.buildActivity(FashionBuyInfoActivity.class, intent).setup().get();
		// The wait uses the combined length because either field may be the one that fills. A user
		// without an address gets a message in tv_phone, and a gift gets a place in
		// tv_province_city.
		TestSupport.waitFor(() -> text(activity, R.id.tv_phone).length() + text(activity, R.id.tv_province_city).length() > 0);
		return activity;
	}

	/** 跳过其他界面，取下一个启动的 cls（已启动的界面在整个应用里排队） */
	static Intent next(Activity activity, Class<?> cls) {
		// Started activities are queued, so this skips entries until it finds one of cls. It
		// returns null once the queue is empty, and the skipped entries are gone for later calls.
		Intent intent;
		do {
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && !intent.getComponent().getClassName().equals(cls.getName()));
		return intent;
	}

	void sure(Activity activity) {
		activity.findViewById(R.id.btn_sure).performClick();
		// The order request is asynchronous; the screen finishing marks that its answer was
		// handled.
		TestSupport.waitFor(() -> activity.isFinishing());
	}

	JSONObject order() {
		// The tests treat index 0 as the latest order. In paysThroughThePaymentClient, after an
		// unpaid first order, index 0 must show Status 1 for the second order.
		return server.state.orders.get(0);
	}

	@Test
	public void showsGoodsFeesAndAddresses() {
		TestSupport.login("13800000002", "123456");
		FashionBuyInfoActivity activity = buy(102);
		assertEquals("儿童绘本一套", text(activity, R.id.tv_goods_title));
		assertEquals("3", text(activity, R.id.tv_love_num));
		// For goods 102 the screen shows 3 love and a fee of 10.0; the account-payment dialog
		// repeats these two amounts.
		assertEquals("¥10.0", text(activity, R.id.tv_delivery));
		assertEquals("快递", text(activity, R.id.tv_distribution));
		assertEquals("小红 13800000002", text(activity, R.id.tv_phone));
		assertEquals("上海上海浦东新区", text(activity, R.id.tv_province_city));
		// 自取用宝贝的取货地址，礼品在活动现场领
		assertEquals("中关村大街1号", text(buy(101), R.id.tv_street));
		assertEquals("活动现场", text(buy(106), R.id.tv_province_city));
	}

	@Test
	public void ordersToAnotherAddress() throws Exception {
		TestSupport.login("13800000002", "123456");
		// Adds a second address for user 2 only in the server state, so that the picked id 990
		// resolves there.
		server.state.addresses.add(new JSONObject().put("AddressID", 990).put("UserID", 2).put("Name", "小红").put("Mobile", "13800000002")
				.put("Province", "广东").put("City", "广州").put("District", "天河区").put("Street", "天河路1号"));
		FashionBuyInfoActivity activity = buy(102);
		activity.findViewById(R.id.ll_address).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// Tapping the address area must ask AddressManageActivity for a result. The test supplies
		// the chosen id itself, and the screen then refetches that address.
		assertEquals(".controller.mine.AddressManageActivity", pick.intent.getComponent().getShortClassName());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("id", 990L));
		TestSupport.waitFor(() -> "天河路1号".equals(text(activity, R.id.tv_street)));
		sure(activity);
		// The order's receive address joins province, city, district and street with no separator.
		assertEquals("广东广州天河区天河路1号", order().optString("ReceiveAddress"));
		assertEquals("more.freelove.order.success", lastBroadcast().getAction());
	}

	@Test
	public void paysFromTheAccountThenShares() {
		TestSupport.login("13800000002", "123456");
		FashionBuyInfoActivity activity = buy(102);
		// Choosing the account option makes confirming show a confirmation dialog before paying.
		activity.findViewById(R.id.rl_account).performClick();
		activity.findViewById(R.id.btn_sure).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您将支付3颗爱心和10.0元余额完成交易", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> activity.isFinishing());
		assertEquals(1, order().optInt("Status"));
		// The buyer's balance and love count are read back from the server's user row after the
		// account payment.
		JSONObject buyer = find(server.state.users, "UserID", 2);
		assertEquals(40, buyer.optDouble("Balance"), 0.001);
		assertEquals(17, buyer.optInt("LoveBalance"));

		Intent guide = next(activity, GuideShareAfterBuyActivity.class);
		// The share guide's "content" extra carries the goods title.
		assertTrue(guide.getStringExtra("content").contains("儿童绘本一套"));
		GuideShareAfterBuyActivity share = Robolectric.buildActivity(GuideShareAfterBuyActivity.class, guide).setup().get();
		share.findViewById(R.id.iv_touch_me).performClick();
		// Item 0 of the share dialog must end in the success toast and close the guide.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void loveOnlyBuyIsPaidThenShares() {
		TestSupport.login("13800000002", "123456");
		FashionBuyInfoActivity activity = buy(101);
		activity.findViewById(R.id.btn_sure).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Goods 101 costs only love, so the dialog names 5 love and no balance.
		assertEquals("您将支付5颗爱心完成交易", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> activity.isFinishing());
		assertEquals(1, order().optInt("Status"));
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		assertNotNull(next(activity, GuideShareAfterBuyActivity.class));
	}

	@Test
	public void paysThroughThePaymentClient() {
		TestSupport.login("13800000002", "123456");
		FashionBuyInfoActivity activity = buy(102);
		// Without setPaid(true), payment through PayTask fails. The order keeps Status 0, a
		// failure toast shows, and order detail opens for that order's id.
		sure(activity);
		assertEquals(order().optLong("OrderID"), next(activity, OrderDetailActivity.class).getLongExtra("order_id", 0));
		assertEquals(0, order().optInt("Status"));
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

		PayTask.setPaid(true);
		// With the paid flag set, buying goods 105 ends in Status 1 and the share guide follows.
		FashionBuyInfoActivity paid = buy(105);
		sure(paid);
		assertNotNull(next(paid, GuideShareAfterBuyActivity.class));
		assertEquals(1, order().optInt("Status"));
	}

	@Test
	public void noAddressOrTooLittleLoveMakesNoOrder() {
		TestSupport.login("13800000003", "123456");
		int orders = server.state.orders.size();
		FashionBuyInfoActivity activity = buy(102);
		// This user has no default address, so the phone line shows a prompt and confirming is
		// refused locally with a toast.
		assertEquals("请创建默认收货地址！", text(activity, R.id.tv_phone));
		activity.findViewById(R.id.btn_sure).performClick();
		assertEquals("地址有误！", ShadowToast.getTextOfLatestToast());

		FashionBuyInfoActivity noLove = buy(101);
		noLove.findViewById(R.id.btn_sure).performClick();
		// Too little love starts GuideNoLoveActivity, and the unchanged order count shows that no
		// order was created.
		TestSupport.waitFor(() -> next(noLove, GuideNoLoveActivity.class) != null);
		assertEquals(orders, server.state.orders.size());
		GuideNoLoveActivity guide = Robolectric.buildActivity(GuideNoLoveActivity.class).setup().get();
		shadowOf(guide).callOnActivityResult(1, Activity.RESULT_CANCELED, null); // 还没分享过
		guide.findViewById(R.id.iv_recommend).performClick();
		// In that state the recommend button shows a dialog, and the publish button starts
		// PublishActivity.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		guide.findViewById(R.id.iv_publish).performClick();
		assertEquals(".controller.publish.PublishActivity", started(guide));
	}

	@Test
	public void firstBuyGuideShowsOnceAndTellsHowToGetLove() {
		TestSupport.login("13800000002", "123456");
		Intent first = next(buy(102), GuideFirstBuyActivity.class);
		// The first-buy guide starts only on the first purchase for this user; a second buy starts
		// none.
		assertNull(next(buy(102), GuideFirstBuyActivity.class));
		Activity guide = Robolectric.buildActivity(GuideFirstBuyActivity.class, first).setup().get();
		guide.findViewById(R.id.iv_touch_me).performClick();
		GuideNoLoveActivity noLoveGuide = Robolectric.buildActivity(GuideNoLoveActivity.class, next(guide, GuideNoLoveActivity.class)).setup().get();
		// Reached from the first-buy guide, the no-love guide hides its title image.
		assertEquals(View.GONE, noLoveGuide.findViewById(R.id.iv_title).getVisibility());
	}
}
