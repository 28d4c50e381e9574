/*
 * Binds a goods row in one of three layouts chosen by goodsType. Types 0 and 1 show a delivery
 * badge, location and creation time. Type 8 shows a special-price badge with a new price and a
 * struck-through market price. Type 9 shows remaining stock and its provider. Any other type sets
 * only the image, title and love count, so the other views keep whatever a recycled row last
 * showed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.GoodsListFragment;

import java.util.List;

public class GoodsListAdapter extends BaseListAdapter<GoodsInfo> {

    final GoodsListFragment fragment;

    public GoodsListAdapter(
            GoodsListFragment fragment, Context context, List items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, GoodsInfo item) {
        holder.setImage(R.id.iv_fashion, item.imageUrl);
        // Newlines are stripped from the stored name itself, so the item keeps the cleaned title
        // after this bind.
        if (item.goodsName.contains("\n")) {
            item.goodsName = item.goodsName.replaceAll("\n", "");
        }
        holder.setText(R.id.tv_title, item.goodsName);
        holder.setText(R.id.tv_love_num, String.valueOf(item.loveNum));

        TextView tvType = (TextView) holder.getView(R.id.tv_goods_type);
        TextView tvPriceNew = (TextView) holder.getView(R.id.tv_price_new);
        TextView tvPriceOld = (TextView) holder.getView(R.id.tv_price_old);
        TextView tvPlace = (TextView) holder.getView(R.id.tv_place);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        if (item.goodsType == 0
                || item.goodsType == 1) {
            tvType.setVisibility(View.VISIBLE);

            // deliveryMode 2 gets the self-pickup colour and label. Any other mode gets the
            // express colour and is labeled free shipping when deliveryFee is 0, express
            // otherwise.
            if (item.deliveryMode == 2) {
                tvType.setBackgroundColor(fragment.getResources().getColor(R.color.logistics_invite));
                tvType.setText("自取");
                tvType.setTextColor(fragment.getResources().getColor(R.color.white));
            } else {
                tvType.setBackgroundColor(fragment.getResources().getColor(R.color.logistics_express));
                if (item.deliveryFee == 0) {
                    tvType.setText("包邮");
                } else {
                    tvType.setText("快递");
                }
                tvType.setTextColor(fragment.getResources().getColor(R.color.white));
            }

            // Both prices are hidden for these types, which undoes any visibility a recycled type
            // 8 or 9 row had set.
            tvPriceNew.setVisibility(View.GONE);
            tvPriceOld.setVisibility(View.GONE);

            StringBuilder sb = new StringBuilder();
            // The item's city is prefixed only when the fragment has no city filter or the filter
            // contains "全部". For example, with no filter, city "A", district "B" and landmark "C"
            // give "AB | C"; with a specific city filter the result is "B | C".
            if (TextUtils.isEmpty(GoodsListFragment.getCity(fragment))
                    || GoodsListFragment.getCity(fragment).contains("全部")) {
                sb.append(item.city);

            }

            sb.append(item.district);

            // The literal text "null" also counts as no landmark, so it adds no separator.
            if (!TextUtils.isEmpty(item.landmark)
                    && !item.landmark.equals("null")) {
                sb.append(" | ");
                sb.append(item.landmark);

            }

            tvPlace.setText(sb.toString());
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateUtil.formatTime(item.createTime));
        } else if (item.goodsType == 8) {// 特价商品
            tvType.setVisibility(View.VISIBLE);
            // setBackgroundResource replaces any solid colour a type 0 or 1 row set on this
            // recycled view.
            tvType.setBackgroundResource(R.drawable.btn_red_stroke);
            tvType.setTextColor(fragment.getResources().getColor(R.color.red));
            tvType.setText("爱心价");
            tvPriceNew.setVisibility(View.VISIBLE);
            tvPriceNew.setTextColor(fragment.getResources().getColor(R.color.red));
            tvPriceOld.setVisibility(View.VISIBLE);
            tvPriceNew.setText("¥ " + String.valueOf(item.price));
            tvPriceOld.setText("¥ " + String.valueOf(item.marketPrice));
            // setFlags replaces the paint's whole flag set with strike-through alone.
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            tvPlace.setText(String.format("该特价商品由[%s]提供", item.nickname));
            tvTime.setVisibility(View.GONE);
        } else if (item.goodsType == 9) {
            tvType.setVisibility(View.GONE);
            tvPriceNew.setVisibility(View.VISIBLE);
            tvPriceNew.setTextColor(fragment.getResources().getColor(R.color.gray));
            // Html.fromHtml renders the stock count in red between the surrounding gray words.
            tvPriceNew.setText(Html.fromHtml("剩余"
                    + "<font color=\"red\">" + item.stockNum + "</font>" + "件"));
            tvPriceOld.setVisibility(View.GONE);
            // The provider's nickname fills the format text, as in the type 8 branch but with a
            // different noun.
            tvPlace.setText(String.format("该礼品由[%s]提供", item.nickname));
            tvTime.setVisibility(View.GONE);
        }
    }

}
