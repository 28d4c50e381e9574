/*
 * Builds the area lookup requests, from categories and cities down to districts, coordinates and
 * the full region tree. Each method only puts its arguments into a map under the server's field
 * names and hands that map, with a command code, to BaseApi.send. BaseApi.send signs the request
 * and returns the ApiRequest. The callback's type parameter names the result each call expects.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaApi extends BaseApi {


    public static ApiRequest fetchCategories(ApiCallback<List<CategoryItem>> callback) {
        // Passing null is allowed: SignedRequest then starts from a new map that holds only UserID
        // and Token.
        return send("B.C.1", null, callback);
    }

    public static ApiRequest fetchCities(String provinceName, ApiCallback<List<CityItem>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ProvinceName", provinceName);
        return send("B.A.1", map, callback);
    }

    public static ApiRequest fetchTopCities(int top, ApiCallback<List<CityItem>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Top", top);
        return send("B.A.2", map, callback);
    }

    public static ApiRequest fetchDistricts(String cityId, String cityName, ApiCallback<List<CityItem>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CityId", cityId);
        map.put("CityName", cityName);
        return send("B.A.3", map, callback);
    }

    public static ApiRequest fetchLocationInfo(double longitude, double latitude, ApiCallback<LocationInfo> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Coordinates are sent as doubles under Longitude and Latitude. fetchNearbyNames sends the
        // same two keys under a different command, so only the command decides which answer comes
        // back.
        map.put("Longitude", longitude);
        map.put("Latitude", latitude);
        return send("B.M.2", map, callback);
    }

    /**
     * @param longitude 经度
     * @param latitude 纬度
     */
    public static ApiRequest fetchNearbyNames(double longitude, double latitude, ApiCallback<List<String>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Longitude", longitude);
        map.put("Latitude", latitude);
        return send("B.M.1", map, callback);
    }

    /**
     * The whole province → city → district tree for the address region picker.
     */
    public static ApiRequest fetchRegions(ApiCallback<RegionData> callback) {
        return send("B.A.4", null, callback);
    }
}
