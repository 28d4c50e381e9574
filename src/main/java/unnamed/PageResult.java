/*
 * Holds one page of results; items starts as an empty list, so an unfilled result has no items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果，由 ApiCallback 从 {Data, Total, PageIndex} 填充。
 */
public class PageResult<T> {

    public List<T> items = new ArrayList<T>();
    public int total;
    public int pageIndex;
}
