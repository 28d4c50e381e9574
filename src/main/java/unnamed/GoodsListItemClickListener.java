/*
 * Opens the goods detail for a tapped list row and passes false as the last argument.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.home.GoodsListFragment;

public class GoodsListItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsListFragment fragment;

    public GoodsListItemClickListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The goods list is indexed at position minus 1, so row position 1 reads goods 0 and
        // position 0 would request index -1.
        GoodsInfo goods = (GoodsInfo) GoodsListFragment.getGoodsList(fragment).get(position - 1);
        if (goods != null) {
            Navigator.openGoodsDetail(fragment.getActivity(), goods.goodsId,
                    false);
        }
    }

}
