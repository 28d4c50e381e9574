/*
 * Opens the goods detail for a tapped record when the record is tied to a goods.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.ranking.RankingRecordActivity;

public class RecordItemClickListener implements AdapterView.OnItemClickListener{

    final RankingRecordActivity activity;

    public RecordItemClickListener(RankingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one, so tap position 1 reads the first record.
        NotifyInfo item = RankingRecordActivity.getRecordList(activity).get(position-1);
        // Rows whose relationGoodsId is 0, or with no record, do nothing.
        if (item!=null && item.relationGoodsId!=0){
            Navigator.openGoodsDetail(activity,item.relationGoodsId,false);
        }
    }
}
