/*
 * Fills EditParamActivity's option grid and keeps two selections in step: the activity's chosen
 * configure list and the static name list paramList. handleMessage seeds both from the saved
 * comma-separated value when the options arrive. onItemClick toggles one option in both lists and
 * refreshes the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalsatec.activity.EditParamActivity;
import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 编辑用户参数：what 2 带来选项列表。原值（逗号分隔的名称）中的选项先标为已选，点击选项切换选中状态
 */
public class ParamHandler extends Handler implements AdapterView.OnItemClickListener {
	final EditParamActivity activity;

	public ParamHandler(EditParamActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 2) {
			return;
		}
		List<DalsaTecConfigure> options = (List<DalsaTecConfigure>) msg.obj;
		String value = EditParamActivity.getParamValue(activity);
		// A null value becomes "", which splits into a single empty name; "a,b" gives ["a","b"].
		// The ArrayList copy is needed because Arrays.asList is fixed-size and onItemClick adds
		// and removes names.
		EditParamActivity.paramList = new ArrayList<String>(Arrays.asList((value == null ? "" : value).split(",")));
		// Matches are appended to the chosen list as it stands; the list is not cleared here.
		List<DalsaTecConfigure> chosen = EditParamActivity.getConfigures(activity);
		for (DalsaTecConfigure option : options) {
			if (EditParamActivity.paramList.contains(option.getConfigureName())) {
				chosen.add(option);
			}
		}
		ConfigureListAdapter adapter = new ConfigureListAdapter(activity, options);
		// The adapter is stored through setLoadTask, and onItemClick reads it back with
		// getLoadTask to refresh the grid.
		EditParamActivity.setLoadTask(activity, adapter);
		EditParamActivity.getOptionGrid(activity).setAdapter(adapter);
		// Item clicks are wired only after the options arrive, so the grid does not react to
		// clicks before then.
		EditParamActivity.getOptionGrid(activity).setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DalsaTecConfigure option = (DalsaTecConfigure) parent.getItemAtPosition(position);
		List<DalsaTecConfigure> chosen = EditParamActivity.getConfigures(activity);
		DalsaTecConfigure found = null;
		// Compared by configure id rather than object identity, since the chosen entry may be a
		// different instance; the last match wins.
		for (DalsaTecConfigure c : chosen) {
			if (c.getConfigureId().equals(option.getConfigureId())) {
				found = c;
			}
		}
		if (found != null) {
			chosen.remove(found);
			// paramList is updated by name, and List.remove drops only the first equal entry.
			EditParamActivity.paramList.remove(option.getConfigureName());
		} else {
			chosen.add(option);
			EditParamActivity.paramList.add(option.getConfigureName());
		}
		// getLoadTask is already set at this point, because this listener is attached only in
		// handleMessage after setLoadTask.
		EditParamActivity.getLoadTask(activity).notifyDataSetChanged();
	}
}
