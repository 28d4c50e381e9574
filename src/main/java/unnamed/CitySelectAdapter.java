/*
 * Binds city name strings into rows of the city-select screen. Each bound row gets a click
 * listener that returns the shown name to the caller.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.CitySelectActivity;

import java.util.List;

public class CitySelectAdapter extends BaseListAdapter<String> {
	final CitySelectActivity activity;

	public CitySelectAdapter(CitySelectActivity activity, Context context,
			List<String> cityNames, int itemLayout) {
		super(context, cityNames, itemLayout);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, String item) {
		final TextView cityText = holder.getView(R.id.tv_city);
		cityText.setText(item);
		// A new listener is set on every bind, so a recycled row returns the name it shows now.
		cityText.setOnClickListener(new CitySelectNameClickListener(this, cityText));
	}
}
