/*
 * Each method packs its parameters into a map under the server's key names. It passes that map,
 * with an operation code and the callback, to send, or to sendWithFile for the head image. Methods
 * without parameters pass null. The ApiRequest comes straight from send, and the callback's type
 * parameter names what the answer is parsed into, such as UserProfile, WalletInfo or a PageResult.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户、地址、消息、排行的接口
 */
public class UserApi extends BaseApi {

    /**
     * Mobile, Pwd, DeviceID, Latitude, Longitude; the answer carries UserID and Token.
     */
    public static ApiRequest login(Map<String, Object> map, ApiCallback<JSONObject> callback) {
        // The caller's map is sent as given; nothing here checks for the key names listed above.
        return send("U.A.1", map, callback);
    }

    public static ApiRequest fetchUpperLimits(ApiCallback<JSONObject> callback) {
        // Takes no parameters, and the raw JSONObject answer is left for the callback to read.
        return send("U.A.2", null, callback);
    }

    /**
     * OldPwd and NewPwd, both upper-cased digests.
     */
    public static ApiRequest updatePassword(Map<String, Object> map, ApiCallback<JSONObject> callback) {
        return send("U.A.3", map, callback);
    }

    public static ApiRequest loadProfile(ApiCallback<UserProfile> callback) {
        // No user id is sent here, unlike getUserInfo, which names the user by TargetUserID.
        return send("U.I.1", null, callback);
    }

    public static ApiRequest getUserInfo(long targetUserId, ApiCallback<UserProfile> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TargetUserID", targetUserId);
        return send("U.I.2", map, callback);
    }

    /**
     * 钱包：余额、爱心、贡献、等级
     */
    public static ApiRequest fetchWallet(ApiCallback<WalletInfo> callback) {
        return send("U.I.3", null, callback);
    }

    /**
     * The field name is the key, e.g. "Nickname" or "Sex".
     */
    public static ApiRequest updateProfileField(String field, String value, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The field name goes through unchecked, and only that single key is sent.
        map.put(field, value);
        return send("U.I.4", map, callback);
    }

    public static ApiRequest uploadHeadImage(File image, ApiCallback<JSONObject> callback) {
        // The image file is the only payload; no other parameters accompany it.
        return sendWithFile("U.I.5", null, image, callback);
    }

    public static ApiRequest submitFeedback(String content, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Content", content);
        return send("U.F.1", map, callback);
    }

    public static ApiRequest listAddresses(ApiCallback<List<AddressInfo>> callback) {
        return send("U.D.1", null, callback);
    }

    public static ApiRequest fetchAddress(long addressId, ApiCallback<AddressInfo> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Address calls that target one entry send only its AddressID, as do setDefaultAddress and
        // deleteAddress.
        map.put("AddressID", addressId);
        return send("U.D.2", map, callback);
    }

    /**
     * With no default address every key comes back null, so addressId reads "null".
     */
    public static ApiRequest fetchDefaultAddress(ApiCallback<AddressInfo> callback) {
        return send("U.D.3", null, callback);
    }

    /**
     * Name, Mobile, Province, City, District, Street, ZipCode, IsDefault.
     */
    public static ApiRequest addAddress(Map<String, Object> map, ApiCallback<JSONObject> callback) {
        // Keys are sent exactly as the caller put them into the map.
        return send("U.D.4", map, callback);
    }

    /**
     * AddressID and the fields to change.
     */
    public static ApiRequest updateAddress(Map<String, Object> map, ApiCallback<JSONObject> callback) {
        return send("U.D.5", map, callback);
    }

    public static ApiRequest setDefaultAddress(long addressId, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AddressID", addressId);
        return send("U.D.6", map, callback);
    }

    public static ApiRequest deleteAddress(long addressId, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AddressID", addressId);
        return send("U.D.7", map, callback);
    }

    /**
     * Page size is fixed at 10.
     */
    public static ApiRequest listMessages(int pageIndex, ApiCallback<PageResult<ChatMessage>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PageIndex", pageIndex);
        // With a page size of 10, the page count is Total divided by 10 rounded up, e.g. Total 23
        // gives 3 pages.
        map.put("PageSize", 10);
        return send("N.M.1", map, callback);
    }

    public static ApiRequest markMessageRead(long id, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Messages are addressed by ID, the same key deleteMessage uses.
        map.put("ID", id);
        return send("N.M.2", map, callback);
    }

    public static ApiRequest deleteMessage(long id, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", id);
        return send("N.M.3", map, callback);
    }

    public static ApiRequest getUnreadCount(ApiCallback<JSONObject> callback) {
        // The count comes back in a raw JSONObject for the callback to read.
        return send("N.M.4", null, callback);
    }

    public static ApiRequest getRankingList(ApiCallback<List<RankingItem>> callback) {
        return send("U.R.1", null, callback);
    }

    /**
     * The records of otherUid, asked for by myUid. Page size is fixed at 10.
     */
    public static ApiRequest getHeartRecords(long myUid, long otherUid, int pageIndex, ApiCallback<PageResult<NotifyInfo>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // UserID is sent as text while TargetUserID stays a number.
        map.put("UserID", String.valueOf(myUid));
        map.put("TargetUserID", otherUid);
        map.put("PageIndex", pageIndex);
        // Same fixed page size as listMessages, so the same page arithmetic applies.
        map.put("PageSize", 10);
        return send("U.R.2", map, callback);
    }

    public static ApiRequest checkVersion(ApiCallback<VersionInfo> callback) {
        // UpdateManager compares the VersionInfo answer with the installed versionCode.
        return send("B.V.1", null, callback);
    }
}
