/*
 * Parses the region JSON into two lookups, province name to its city names and city name to its
 * district names. It returns itself, so the parsed object is the result. Insertion-ordered maps
 * keep the server's order for the picker's lists.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据: the region tree the address region picker walks, province → city → district.
 */
public class RegionData extends JsonBeanParser {

    private Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();
    private Map<String, List<String>> districts = new LinkedHashMap<String, List<String>>();

    @Override
    public Object parse(JSONObject json) {
        JSONArray provinces = json.optJSONArray("Provinces");
        // A missing Provinces array leaves both maps empty. Parsing again adds to what is already
        // there instead of starting fresh.
        for (int i = 0; provinces != null && i < provinces.length(); i++) {
            JSONObject province = provinces.optJSONObject(i);
            List<String> cityNames = new ArrayList<String>();
            JSONArray cityArray = province.optJSONArray("Cities");
            for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                JSONObject city = cityArray.optJSONObject(j);
                cityNames.add(city.optString("CityName"));
                List<String> districtNames = new ArrayList<String>();
                JSONArray districtArray = city.optJSONArray("Districts");
                for (int k = 0; districtArray != null && k < districtArray.length(); k++) {
                    // District names are read from each district object's CityName key.
                    districtNames.add(districtArray.optJSONObject(k).optString("CityName"));
                }
                // Districts are keyed by city name alone, so a later city with the same name, even
                // in another province, replaces the earlier list.
                districts.put(city.optString("CityName"), districtNames);
            }
            cities.put(province.optString("ProvinceName"), cityNames);
        }
        return this;
    }

    public List<String> getProvinces() {
        return new ArrayList<String>(cities.keySet());
    }

    /**
     * A known province returns the stored list itself, so changing it changes the data. Unknown or
     * null names get a fresh empty list; getDistricts behaves the same way.
     */
    public List<String> getCities(String province) {
        return cities.containsKey(province) ? cities.get(province) : new ArrayList<String>();
    }

    public List<String> getDistricts(String city) {
        return districts.containsKey(city) ? districts.get(city) : new ArrayList<String>();
    }
}
