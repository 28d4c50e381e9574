/*
 * Tests the address screens against StubServer after setUp logs in as one fixed user. The helpers
 * build activities with Robolectric, wait on the main looper for loaded data, and drive the
 * editor, the region picker, the address book and the pick-mode list through clicks and injected
 * results. Row counts and the id 201 show that this user starts with exactly one address, id 201.
 * Within a test, each step builds on the rows that addAddress has already stored on the server.
 */
package com.pelvitix.freelove.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.AddressActivity;
import com.pelvitix.freelove.controller.mine.AddressEditActivity;
import com.pelvitix.freelove.controller.mine.AddressManageActivity;
import com.pelvitix.freelove.controller.mine.CityActivity;
import com.widget.pullToRefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server must start before login so the login request reaches it.
        server = TestSupport.startServer();
        TestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView list(Activity activity) {
        // Each list sits inside a pull-to-refresh wrapper; positions and clicks go to the inner
        // ListView returned by getRefreshableView.
        return ((PullToRefreshBase<?>) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Taps the given rows of the region picker (row 0 is the list header) and returns its result. */
    private static String pickRegion(int... rows) {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        ListView list = list(city);
        // The count must exceed 1 because row 0 is a header, so this waits for real region rows
        // before tapping.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
        for (int row : rows) {
            // Each tap picks one level of the region. After the last tap the picker must already
            // be finishing, as asserted below.
            list.performItemClick(list, row, 0);
        }
        assertTrue(city.isFinishing());
        // The result comes back under "content"; for example, taps 3, 2, 2 give the three-part,
        // "&"-joined value asserted in the first test.
        return shadowOf(city).getResultIntent().getStringExtra("content");
    }

    private static AddressEditActivity openEditor(long id) {
        return Robolectric.buildActivity(AddressEditActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static void addAddress(String name, String region) {
        AddressEditActivity editor = openEditor(-99);
        ((EditText) editor.findViewById(R.id.et_name)).setText(name);
        ((EditText) editor.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) editor.findViewById(R.id.et_street)).setText("人民路8号");
        // Tapping the region field must start CityActivity for a result. The test answers that
        // request itself with the given region instead of running the picker.
        editor.findViewById(R.id.tv_region).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("content", region));
        editor.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous; the editor finishing is the sign that the server's answer
        // arrived.
        TestSupport.waitFor(editor::isFinishing);
    }

    private static AddressActivity openBook(int rows) {
        AddressActivity book = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // This waits for the exact count because the list loads after setup; a wrong count ends in
        // the 30 s timeout rather than an immediate failure.
        TestSupport.waitFor(() -> AddressActivity.getAddresses(book).size() == rows);
        return book;
    }

    private static String rowText(ListView list, int row, int id) {
        // A fresh row view is taken straight from the adapter, so text is checked without layout
        // or scrolling.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addsAddressesWithTheRegionPickerUpToFive() {
        assertEquals("广东&深圳&南山区", pickRegion(3, 2, 2));
        addAddress("张三", "广东&深圳&南山区");
        addAddress("李四", pickRegion(1, 1, 3));

        AddressActivity book = openBook(3);
        ListView list = list(book);
        // Position 0 is the header and position 1 is the user's original address, so the two added
        // rows are at 2 and 3. The second row shows the picked region parts separated by spaces,
        // then the street.
        assertEquals("张三 13900000000", rowText(list, 2, R.id.tv_name));
        assertEquals("北京 北京 海淀区 人民路8号 ", rowText(list, 3, R.id.tv_address));

        addAddress("王五", "浙江&杭州&西湖区");
        addAddress("赵六", "浙江&宁波&海曙区");
        book = openBook(5);
        // Drains the started-activity queue so the assertNull below sees only what the next tap
        // starts.
        while (shadowOf(book).getNextStartedActivity() != null) {
        }
        // Position 7 lies past the five address rows at 1 to 5. Tapping it with five addresses
        // stored must show the limit toast and start nothing.
        list(book).performItemClick(list(book), 5 + 2, 0);
        assertEquals("最多只能添加五个地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void editsAnAddressAndMakesAnotherTheDefault() {
        // 201 is the user's existing address. The editor loads it from the server, so the test
        // waits until the street field is filled.
        AddressEditActivity editor = openEditor(201);
        EditText street = editor.findViewById(R.id.et_street);
        TestSupport.waitFor(() -> street.getText().length() > 0);
        assertEquals("北京 北京 海淀区", ((TextView) editor.findViewById(R.id.tv_region)).getText().toString());
        // The default toggle stays hidden for this address but becomes visible for the address
        // added later.
        assertEquals(View.GONE, editor.findViewById(R.id.ll_default).getVisibility());
        street.setText("中关村大街2号");
        editor.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(editor::isFinishing);

        addAddress("张三", "上海&上海&徐汇区");
        AddressActivity book = openBook(2);
        assertTrue(rowText(list(book), 1, R.id.tv_address).endsWith("中关村大街2号 100080"));
        list(book).performItemClick(list(book), 2, 0);
        // A tap in normal mode starts the editor with the row's id under "id"; the test reads that
        // id back to open the editor directly.
        long newId = shadowOf(book).getNextStartedActivity().getLongExtra("id", 0);

        editor = openEditor(newId);
        View makeDefault = editor.findViewById(R.id.ll_default);
        TestSupport.waitFor(() -> makeDefault.getVisibility() == View.VISIBLE);
        // Clicking the toggle alone is enough for the editor to finish, with no save button.
        makeDefault.performClick();
        TestSupport.waitFor(editor::isFinishing);

        book = openBook(2);
        // The address made default moves to index 0 and shows the default mark in row 1.
        assertEquals(newId, ((unnamed.AddressInfo) AddressActivity.getAddresses(book).get(0)).id);
        assertEquals(View.VISIBLE, list(book).getAdapter().getView(1, null, list(book)).findViewById(R.id.tv_default).getVisibility());
    }

    @Test
    public void deletesAnAddressBySwiping() {
        addAddress("张三", "上海&上海&徐汇区");
        AddressActivity book = openBook(2);
        ListView list = list(book);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(2, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        TestSupport.waitFor(() -> AddressActivity.getAddresses(book).size() == 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The deletion is also announced by a broadcast, whose action is matched literally,
        // including its space.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "more.freelove .address.del".equals(sent.getAction())));
    }

    @Test
    public void picksAnAddressForACaller() {
        AddressManageActivity picker = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        TestSupport.waitFor(() -> AddressManageActivity.getAddresses(picker).size() == 1);
        // Position 1 is the only address. Tapping it must finish the picker with RESULT_OK and id
        // 201.
        list(picker).performItemClick(list(picker), 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(201L, shadowOf(picker).getResultIntent().getLongExtra("id", 0));

        // The address book in pick mode returns the tapped address too.
        AddressActivity book = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra(AddressActivity.MODE, 1)).setup().get();
        TestSupport.waitFor(() -> AddressActivity.getAddresses(book).size() == 1);
        list(book).performItemClick(list(book), 1, 0);
        assertEquals(201L, shadowOf(book).getResultIntent().getLongExtra("id", 0));
    }
}
