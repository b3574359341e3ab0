/*
 * Shows goods orders as rows of name, order day and price. Row views are recycled through an
 * OrderDateViewHolder stored in the tag. The creation time is reduced to its yyyy-MM-dd day, and
 * the price text depends on the goods type. addOrders appends a further page of orders and
 * refreshes the list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

public class OrderDateListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<DalsatecGoodsOrder> orders;
	/**
	 * SimpleDateFormat is not thread-safe, and this single instance is used only from getView on
	 * the thread that binds rows.
	 */
	private SimpleDateFormat dateFormat;
	@SuppressLint("SimpleDateFormat")
	public OrderDateListAdapter(Context context, List<DalsatecGoodsOrder> orders) {
		this.context = context;
		this.orders = orders;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DalsatecGoodsOrder order = orders.get(position);
		
		OrderDateViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scores_order_date_item, null);
			viewHolder = new OrderDateViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderDateViewHolder) convertView.getTag();
		}
		viewHolder.nameText.setText(order.getGoodsName());
		try {
			// Parsing reads only the leading date and ignores any time after it, so formatting
			// again leaves the day alone. If parsing fails, the date view is cleared.
			Date date = dateFormat.parse(order.getCreateTimeString());
			viewHolder.dateText.setText(dateFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
			viewHolder.dateText.setText("");
		}
		// Goods type 5 prints the deal price with one currency suffix. Type 6 joins the deal
		// price, the gold string resource, a plus sign and the mixed-gold value. Every other type
		// prints the deal price with a gold suffix.
		if (order.getGoodsType() == 5) {
			viewHolder.priceText.setText(order.getDealPrice() + "元");
		} else if (order.getGoodsType() == 6) {
			viewHolder.priceText.setText("价格:" + order.getDealPrice() + context.getResources().getString(R.string.gold) + "+" + order.getMixedGold() + "元");

		} else {
			viewHolder.priceText.setText(order.getDealPrice() + "金币");
		}
		
		return convertView;
	}
	
	/**
	 * Appends to the same list object passed to the constructor, so the caller's list grows too.
	 * It then notifies the view so the rows are redrawn.
	 */
	public void addOrders(List<DalsatecGoodsOrder> orderList) {
		orders.addAll(orderList);
		notifyDataSetChanged();
	}

}
