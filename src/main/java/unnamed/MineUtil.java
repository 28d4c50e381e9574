/*
 * Maps numeric user levels, goods statuses and goods types to drawables and labels.
 */
package unnamed;

import com.pelvitix.freelove.R;

/**
 * 等级、商品状态和商品类型对应的图标与标签。
 */
public class MineUtil {

    private static final int[] LEVELS = {R.drawable.level_1, R.drawable.level_2, R.drawable.level_3,
            R.drawable.level_4, R.drawable.level_5};

    /** 1 在架，9 下架，2、3 已成交 */
    public static int getStatusIcon(int status) {
        if (status == 1) {
            return R.drawable.goods_status_on;
        }
        // Any status other than 1 or 9 gets the done icon.
        return status == 9 ? R.drawable.goods_status_off : R.drawable.goods_status_done;
    }

    /** 等级 1 到 5，超出范围的取最近的一级 */
    public static int getLevelIcon(int userLevel) {
        // Clamped to 1..5, e.g. 0 gives level_1 and 7 gives level_5.
        return LEVELS[Math.max(1, Math.min(LEVELS.length, userLevel)) - 1];
    }

    /** 0、1 免费，8 爱心特供，9 礼品 */
    public static String getTagText(int goodsType) {
        // Any type other than 8 or 9 counts as free, matching getTagBackground below.
        return goodsType == 8 ? "爱心特供" : goodsType == 9 ? "礼品兑换" : "免费赠送";
    }

    public static int getTagBackground(int goodsType) {
        return goodsType == 8 ? R.drawable.tag_love : goodsType == 9 ? R.drawable.tag_gift : R.drawable.tag_free;
    }
}
