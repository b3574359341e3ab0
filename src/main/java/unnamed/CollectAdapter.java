/*
 * Binds a list of collected items to rows with an image, a name, a remark line and a cancel
 * button. How the remark reads depends on the collect type and, for type 2, on the goods type,
 * which picks the price wording and currency. Each bind gives the cancel button a
 * CancelCollectListener holding this adapter and the row position; that listener reads the
 * activity and the collect list straight from the adapter, which is why both are package-private.
 * removeCollect then drops an entry and refreshes the list.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecCollect;

public class CollectAdapter extends BaseAdapter{

	/**
	 * Package-private so CancelCollectListener can hand it to the cancel task.
	 */
	Activity activity;
	private LayoutInflater inflater;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * The initial empty list is always replaced by the constructor argument; CancelCollectListener
	 * reads items from it by position.
	 */
	List<DalsaTecCollect> collects=new ArrayList<DalsaTecCollect>();
	
	public CollectAdapter(Activity activity,List<DalsaTecCollect> collects){
		this.activity=activity;
		this.collects=collects;
		inflater=LayoutInflater.from(this.activity);
	}
	
	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_collect, null);
			holder=new CollectViewHolder();
			holder.image=(ImageView) convertView.findViewById(R.id.thumbnail);
			holder.name=(TextView) convertView.findViewById(R.id.title);
			holder.remark=(TextView) convertView.findViewById(R.id.remark);
			holder.cancelButton=(Button) convertView.findViewById(R.id.cancel_collect);
			convertView.setTag(holder);
		}else{
			holder=(CollectViewHolder) convertView.getTag();
		}
		DalsaTecCollect collect=collects.get(position);
		imageLoader.displayImage(collect.getImgurl(), holder.image);
		holder.name.setText(collect.getName());
		// Type 1 shows the remark as it is; type 2 treats the remark as a price.
		if(collect.getCollectType()==1){
			holder.remark.setText(collect.getRemark());
		}else if(collect.getCollectType()==2){
			// Default price wording in gold coins, overwritten below for goods types 6 and 5.
			holder.remark.setText("价格："+collect.getRemark()+"金币");
			if(collects.get(position).getGoodsType()==6)
			{
				// Goods type 6 combines points and money: a remark of 100 with goods money 9 reads
				// "价格:100", the integral string, then "+9元".
				holder.remark.setText("价格:" + collects.get(position).getRemark() + activity.getResources().getString(R.string.integral) + "+" + collects.get(position).getGoodsMoney()+ "元" );
			}
			// Goods type 5 is priced in yuan only, so the remark is followed by "元".
			if(collects.get(position).getGoodsType()==5)
				holder.remark.setText("价格:" + collects.get(position).getRemark() + "元");
		}
		
		// A new listener is set on every bind, so a recycled row's button always refers to the
		// position it now shows.
		holder.cancelButton.setOnClickListener(new CancelCollectListener(this, position));
		return convertView;
	}
	
	/**
	 * 收藏已经去除,更新列表
	 */
	public void removeCollect(DalsaTecCollect collect) {
		
		// Removal relies on the collect's equals; the first equal entry is dropped, and the view
		// is refreshed even when none matched.
		collects.remove(collect);
		this.notifyDataSetChanged();
		
	}

}
