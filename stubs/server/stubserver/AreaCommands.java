/*
 * Answers category, region and place lookups from the shared state, and ranks landmarks by a flat
 * distance that counts a degree as 111000 metres and scales longitude by the cosine of the
 * landmark's latitude.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Server stand-in: categories, regions and places (AreaApi, B.*). */
class AreaCommands {

    static Object categories(StubServer.Req r) {
        return new JSONArray(r.state.categories);
    }

    /** The cities of ProvinceName, or of every province when it is empty. */
    static Object cities(StubServer.Req r) throws Exception {
        JSONArray list = new JSONArray();
        String province = r.p.optString("ProvinceName");
        for (JSONObject p : r.state.provinces) {
            if (province.isEmpty() || province.equals(p.optString("ProvinceName"))) {
                JSONArray cities = p.getJSONArray("Cities");
                for (int i = 0; i < cities.length(); i++) {
                    list.put(State.copy(cities.getJSONObject(i), "Hot", "Districts"));
                }
            }
        }
        return list;
    }

    /** The first Top hot cities. */
    static Object hotCities(StubServer.Req r) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject p : r.state.provinces) {
            for (JSONObject city : list(p.getJSONArray("Cities"))) {
                if (city.optBoolean("Hot") && list.length() < r.p.optInt("Top", 10)) {
                    list.put(State.copy(city, "Hot", "Districts"));
                }
            }
        }
        return list;
    }

    /** The districts of the city given by CityId, or by CityName. */
    static Object districts(StubServer.Req r) throws Exception {
        for (JSONObject p : r.state.provinces) {
            for (JSONObject city : list(p.getJSONArray("Cities"))) {
                if (city.optString("CityId").equals(r.p.optString("CityId")) || city.optString("CityName").equals(r.p.optString("CityName"))) {
                    return city.getJSONArray("Districts");
                }
            }
        }
        return new JSONArray();
    }

    /** The whole province → city → district tree, for the address region picker. */
    static Object regions(StubServer.Req r) throws Exception {
        return new JSONObject().put("Provinces", new JSONArray(r.state.provinces));
    }

    /** Landmark names, nearest to Longitude/Latitude first. */
    static Object nearbyNames(StubServer.Req r) {
        JSONArray names = new JSONArray();
        for (JSONObject place : nearest(r)) {
            names.put(place.optString("Name"));
        }
        return names;
    }

    /** The place of the nearest landmark, with its distance in metres. */
    static Object location(StubServer.Req r) throws Exception {
        JSONObject place = nearest(r).get(0);
        return State.copy(place, "Name").put("FormatAddress", place.optString("City") + place.optString("District") + place.optString("Street"))
                .put("Distance", String.valueOf(Math.round(distance(r.p, place)))).put("Direction", "");
    }

    private static List<JSONObject> nearest(StubServer.Req r) {
        List<JSONObject> places = new ArrayList<JSONObject>(r.state.landmarks);
        places.sort((a, b) -> Double.compare(distance(r.p, a), distance(r.p, b)));
        return places;
    }

    private static double distance(JSONObject p, JSONObject place) {
        double dx = (p.optDouble("Longitude", 0) - place.optDouble("Longitude")) * 111000 * Math.cos(Math.toRadians(place.optDouble("Latitude")));
        double dy = (p.optDouble("Latitude", 0) - place.optDouble("Latitude")) * 111000;
        return Math.sqrt(dx * dx + dy * dy);
    }

    static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
