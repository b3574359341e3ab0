/*
 * Binds a list of adverts to reusable rows, each showing a thumbnail loaded through the shared
 * ImageLoader, a title, a telephone number, a link and a score with its label. The score pair is
 * shown only when the adapter was built with a nonzero showExtra, and the link only when the
 * advert's URL text contains "http". The list passed in is the adapter's own backing list:
 * removeAdvert deletes from it directly and then refreshes the attached list view.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

import net.dalsatec.entity.DalsaTecAdvert;

public class AdvertAdapter extends BaseAdapter{

	private Activity activity;
	private List<DalsaTecAdvert> adverts;
	private LayoutInflater inflater;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Zero hides the score and its label on every row; any other value shows them on every row.
	 */
	private int showExtra=0;
	
	public AdvertAdapter(Activity activity,List<DalsaTecAdvert> adverts,int showExtra){
		this.activity=activity;
		this.adverts=adverts;
		this.showExtra=showExtra;
		inflater=LayoutInflater.from(this.activity);
	}
	
	/**
	 * Defaults showExtra to 0, so rows built this way never show the score.
	 */
	public AdvertAdapter(Activity activity,List<DalsaTecAdvert> adverts){
		this(activity, adverts, 0);
	}
	
	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public Object getItem(int position) {
		return adverts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever an earlier advert is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdvertViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_advert_tag, null);
			holder=new AdvertViewHolder();
			holder.thumbnail=(ImageView) convertView.findViewById(R.id.thumbnail);
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.telephone=(TextView) convertView.findViewById(R.id.telphone);
			holder.url=(TextView) convertView.findViewById(R.id.url);
			holder.score=(TextView) convertView.findViewById(R.id.score);
			holder.scoreLabel=(TextView) convertView.findViewById(R.id.score_label);
			convertView.setTag(holder);
		}else{
			// A recycled row arrives with the visibility its previous advert left, so the optional
			// views are hidden here before the checks below set them again.
			holder=(AdvertViewHolder) convertView.getTag();
			holder.score.setVisibility(View.GONE);
			holder.scoreLabel.setVisibility(View.GONE);
			holder.url.setVisibility(View.GONE);
		}
		DalsaTecAdvert advert=adverts.get(position);
		holder.title.setText(advert.getAdTitle());
		holder.telephone.setText(advert.getAdTelphone());
		holder.url.setText(advert.getAdUrl());
		// The score is prefixed with a plus sign and followed by the localized integral string, so
		// a score of 5 reads "+5" and then that string.
		holder.score.setText("+"+advert.getScore()+activity.getString(R.string.integral));
		
		imageLoader.displayImage(advert.getAdThumbnailurl(),holder.thumbnail);
		// Visibility is set on every bind, not only for new rows, so a recycled row never keeps
		// the score of an adapter setting that differs from this one.
		if(showExtra!=0){
			holder.score.setVisibility(View.VISIBLE);
			holder.scoreLabel.setVisibility(View.VISIBLE);
		}else{
			holder.score.setVisibility(View.GONE);
			holder.scoreLabel.setVisibility(View.GONE);
		}
		
		
		//显示链接
		if(adverts.get(position).getAdUrl().contains("http")){
			
			holder.url.setVisibility(View.VISIBLE);
		}else{
			holder.url.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}

	
	/**
	 * 删除已经删除的广告
	 */
	public void removeAdvert(DalsaTecAdvert advert) {
		
		// Adverts are matched by id, not by reference, so a different object carrying the same id
		// removes the listed entry.
		Iterator<DalsaTecAdvert> it = adverts.iterator();
		while (it.hasNext()) {
			DalsaTecAdvert temp = it.next();
			// getAdId is called on every listed advert, so none may hold a null id while the loop
			// reaches it.
			if(temp.getAdId().equals(advert.getAdId()))
			{
				adverts.remove(temp);
				this.notifyDataSetChanged();
				
				// Only the first advert with a matching id is removed, and returning right away
				// keeps the iterator from moving on after the list has changed; when nothing
				// matches, the list and the view are left as they were.
				return;
			}
		}
		
		
	}

}
