/*
 * Lists recharge orders with a phone number, an amount, the date part of the creation time and a
 * status label whose text color depends on the status code. Codes 1 to 4 each pick a label and a
 * color, and any other code shows a pending label. Rows are recycled through the
 * RechargeViewHolder stored in the tag. getColor3 resolves color resources through the context
 * given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.dalsatec.entity.DalsaTecCz;

public class RechargeAdapter extends BaseAdapter {

	Context context;
	private List<DalsaTecCz> recharges;
	private LayoutInflater inflater;

	public RechargeAdapter(Context context, List<DalsaTecCz> recharges) {
		this.context = context;
		this.recharges = recharges;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return recharges.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return recharges.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recharge_list, null);
			viewHolder = new RechargeViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (RechargeViewHolder)convertView.getTag();
		}
		
		DalsaTecCz recharge = recharges.get(position);
		
		viewHolder.telephoneView.setText(recharge.getTelphone());
		// The amount sits between a fixed prefix and a unit text.
		viewHolder.priceView.setText("充" + recharge.getPrices() + " 元");
		String createTime = recharge.getCreateTimeString();
		// Keeps the text before the first space. A string with no space makes indexOf return -1,
		// so substring throws; a null string throws too.
		String  splitDate = createTime.substring(0, createTime.indexOf(" "));
		viewHolder.dateView.setText(splitDate);
		
		viewHolder.statusView.setTextColor(getColor3(R.color.rc_r_f2));
		String status = "";
		
		// Any code other than 1 to 4, such as 0 or 5, falls to the final pending label.
		int state = recharge.getStatus();
		if (state == 1) {
			status = "未充值";
			viewHolder.statusView.setTextColor(getColor3(R.color.rc_r_f4));
		} else if (state == 2) {
			status = "充值成功";
			viewHolder.statusView.setTextColor(getColor3(R.color.rc_r_f2));
		} else if (state == 3) {
			status = "充值失败";
			viewHolder.statusView.setTextColor(getColor3(R.color.rc_r_f5));
		} else if (state == 4) {
			status = "金币退还";
			viewHolder.statusView.setTextColor(getColor3(R.color.rc_r_f5));
		} else {
			status = "待审核...";
			viewHolder.statusView.setTextColor(getColor3(R.color.rc_r_f2));
		}
		viewHolder.statusView.setText(status);
		
		return convertView;
	}
	
	/**
	 * Appends to the caller's list and redraws.
	 */
	public void addRecharges(List<DalsaTecCz> list){
		recharges.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Resolves a color resource id to its color value through the context's resources.
	 */
	private int getColor3(int id){
		int color =  context.getResources().getColor(id);
		return color;
	}
}
