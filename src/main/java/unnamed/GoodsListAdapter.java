/*
 * Lists goods with a thumbnail, name, review-status text and upload time. getView inflates each
 * row against the parent without attaching it, caches four child views in a GoodsViewHolder tag
 * and reuses that holder for recycled rows. The thumbnail is loaded through the Universal Image
 * Loader singleton. addGoods appends a page of goods and notifies the list view to rebind.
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

import net.dalsatec.entity.DalsatecGoods;

public class GoodsListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<DalsatecGoods> goods;

	public GoodsListAdapter(Context context, List<DalsatecGoods> goods) {
		this.goods = goods;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows. getItem and addGoods still
		// need a list.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// row without adding it, since the adapter view adds the row itself.
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.item_goods, parent, false);

			holder.thumbnail = (ImageView) root.findViewById(R.id.ivn_item_goods_thumbnail);
			holder.nameText = (TextView) root.findViewById(R.id.tvn_item_goods_name);
			holder.statusText = (TextView) root.findViewById(R.id.tvn_item_goods_status);
			holder.timeText = (TextView) root.findViewById(R.id.tvn_item_goods_time);
			root.setTag(holder);
			convertView = root;
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		
		DalsatecGoods good = goods.get(position);
		holder.nameText.setText(good.getGoodsName());

		// Statuses 2, 3 and 4 map to labels. Any other value leaves an empty string, which also
		// clears text left on a recycled row.
		String status = "";
		if (2 == good.getGoodsstatus().intValue()) {
			status = "待审核";
		} else if (3 == good.getGoodsstatus().intValue()) {
			status = "审核不通过";
		} else if (4 == good.getGoodsstatus().intValue()) {
			status = "已上架";
		}

		holder.statusText.setText(status);

		holder.timeText.setText(good.getUpTime());
		ImageLoader.getInstance().displayImage(good.getGoodsThumbnailurl() , holder.thumbnail);

		return convertView;
	}
	
	/**
	 * Appends to the constructor's list, which must be modifiable, then notifies the list view so
	 * it redraws with the new rows.
	 */
	public void addGoods(List<DalsatecGoods> list){
		this.goods.addAll(list);
		this.notifyDataSetChanged();
	}
}
