/*
 * Process-wide category and city lists; the references are final, so callers fill and clear them
 * in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存缓存：分类与城市
 */
public class CategoryCache {

    public static final List<CategoryItem> categories = new ArrayList<CategoryItem>();
    public static final List<CityItem> hotCities = new ArrayList<CityItem>();
    public static final List<CityItem> cities = new ArrayList<CityItem>();
}
