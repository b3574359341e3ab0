/*
 * Binds a list of advertising entries to list rows, each showing a title, a status label, a
 * creation time string and a thumbnail. The adapter holds the caller's list itself, not a copy, so
 * addAdvertisings and removeAdvertising change that same list and then call notifyDataSetChanged
 * to redraw. getView inflates a row only when no recycled view is offered; otherwise it reuses the
 * AdvertisingViewHolder2 stored in the view's tag. Thumbnails go through the shared ImageLoader
 * singleton.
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

/**
 * 我的发布列表视图适配器
 * 
 */
public class AdvertisingAdapter extends BaseAdapter {

	private Context context;
	private List<DalsaTecAdvertising> advertisings;
	private LayoutInflater inflater;
	/**
	 * Shared singleton loader that fetches each thumbnail asynchronously into the row's ImageView.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public AdvertisingAdapter(Context context, List<DalsaTecAdvertising> advertisings) {
		this.context = context;
		this.advertisings = advertisings;
		inflater = LayoutInflater.from(this.context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return advertisings.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return advertisings.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they shift when entries are inserted or removed and do not
		// identify an entry.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvertisingViewHolder2 viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_advertising_list2, null);
			viewHolder = new AdvertisingViewHolder2();
			viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.mx_record_imageView);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.mx_record_title_tv);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_time);

			// Keeping the holder as the tag lets later binds of this recycled row skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AdvertisingViewHolder2) convertView.getTag();
		}
		viewHolder.titleView.setText(advertisings.get(position).getAdTitle());
		
		// Status codes 0 to 3 each map to one fixed label.
		switch (advertisings.get(position).getAdStatus()) {
		case 0:
			viewHolder.statusView.setText("已过期");
			break;
		case 1:
			viewHolder.statusView.setText("已发布");
			break;
		case 2:
			viewHolder.statusView.setText("待审核");
			break;
		case 3:
			viewHolder.statusView.setText("审核不通过");
			break;
		default:
			
			break;
		}
		
		viewHolder.dateView.setText(advertisings.get(position).getAdCreateTimeString());
		// 显示缩略图
		imageLoader.displayImage(advertisings.get(position).getAdThumbnailurl(), viewHolder.thumbnailView);

		return convertView;
	}

	/**
	 * 添加视图数据
	 * 
	 * @param list
	 */
	public void addAdvertisings(List<DalsaTecAdvertising> list) {
		// Appends in order after the existing entries; duplicates are kept.
		advertisings.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 删除指定视图数据
	 * 
	 * @param advertising
	 */
	public void removeAdvertising(DalsaTecAdvertising advertising) {
		// List.remove deletes only the first entry equal to the argument; if none matches, the
		// list is unchanged but the view is still refreshed.
		advertisings.remove(advertising);
		notifyDataSetChanged();
	}
}
