/*
 * On what 2, stores the received city list in the static SelectCityActivity.cityList, appends it
 * to CategoryConstants.cityList and shows it through a new adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.SelectCityActivity;

/**
 * 选择城市
 * 
 */
public class SelectCityHandler extends Handler {
	final SelectCityActivity activity;

	public SelectCityHandler(SelectCityActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				SelectCityActivity.cityList = (List) msg.obj;
				// addAll appends, so every delivery adds its cities to the shared list again.
				CategoryConstants.cityList.addAll(SelectCityActivity.cityList);

				SelectCityActivity.setCityAdapter(activity, new ConfigureAdapter2(activity, SelectCityActivity.cityList));
				SelectCityActivity.getCityListView(activity).setAdapter(SelectCityActivity.getCityAdapter(activity));
				break;
		}
	}
}
