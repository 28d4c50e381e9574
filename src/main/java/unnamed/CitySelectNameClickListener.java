package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CitySelectNameClickListener implements View.OnClickListener { 
final CitySelectAdapter adapter; 
final TextView textView; 

CitySelectNameClickListener(CitySelectAdapter adapter, TextView textView) {
    this.adapter = adapter; 
    this.textView = textView;
} 

@Override 
public void onClick(View v) {
    // The text is read at click time, which is the city name the list shows. It is returned as
    // the city extra.
    String cityName = textView.getText().toString();

    Intent intent = new Intent();
    intent.putExtra("city", cityName);
    adapter.activity.setResult(Activity.RESULT_OK, intent);
    adapter.activity.finish();
} 

}
