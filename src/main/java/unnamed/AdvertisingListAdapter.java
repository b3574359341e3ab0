/*
 * Binds a list of advertising entries to list rows, one inflated item layout per row. getView
 * reuses a recycled row when one is passed in and reads its cached child views from the row's tag.
 * Otherwise it inflates the layout and stores a new holder as the tag. Each row shows a thumbnail
 * loaded through the shared Universal Image Loader singleton, the title, the phone text and a
 * reward label chosen from the completion count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsaTecAdvertising;

public class AdvertisingListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<DalsaTecAdvertising> ads;
	/**
	 * Shared process-wide singleton, not owned by this adapter.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public AdvertisingListAdapter(Context context, List<DalsaTecAdvertising> ads) {
		this.context = context;
		this.ads = ads;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public Object getItem(int position) {
		return ads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvertisingViewHolder holder;
		// Only a fresh row runs findViewById. A reused row takes its holder from the tag set
		// below, so both branches depend on the same item layout.
		if (convertView == null) {
			holder = new AdvertisingViewHolder();
			convertView = inflater.inflate(R.layout.item_advertising, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.ivn_item_menu_icon);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tvn_item_money_name);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.tvn_item_ad_phone);
			holder.rewardText = (TextView) convertView
					.findViewById(R.id.tvn_item_ad_reward);
			convertView.setTag(holder);
		} else {
			holder = (AdvertisingViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage(ads.get(position).getAdThumbnailurl(),
				holder.thumbnail);

		holder.titleText.setText(ads.get(position).getAdTitle());
		holder.phoneText.setText(ads.get(position).getAdTelphone());
		// Only a count of exactly zero shows the reward text. Any other value, negative included,
		// falls to the else branch.
		if (ads.get(position).getCountDone() == 0) {// 可领取
			holder.rewardText.setText("+10金币");
		} else { // 不可领取了
			holder.rewardText.setText("已领取");
		}

		return convertView;
	}

}
