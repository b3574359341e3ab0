/*
 * Feeds a list of info entries to a list view, showing each entry's subtitle and description in a
 * row. A new row is inflated with a CmsInfoViewHolder stored in its tag, and a recycled row gets
 * its holder back from that tag. addInfos appends to the list passed to the constructor and
 * refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.dalsatec.entity.DalsaTecCmsInfo;

/**
 * info列表适配器
 * 
 */
public class CmsInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	private List<DalsaTecCmsInfo> infos;

	public CmsInfoAdapter(Context context, List<DalsaTecCmsInfo> infos) {
		this.context = context;
		this.infos = infos;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		return infos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CmsInfoViewHolder holder = null;

		// A null convertView means there is no recycled row to reuse, so a fresh one is built and
		// its holder is attached.
		if (convertView == null) {
			convertView = inflater.inflate(2130903138, null);
			holder = new CmsInfoViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CmsInfoViewHolder) convertView.getTag();
		}

		final DalsaTecCmsInfo info = infos.get(position);
		holder.subtitle.setText(info.getInfoSubtitle());
		holder.description.setText(info.getInfoDes());
		return convertView;
	}

	/**
	 * Appends in place to the list the adapter was built with, so the caller's list grows too.
	 */
	public void addInfos(List<DalsaTecCmsInfo> infos) {
		this.infos.addAll(infos);
		notifyDataSetChanged();
	}

}
