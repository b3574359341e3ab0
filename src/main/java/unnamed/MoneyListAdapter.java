/*
 * Lists coin records, each row showing its detail text, its total with a fixed unit suffix and its
 * creation time string. Rows are recycled through a MoneyViewHolder tag. addMoney appends a page
 * of records to the caller's list and notifies the list view so it rebinds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.DalsaTecMoney;

public class MoneyListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	
	private List<DalsaTecMoney> moneyList;
	
	public MoneyListAdapter(Context context , List<DalsaTecMoney> moneyList){
		this.context = context;
		this.moneyList = moneyList;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return moneyList.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyViewHolder holder;
		if(convertView == null){
			holder = new MoneyViewHolder();
			convertView = inflater.inflate(R.layout.item_money ,null);
			holder.detailText = (TextView) convertView.findViewById(R.id.tvn_item_money_name);
			holder.totalText = (TextView) convertView.findViewById(R.id.tvn_item_money_total);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvn_item_money_time);
			convertView.setTag(holder);
		}else{
			holder = (MoneyViewHolder) convertView.getTag();
		}
		holder.detailText.setText(moneyList.get(position).getMoneyDetails());
		// The total is concatenated with the unit suffix, so a total of 20 shows as "20话币".
		holder.totalText.setText(moneyList.get(position).getMoneyTotal()+"话币");
		holder.timeText.setText(moneyList.get(position).getCreateTimeString());
		return convertView;
	}

	/**
	 * Appends to the list given to the constructor, so the caller's list grows too and must be
	 * modifiable.
	 */
	public void addMoney(List<DalsaTecMoney> list){
		moneyList.addAll(list);
		this.notifyDataSetChanged();
	}
}
