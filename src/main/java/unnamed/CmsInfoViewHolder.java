/*
 * Holds the views of one info row, looked up once when the row is inflated so getView can fill
 * them without searching again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CmsInfoViewHolder {
	final CmsInfoAdapter adapter;
	View itemView;
	TextView subtitle;
	TextView description;
	ImageView thumbnail;

	public CmsInfoViewHolder(CmsInfoAdapter cmsInfoAdapter, View itemView) {
		this.adapter = cmsInfoAdapter;
		this.itemView = itemView;
		this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
		this.description = (TextView) itemView.findViewById(R.id.description);
		this.thumbnail = (ImageView) itemView.findViewById(R.id.info_thumbnail);
	}

}
