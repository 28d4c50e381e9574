/*
 * Builds the goods, comment, collection and payment requests as thin wrappers over BaseApi. Each
 * method packs its arguments into a map under the server's field names and passes it with a
 * command code to send, or to sendWithFiles for images. Paged queries that set a page size fix it
 * at 10; queryGoodsList instead takes all its fields from the caller. Where a caller's map is
 * passed straight through, the request writes UserID and Token into that same map when they are
 * absent.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsApi extends BaseApi {

    public static ApiRequest uploadGoodsImages(List<File> files, ApiCallback<List<String>> callback) {
        // Only UserID and Token make up the body. The files always go by upload as form parts
        // named Image-0, Image-1 and so on. A file that cannot be opened is left out but still
        // uses its index, so three files with the second unreadable send Image-0 and Image-2.
        return sendWithFiles("G.C.1", null, files, callback);
    }

    public static ApiRequest publishGoods(Map<String, Object> map, final ApiCallback<JSONObject> callback) {
        // The caller's map is sent as given plus any missing UserID and Token. A map reused for a
        // second call already holds the first call's values for those two keys.
        return send("G.C.2", map, callback);
    }

    public static ApiRequest updateGoods(Map<String, Object> map, final ApiCallback<JSONObject> callback) {
        return send("G.C.6", map, callback);
    }


    public static ApiRequest putOnShelf(long goodsId, final ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GoodsID", goodsId);
        return send("G.C.7", map, callback);
    }

    public static ApiRequest takeOffShelf(long goodsId, final ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GoodsID", goodsId);
        return send("G.C.4", map, callback);
    }

    public static ApiRequest removeGoods(long goodsId, final ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GoodsID", goodsId);
        return send("G.C.5", map, callback);
    }

    public static ApiRequest queryGoodsList(Map<String,Object> map, ApiCallback<PageResult<GoodsInfo>> callback){
        // Paging and filters come wholly from the caller's map; this method adds no PageSize.
        return send("G.Q.1.v2",map,callback);
    }

    /**
     * targetUserId is a String here but a long in queryUserCollections; both go into the JSON body
     * as given. Page size is fixed at 10. The page is read as PageResult<GoodsInfo> (my goods)
     * or as GoodsListResult (user centre).
     */
    public static ApiRequest queryUserGoods(String targetUserId, int pageIndex, ApiCallback<?> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TargetUserID", targetUserId);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        return send("G.Q.8", map, callback);
    }

    /**
     *
     * @param categoryId 大分类
     * @param city 城市名称
     * @param district 区域名称
     * @param keyword 关键字
     * @param pageIndex 页码
     */
    public static ApiRequest queryGoodsByFilter(int categoryId, String city, String district,
                                        String keyword, int pageIndex, ApiCallback<PageResult<GoodsInfo>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CategoryID", categoryId);
        map.put("City", city);
        map.put("District", district);
        map.put("Keyword", keyword);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        // Shares command G.Q.4 with queryGoodsNearby. This call sends CategoryID and Keyword,
        // while the nearby call sends Landmark instead.
        return send("G.Q.4", map, callback);
    }

    /**
     * The amount is sent as the given double.
     */
    public static ApiRequest createPayment(long orderId, String goodsName, String memo, double amount, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderID", orderId);
        map.put("GoodsName", goodsName);
        map.put("Memo", memo);
        map.put("Amount", amount);
        return send("O.P.1", map, callback);
    }

    public static ApiRequest notifyPaymentSign(String sign, ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Sign", sign);
        return send("N.P.2", map, callback);
    }
	
	public static ApiRequest queryGoodsDetail(long goodsId, ApiCallback<GoodsDetail> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GoodsID", goodsId);
        // Detail lookups need only the GoodsID, plus the UserID and Token that SignedRequest adds.
        return send("G.Q.2", map, callback);
    }

    public static ApiRequest postComment(Map<String,Object> map, ApiCallback<JSONObject> callback){
        return send("G.D.1",map,callback);
    }

    public static ApiRequest queryGoodsComments(long goodsId, int pageIndex, ApiCallback<PageResult<CommentItem>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GoodsID", goodsId);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        return send("G.D.2", map, callback);
    }



    public static ApiRequest queryGoodsNearby(int pageIndex, String city, String district,String landmark, ApiCallback<PageResult<GoodsInfo>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        map.put("City", city);
        map.put("District", district);
        map.put("Landmark",landmark);
        // Same command as queryGoodsByFilter but with a different set of keys: Landmark is added,
        // and no CategoryID or Keyword is sent.
        return send("G.Q.4", map, callback);
    }

    public static ApiRequest queryUserCollections(long targetUserId, int pageIndex, ApiCallback<PageResult<FavoriteGoods>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TargetUserID", targetUserId);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        return send("G.D.5", map, callback);
    }

    /**
     * The goods' fields come from the caller's map.
     */
    public static ApiRequest addCollect(Map<String, Object> map, final ApiCallback<JSONObject> callback) {
        return send("G.D.6", map, callback);
    }

    public static ApiRequest cancelCollect(long goodsId, final ApiCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GoodsID", goodsId);
        // Uncollecting needs only the GoodsID, while addCollect takes the goods' fields from the
        // caller.
        return send("G.D.7", map, callback);
    }
	
}
