/*
 * Binds a list of news groups to a list view, one row per group. The first news of each group
 * fills the row's own title and thumbnail. Each later news gets a small child layout appended to
 * the row's container. Row views are recycled through a holder kept in the view tag, but the child
 * layouts are inflated again on every bind.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsaTecNews;

public class NewsListAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	/**
	 * Each inner list is one group. Index 0 is the header news, and index 1 onward is listed
	 * beneath it.
	 */
	private List<List<DalsaTecNews>> newsGroups;
	
	public NewsListAdapter(Context context, List<List<DalsaTecNews>> newsGroups) {
		this.context = context;
		this.newsGroups = newsGroups;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return newsGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return newsGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NewsGroupViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_news_item, null);
			holder = new NewsGroupViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewsGroupViewHolder) convertView.getTag();
		}
		
		List<DalsaTecNews> itemNews = newsGroups.get(position);
		if (itemNews != null && itemNews.size() > 0) {
			DalsaTecNews group = itemNews.get(0);
			holder.titleText.setText(group.getNewsTitle());
			ImageLoader.getInstance().displayImage(group.getNewsImg(), holder.thumbImage);
		}
		// A recycled row still holds the children of its previous group, so they are cleared
		// before the new ones are added.
		holder.listContainer.removeAllViews();
		LinearLayout listView;
		NewsItemViewHolder itemHolder = null;
		// Starts at 1 because index 0 already filled the header. A group of three news adds two
		// children.
		for (int i = 1; i < itemNews.size(); i++) {
			DalsaTecNews item = itemNews.get(i);
			// The context is cast to Activity to use its inflater, so this adapter must be built
			// with an Activity.
			listView = (LinearLayout)((Activity)context).getLayoutInflater().inflate(R.layout.main_news_list_item, null);
			itemHolder = new NewsItemViewHolder(this, listView);
			itemHolder.titleText.setText(item.getNewsTitle());
			ImageLoader.getInstance().displayImage(item.getNewsImg(), itemHolder.thumbImage);
			holder.listContainer.addView(listView);
		}
		return convertView;
	}

}
