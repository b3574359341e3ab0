/*
 * Reacts to a tap on a province: it highlights that row in the province adapter and starts a
 * ConfigureListTask for that province's cities. The task's reply goes to the activity's handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import net.dalsatec.activity.EditPlaceActivity;
import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 常出没地：点击省份，标记选中并加载该省的城市
 */
public class ProvinceItemListener implements AdapterView.OnItemClickListener {
	private final Context context;
	final EditPlaceActivity activity;

	public ProvinceItemListener(Context context, EditPlaceActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DalsaTecConfigure province = (DalsaTecConfigure) parent.getItemAtPosition(position);
		// The selected position is stored on the adapter and takes effect on the redraw that
		// notifyDataSetChanged triggers.
		EditPlaceActivity.getProvinceAdapter(activity).setSelectedPosition(position);
		EditPlaceActivity.getProvinceAdapter(activity).notifyDataSetChanged();
		// Passes the province id, so only that province's cities are requested, and passes the
		// activity's handler to receive them. Each tap starts a new task.
		new ConfigureListTask(context, EditPlaceActivity.getHandler(activity), province.getConfigureId())
				.execute(new String[] { "http://www.server.example/configureAction/getCityByProvince.do" });
	}
}
