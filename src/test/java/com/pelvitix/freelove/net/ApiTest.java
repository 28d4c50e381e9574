package com.pelvitix.freelove.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.TestSupport;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;
import unnamed.AddressApi;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.AreaApi;
import unnamed.CategoryItem;
import unnamed.FormParams;
import unnamed.GoodsApi;
import unnamed.GoodsDetail2;
import unnamed.HashUtil;
import unnamed.PageResult;
import unnamed.SignedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    StubServer server;
    Object result;
    String failure;
    boolean onMain;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        App.userId = null;
        App.token = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Map<String, Object> login(String password) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("Mobile", "13800000001");
        p.put("Pwd", HashUtil.digest(password).toUpperCase(Locale.CHINA));
        return p;
    }

    class Callback<T> extends ApiCallback<T> {
        @Override
        protected void onSuccess(T data) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            result = data;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
            failure = responseString == null ? "" : responseString;
        }
    }

    @Test
    public void loginReturnsTokenAndWrongPasswordFails() throws Exception {
        AddressApi.login(login("123456"), new ApiCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                result = data;
            }
        });
        TestSupport.waitFor(() -> result != null);
        assertEquals(1, ((JSONObject) result).optLong("UserID"));
        assertFalse(((JSONObject) result).optString("Token").isEmpty());

        result = null;
        AddressApi.login(login("654321"), new Callback<JSONObject>() {});
        TestSupport.waitFor(() -> failure != null);
        assertNull(result);
        assertFalse("0".equals(new JSONObject(failure).optString("code")));
    }

    @Test
    public void typedAnswersArriveOnMainLooper() {
        AreaApi.fetchAllRegions(new Callback<List<CategoryItem>>() {});
        TestSupport.waitFor(() -> result != null);
        assertTrue(onMain);
        CategoryItem first = ((List<CategoryItem>) result).get(0);
        assertTrue(first.id > 0 && !first.name.isEmpty());

        result = null;
        GoodsApi.queryUserGoods("1", 1, new Callback<PageResult<GoodsDetail2>>() {});
        TestSupport.waitFor(() -> result != null);
        PageResult<GoodsDetail2> page = (PageResult<GoodsDetail2>) result;
        assertTrue(onMain);
        assertEquals(1, page.pageIndex);
        assertEquals(page.total, page.items.size());
        assertEquals(1, page.items.get(0).userId);
    }

    @Test
    public void badSignReachesOnFailureWithRawBody() throws Exception {
        Map<String, String> form = new SignedRequest("B.C.1", null).fullParams();
        form.put("sign", "BAD");
        ApiClient.getInstance().post(AppConstants.SERVER_URL, new FormParams(form), new Callback<List<CategoryItem>>() {});
        TestSupport.waitFor(() -> failure != null);
        assertNull(result);
        assertFalse("0".equals(new JSONObject(failure).optString("code")));
    }
}
