/*
 * Tests FashionDetailActivity and ImageWatcherActivity against StubServer. open builds the detail
 * screen for a goods id and waits until the goods are loaded. The tests then read views, send and
 * tap comments, toggle shelf status and favourites, and check started activities, broadcasts and
 * the server's state lists. Tests that need a user call TestSupport.login themselves. The static
 * helpers text, started, lastBroadcast and find are also imported by BuyTest.
 */
package com.pelvitix.freelove.goods;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.home.FashionDetailActivity;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.CommentItem;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static FashionDetailActivity open(long goodsId, boolean thanks) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FashionDetailActivity.class).putExtra("goodsId", goodsId).putExtra("isThanks", thanks);
		FashionDetailActivity activity = Robolectric.buildActivity(FashionDetailActivity.class, intent).setup().get();
		// getGoods stays null until the detail request has been answered.
		TestSupport.waitFor(() -> FashionDetailActivity.getGoods(activity) != null);
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 下一个启动的界面（类名，不带包名） */
	static String started(Activity activity) {
		// Takes the next queued started activity; it throws NullPointerException when nothing was
		// started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	static Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Returns the last broadcast sent anywhere in the app; an empty list makes get throw.
		return sent.get(sent.size() - 1);
	}

	static JSONObject find(List<JSONObject> rows, String key, long id) {
		for (JSONObject row : rows) {
			// Compares optLong of the key, so a row without that key matches only id 0. It returns
			// the first match, or null.
			if (row.optLong(key) == id) {
				return row;
			}
		}
		return null;
	}

	static List<?> comments(FashionDetailActivity activity, int count) {
		TestSupport.waitFor(() -> FashionDetailActivity.getComments(activity).size() == count);
		return FashionDetailActivity.getComments(activity);
	}

	/** 点列表里某人的留言 */
	static void tapComment(FashionDetailActivity activity, String nickname) {
		ListView list = FashionDetailActivity.getRefreshList(activity).getRefreshableView();
		List<?> comments = FashionDetailActivity.getComments(activity);
		int index = 0;
		// There is no bound check, so a nickname missing from the list runs past the end and
		// throws IndexOutOfBoundsException.
		while (!nickname.equals(((CommentItem) comments.get(index)).nickname)) {
			index++;
		}
		// Adapter positions count header views first, so the header count is added to the comment
		// index.
		list.performItemClick(null, index + list.getHeaderViewsCount(), 0);
	}

	static void send(FashionDetailActivity activity, String content) {
		((EditText) activity.findViewById(R.id.et_comment)).setText(content);
		activity.findViewById(R.id.btn_comment_sure).performClick();
	}

	static void shelf(FashionDetailActivity activity, String after) {
		activity.findViewById(R.id.tv_stock).performClick();
		// idle runs the posted work so the confirmation dialog exists before getLatestDialog reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// The stock label switches to the given text only after the server's answer, which is why
		// the test waits for it.
		TestSupport.waitFor(() -> after.equals(text(activity, R.id.tv_stock)));
	}

	@Test
	public void showsGoodsFromTheServer() {
		FashionDetailActivity activity = open(101, false);
		assertEquals("二手自行车", text(activity, R.id.tv_title));
		assertEquals("小明", text(activity, R.id.tv_name));
		assertEquals("北京", text(activity, R.id.tv_city));
		assertEquals("中关村", text(activity, R.id.tv_location));
		assertEquals("我要了", text(activity, R.id.btn_buy));
		assertEquals(2, FashionDetailActivity.getImageUrls(activity).size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_share).getVisibility());
		assertEquals("在的，周末可以来取", ((CommentItem) comments(activity, 2).get(0)).content);

		// 回复里的 @小红(2) 打开小红的主页
		ListView list = FashionDetailActivity.getRefreshList(activity).getRefreshableView();
		// The first position after the headers is the first comment, a reply whose text carries
		// clickable mention spans.
		TextView reply = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_content);
		((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class)[0].onClick(reply);
		Intent center = shadowOf(activity).getNextStartedActivity();
		assertEquals(".controller.mine.UserCenterActivity", center.getComponent().getShortClassName());
		assertEquals(2L, center.getLongExtra("userID", 0));

		// 特价：价格加运费、剩余件数
		FashionDetailActivity deal = open(105, false);
		// The deal goods show price plus freight in the price line, and the remaining stock in
		// tv_time.
		assertEquals("15.0 + ￥5.0", text(deal, R.id.tv_price));
		assertEquals("剩余9件", text(deal, R.id.tv_time));
	}

	@Test
	public void commentsAndRepliesToTheTappedComment() {
		TestSupport.login("13800000003", "123456");
		FashionDetailActivity activity = open(101, false);
		comments(activity, 2);
		activity.findViewById(R.id.tv_comment).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
		send(activity, "我也想要");
		// The new comment appears at index 0, so the list is newest first, and the count grows
		// from 2 to 3.
		assertEquals("我也想要", ((CommentItem) comments(activity, 3).get(0)).content);

		tapComment(activity, "小明");
		// Tapping someone else's comment turns the input into a reply to that person.
		assertEquals("回复 小明", ((EditText) activity.findViewById(R.id.et_comment)).getHint().toString());
		send(activity, "周末见");
		comments(activity, 4);
		// Index 0 of the server's comments is the reply just sent; it stores ReplyUserID 1 for the
		// tapped commenter.
		assertEquals(1, server.state.comments.get(0).optLong("ReplyUserID"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesEmptyOrShortCommentsAndReplyToSelf() {
		TestSupport.login("13800000002", "123456");
		FashionDetailActivity activity = open(101, false);
		int count = server.state.comments.size();
		send(activity, "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		send(activity, "好");
		assertEquals("留言长度不能小于2", ShadowToast.getTextOfLatestToast());
		// 201 NUL characters are replaced with one character, giving text one over the 200 limit.
		send(activity, new String(new char[201]).replace('\0', '字'));
		assertEquals("留言长度不能大于200", ShadowToast.getTextOfLatestToast());
		// None of the three refused comments reached the server.
		assertEquals(count, server.state.comments.size());
		comments(activity, 2);
		tapComment(activity, "小红");
		// Tapping one's own comment is refused with a toast instead of starting a reply.
		assertEquals("不能回复自己", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesAndCancels() {
		FashionDetailActivity visitor = open(102, false);
		visitor.findViewById(R.id.tv_collect).performClick();
		assertEquals(".controller.LoginActivity", started(visitor));

		TestSupport.login("13800000002", "123456");
		FashionDetailActivity activity = open(102, false);
		activity.findViewById(R.id.tv_collect).performClick();
		TestSupport.waitFor(() -> "已收藏".equals(text(activity, R.id.tv_collect)));
		// The favourite broadcast's action is matched literally, including its space.
		assertEquals("more.freelove .collect.success", lastBroadcast().getAction());
		assertNotNull(find(server.state.favourites, "GoodsID", 102));

		activity.findViewById(R.id.tv_collect).performClick();
		TestSupport.waitFor(() -> "收藏".equals(text(activity, R.id.tv_collect)));
		// The cancel broadcast carries the goods id under "goodsId".
		assertEquals(102, lastBroadcast().getLongExtra("goodsId", 0));
		assertNull(find(server.state.favourites, "GoodsID", 102));
	}

	@Test
	public void ownerTakesOffShelfPutsBackAndEdits() {
		TestSupport.login("13800000001", "123456");
		FashionDetailActivity activity = open(101, false);
		shelf(activity, "上架");
		// Taking the goods off the shelf sets Status 9 in the server state and changes the label
		// to 上架. Putting it back restores Status 1.
		assertEquals(9, find(server.state.goods, "GoodsID", 101).optInt("Status"));
		shelf(activity, "下架");
		assertEquals(1, find(server.state.goods, "GoodsID", 101).optInt("Status"));

		// For the owner the same button starts PublishActivity to edit, carrying the goods id.
		activity.findViewById(R.id.tv_collect).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(".controller.publish.PublishActivity", edit.getComponent().getShortClassName());
		assertEquals(101, edit.getLongExtra("goodsId", 0));
	}

	@Test
	public void sharesTitleTextLinkAndImage() throws Exception {
		FashionDetailActivity activity = open(101, false);
		activity.findViewById(R.id.img_share).performClick();
		// The private fields shareService and media are read by name through reflection.
		Object service = field(activity, "shareService"), image = field(service, "media");
		assertEquals(String.format(FashionDetailActivity.SHARE_TEXT_FREE, "二手自行车"), field(service, "content"));
		assertEquals("真的免费送", field(image, "title"));
		// The share link is AppConfig.shareUrl with the goods id appended.
		assertEquals(AppConfig.shareUrl + 101, field(image, "targetUrl"));
		assertEquals(FashionDetailActivity.getGoods(activity).image, field(image, "imageUrl"));
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own class. A field declared in a superclass
		// throws NoSuchFieldException.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void opensBuyingOwnerFilterAndThanks() {
		TestSupport.login("13800000002", "123456");
		FashionDetailActivity activity = open(101, false);
		activity.findViewById(R.id.btn_buy).performClick();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(".controller.home.FashionBuyInfoActivity", buy.getComponent().getShortClassName());
		assertEquals(101, buy.getLongExtra("goodsID", 0));
		activity.findViewById(R.id.img_head).performClick();
		// The head image opens the owner's centre with userID 1, and the district label starts a
		// screen with the district text.
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getLongExtra("userID", 0));
		activity.findViewById(R.id.tv_district).performClick();
		assertEquals("海淀区", shadowOf(activity).getNextStartedActivity().getStringExtra("district"));

		// 从订单来感谢宝贝主人：直接进入留言
		activity = open(101, true);
		// isThanks true opens the comment box at once with a thank-you hint.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
		assertEquals("感谢一下宝贝主人", ((EditText) activity.findViewById(R.id.et_comment)).getHint().toString());
	}

	/** 单击图片：双击等待时间过后才算单击 */
	static void tap(ImageWatcherActivity activity) {
		View page = ((ViewPager) activity.findViewById(R.id.vp_images)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at the same point form one tap.
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Advancing the paused clock by 500 ms lets the double-tap wait expire, so the tap is
		// handled as a single tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void viewsPhotosFullScreenAndSwipes() {
		FashionDetailActivity detail = open(101, false);
		// The page tagged 0 is the first photo. The started intent carries the same URL list under
		// "images".
		detail.findViewById(R.id.view_page).findViewWithTag(0).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(FashionDetailActivity.getImageUrls(detail), intent.getStringArrayListExtra("images"));

		ImageWatcherActivity activity = Robolectric.buildActivity(ImageWatcherActivity.class, intent).setup().get();
		assertEquals("1/2", text(activity, R.id.tv_action_title));
		// The delete button is hidden when photos are opened from the detail screen.
		assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());
		((ViewPager) activity.findViewById(R.id.vp_images)).setCurrentItem(1);
		assertEquals("2/2", text(activity, R.id.tv_action_title));
		tap(activity);
		// In this mode a single tap closes the viewer.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editModeDeletesAndReturnsLocalPaths() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
		// Starts the viewer on index 1 of three local paths, so the title reads 2/3.
		Navigator.watchImages(host, ImageWatcherActivity.toImageList(paths), 1, 106);
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		ImageWatcherActivity activity = Robolectric.buildActivity(ImageWatcherActivity.class, intent).setup().get();
		assertEquals("2/3", text(activity, R.id.tv_action_title));
		// In edit mode a tap toggles the top bar instead of finishing; the second tap shows it
		// again.
		tap(activity);
		assertEquals(View.GONE, ImageWatcherActivity.getTopBar(activity).getVisibility());
		tap(activity);
		assertEquals(View.VISIBLE, ImageWatcherActivity.getTopBar(activity).getVisibility());

		// Deleting the current image at index 1 leaves two images, and the title now reads 2/2.
		activity.findViewById(R.id.btn_delete).performClick();
		assertEquals("2/2", text(activity, R.id.tv_action_title));
		activity.findViewById(R.id.imgbtn_action_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Back returns RESULT_OK with the remaining paths under "list", in their original order.
		assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"), shadowOf(activity).getResultIntent().getStringArrayListExtra("list"));
	}
}
