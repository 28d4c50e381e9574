package unnamed;

/**
 * 我的宝贝列表的商品（列表项即 GoodsDetail2）
 */
public class GoodsInfo extends GoodsDetail2 {
}
