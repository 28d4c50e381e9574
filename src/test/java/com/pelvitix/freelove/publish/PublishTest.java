/*
 * Covers PublishActivity's form end to end against the stub server. The steps are album photos,
 * title and details, the category, delivery and love-number pickers, the self-pickup address,
 * editing existing goods, and the checks made before anything is sent. Pickers are activities
 * started for a result. pick clicks the opener, builds the picker from the captured intent, taps a
 * list row and returns the picker's result to the form through AlbumTest.answer. Success is judged
 * by the goods records the server stores, the toast and the broadcast that follows a publish.
 */
package com.pelvitix.freelove.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.AddressManageActivity;
import com.pelvitix.freelove.controller.publish.CategoryActivity;
import com.pelvitix.freelove.controller.publish.PublishActivity;
import com.pelvitix.freelove.controller.publish.SelectorActivity;
import com.pelvitix.freelove.tools.album.AlbumActivity;
import com.widget.pullToRefresh.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static PublishActivity openPublish() {
        return Robolectric.buildActivity(PublishActivity.class).setup().get();
    }

    /** Taps the view that opens a picker, taps a row of the picker and hands its answer back. */
    static void pick(Activity caller, int id, Class<? extends Activity> picker, int row) {
        caller.findViewById(id).performClick();
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        // Fails early when the tap opened a different screen than expected.
        assertEquals(picker.getName(), next.intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(picker, next.intent).setup().get();
        View listView = activity.findViewById(R.id.listview);
        // Pickers use either a plain ListView or a pull-to-refresh wrapper whose inner list
        // carries the adapter.
        ListView list = listView instanceof ListView ? (ListView) listView : ((PullToRefreshBase<?>) listView).getRefreshableView();
        // Waits until the wanted row exists, since a picker's data may arrive after setup.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > row);
        // Passes a built row view and its position so the listener sees what a real click gives
        // it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // Choosing a row must finish the picker, or there would be no result to hand back.
        assertTrue(activity.isFinishing());
        AlbumTest.answer(caller, next, activity);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the add tile of the photo row: the album opens with the photos already chosen. */
    static ShadowActivity.IntentForResult addPhotos(PublishActivity publish) {
        AdapterView<?> photos = (AdapterView<?>) publish.findViewById(R.id.hlv_listview);
        // The add tile is the last cell, so its position is the count minus one; with 2 photos
        // chosen it sits at 2.
        int add = photos.getAdapter().getCount() - 1;
        photos.performItemClick(null, add, 0);
        ShadowActivity.IntentForResult next = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    @Test
    public void publishesWithAlbumPhotosCategoryCourierAndLove() throws Exception {
        // Two images in one folder, at grid cells 1 and 2 behind the album's camera cell.
        AlbumTest.mediaStore(AlbumTest.photos(tmp.newFolder("DCIM"), "a.png", "b.png"));
        PublishActivity publish = openPublish();
        ShadowActivity.IntentForResult albumStart = addPhotos(publish);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumStart.intent).setup().get();
        AlbumTest.select(album, 1, 2);
        album.findViewById(R.id.btn_submit).performClick();
        AlbumTest.answer(publish, albumStart, album);
        assertEquals(2, PublishActivity.getForm(publish).imagePaths.size());

        type(publish, R.id.et_title, "九成新台灯");
        type(publish, R.id.et_info, "用了半年");
        // Category rows are counted from the list's header row, which the next test shows is not a
        // category.
        pick(publish, R.id.rl_category, CategoryActivity.class, 2);
        // Row 1 of the delivery selector is courier, as the label check confirms; row 2, used in
        // later tests, is self-pickup.
        pick(publish, R.id.rl_express, SelectorActivity.class, 1);
        assertEquals("快递", text(publish, R.id.tv_express));
        type(publish, R.id.et_freight, "12");
        // Row 2 of the love selector gives 3, shown as text and held in the form's loveNum.
        pick(publish, R.id.rl_love_num, SelectorActivity.class, 2);
        assertEquals("3个", text(publish, R.id.tv_love_num));
        assertEquals(3, PublishActivity.getForm(publish).loveNum);

        // The new goods record is expected at index before, the first one this publish appends.
        int before = server.state.goods.size();
        publish.findViewById(R.id.tv_publish).performClick();
        TestSupport.waitFor(publish::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        JSONObject goods = server.state.goods.get(before);
        assertEquals("九成新台灯", goods.getString("GoodsName"));
        assertEquals(12, goods.getDouble("DeliveryFee"), 0);
        assertEquals(3, goods.getInt("LoveNum"));
        assertEquals(2, goods.getJSONArray("ImageList").length());
        // The success broadcast is the last one sent and carries the new goods id.
        Intent sent = lastBroadcast();
        assertEquals("more.freelove.publish.success", sent.getAction());
        assertEquals(goods.getLong("GoodsID"), sent.getLongExtra("goodsId", 0));
    }

    static Intent lastBroadcast() {
        // Needs at least one broadcast; with none, get(-1) throws.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void refusesMissingPhotoTitleCategoryOrPickupAddressAndSendsNothing() throws Exception {
        // A third user, who has no address, as the self-pickup prompt below confirms.
        TestSupport.login("13800000003", "123456");
        PublishActivity publish = openPublish();
        int before = server.state.goods.size();
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

        // Skips the album by returning one photo under the dataList extra the form reads.
        Intent chosen = new Intent().putStringArrayListExtra("dataList", AlbumTest.photos(tmp.newFolder("p"), "a.png"));
        shadowOf(publish).receiveResult(addPhotos(publish).intent, Activity.RESULT_OK, chosen);
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("标题不能空！", ShadowToast.getTextOfLatestToast());

        type(publish, R.id.et_title, "书");
        // 301 copies of one character, one over the 300 limit.
        type(publish, R.id.et_info, new String(new char[301]).replace('\0', '字'));
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("详情不能超过300个字！", ShadowToast.getTextOfLatestToast());

        // Empty details pass, so the next check reached is the category.
        type(publish, R.id.et_info, "");
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择宝贝类别", ShadowToast.getTextOfLatestToast());

        // 分类列表的表头行不是分类
        Activity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView list = ((PullToRefreshBase<?>) categories.findViewById(R.id.listview)).getRefreshableView();
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
        // Tapping position 0, the header, neither picks anything nor finishes the picker.
        list.performItemClick(null, 0, 0);
        assertFalse(categories.isFinishing());

        // 没有地址的人选自取
        pick(publish, R.id.rl_category, CategoryActivity.class, 3);
        // Row 2 is self-pickup; with no address the form shows a prompt instead of a contact and
        // refuses to publish.
        pick(publish, R.id.rl_express, SelectorActivity.class, 2);
        TestSupport.waitFor(() -> text(publish, R.id.tv_phone).equals("请创建默认收货地址！"));
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("取货地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // No attempt reached the server: the goods count is unchanged.
        assertEquals(before, server.state.goods.size());
    }

    @Test
    public void selfPickupShowsDefaultAddressAndTakesAnother() throws Exception {
        // A second, non-default address for user 1, so the address picker has a row besides the
        // default.
        server.state.addresses.add(new JSONObject().put("AddressID", 900).put("UserID", 1).put("Name", "小明").put("Mobile", "13900000000")
                .put("Province", "上海").put("City", "上海").put("District", "徐汇区").put("Street", "漕溪路2号").put("ZipCode", "").put("IsDefault", false));
        PublishActivity publish = openPublish();
        pick(publish, R.id.rl_express, SelectorActivity.class, 2);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.ll_address).getVisibility());
        // The default address fills in after a load, so its detail line is awaited before reading.
        TestSupport.waitFor(() -> text(publish, R.id.tv_contact_detail_add2).length() > 0);
        assertEquals("小明 13800000001", text(publish, R.id.tv_phone));
        assertEquals("中关村大街1号", text(publish, R.id.tv_contact_detail_add2));
        // The form keeps the default address's id, 201, as addressId.
        assertEquals(201, PublishActivity.getForm(publish).addressId);

        // Picking the added address replaces the shown one and the form's addressId.
        pick(publish, R.id.ll_address, AddressManageActivity.class, 2);
        TestSupport.waitFor(() -> text(publish, R.id.tv_contact_detail_add2).equals("漕溪路2号"));
        assertEquals(900, PublishActivity.getForm(publish).addressId);

        // 删掉选中的地址，回到默认地址
        publish.sendBroadcast(new Intent("more.freelove .address.del").putExtra("id", 900L));
        TestSupport.waitFor(() -> text(publish, R.id.tv_contact_detail_add2).equals("中关村大街1号"));
        assertEquals(201, PublishActivity.getForm(publish).addressId);
    }

    @Test
    public void editsOwnGoods() throws Exception {
        // Goods 102's server record is held by reference, so the later checks see what the edit
        // stored. Its DeliveryFee is set to 12 so the prefilled freight can be checked.
        JSONObject goods = server.state.goods.stream().filter(g -> g.optLong("GoodsID") == 102).findFirst().get();
        goods.put("DeliveryFee", 12);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigator builds the edit intent, and a bare host activity only captures it.
        Navigator.openGoodsEdit(host, 102);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the goods to load into the form, which also switches the title bar and the
        // delivery fields.
        TestSupport.waitFor(() -> text(publish, R.id.et_title).equals("儿童绘本一套"));
        assertEquals("编辑宝贝", text(publish, R.id.tv_action_title));
        assertEquals("快递", text(publish, R.id.tv_express));
        assertEquals("12", text(publish, R.id.et_freight));

        type(publish, R.id.et_title, "儿童绘本两套");
        publish.findViewById(R.id.tv_publish).performClick();
        TestSupport.waitFor(publish::isFinishing);
        assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("儿童绘本两套", goods.getString("GoodsName"));
        // The freight was never retyped yet is still 12, so the edit sends the prefilled values
        // back.
        assertEquals(12, goods.getDouble("DeliveryFee"), 0);
    }

    @Test
    public void albumGoingToPublishHandsOverItsPhotos() throws Exception {
        // The paths arrive through the same dataList extra the album result uses, and the form's
        // list must equal them in order.
        var paths = AlbumTest.photos(tmp.newFolder("p"), "a.png", "b.png");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent().putStringArrayListExtra("dataList", paths)).setup().get();
        assertEquals(paths, PublishActivity.getForm(publish).imagePaths);
    }
}
