/*
 * Binds goods orders to rows showing image, name, discounted price, order time and a status line.
 * Each row's holder is created on first inflation and kept in the view tag, so recycled rows are
 * rebound without new lookups. The price format follows the goods type, and the status text and
 * colour follow the order status string. addOrders appends a further page and refreshes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

public class OrderListAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	private List<DalsatecGoodsOrder> orders;

	public OrderListAdapter(Context context, List<DalsatecGoodsOrder> orders) {
		this.context = context;
		this.orders = orders;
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

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DalsatecGoodsOrder itemOrder = orders.get(position);
		
		OrderViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exchange_nutured_order_item, null);
			holder = new OrderViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		// ImageLoader loads the image in the background into the holder's icon. Because rows are
		// recycled, every bind must request the image for the current order.
		ImageLoader.getInstance().displayImage(itemOrder.getGoodsImg(), holder.icon);
		holder.nameText.setText(itemOrder.getGoodsName());
		// Every price starts with the same prefix label. Type 5 ends with one currency suffix, and
		// type 6 adds the gold string, a plus sign and the mixed-gold value. Any other type ends
		// with the gold string.
		if (5 == itemOrder.getGoodsType()) {
			holder.priceText.setText("优惠价" + ":" + itemOrder.getDealPrice() + "元");
		} else if (6 == itemOrder.getGoodsType()) {
			holder.priceText.setText("优惠价" + ":" + itemOrder.getDealPrice() + context.getResources().getString(R.string.gold) + "+" + itemOrder.getMixedGold() + "元");
		} else {
			holder.priceText.setText("优惠价" + ":" + itemOrder.getDealPrice() + context.getResources().getString(R.string.gold));
		}
		// The creation time string is shown as received. Unlike OrderDateListAdapter, it is not
		// trimmed to the day.
		holder.timeText.setText("订单时间:" + itemOrder.getCreateTimeString());
		
		// Status is compared as text, so a code must arrive as a string such as "3". Codes 0 to 13
		// each map to one label and colour. Null or any other value falls through to the final red
		// branch, because a literal's equals returns false for null.
		String status = itemOrder.getOrderStatus();
		if ("0".equals(status)) {
			holder.statusText.setText("已确认未发货");
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("1".equals(status)){
			// Status 1 shows a different label for goods type 5 than for other types, and is green
			// either way.
			if (5 == itemOrder.getGoodsType()) {
				holder.statusText.setText("已完成");
			} else {
				holder.statusText.setText("已发货");
			}
			holder.statusText.setTextColor(Color.GREEN);
		} else if ("2".equals(status)){
			holder.statusText.setText("订单已取消");
			holder.statusText.setTextColor(Color.RED);
		} else if ("3".equals(status)) {
			holder.statusText.setText("金币异常，订单锁定");
			holder.statusText.setTextColor(Color.RED);
		} else if ("4".equals(status)){
			holder.statusText.setText("发货中");
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("5".equals(status)) {
			holder.statusText.setText("订单提交未支付");
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("6".equals(status)){
			holder.statusText.setText("已支付待商家确认");
			holder.statusText.setTextColor(Color.GREEN);
		} else if ("7".equals(status)) {
			holder.statusText.setText("订单已取消待返款");
			holder.statusText.setTextColor(Color.RED);
		} else if ("8".equals(status)) {
			// Codes 8 to 13 take their labels from string resources instead of literals, all in
			// grey.
			holder.statusText.setText(R.string.order_status_8);
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("9".equals(status)) {
			holder.statusText.setText(R.string.order_status_9);
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("10".equals(status)) {
			holder.statusText.setText(R.string.order_status_10);
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("11".equals(status)) {
			holder.statusText.setText(R.string.order_status_11);
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("12".equals(status)) {
			holder.statusText.setText(R.string.order_status_12);
			holder.statusText.setTextColor(Color.GRAY);
		} else if ("13".equals(status)) {
			holder.statusText.setText(R.string.order_status_13);
			holder.statusText.setTextColor(Color.GRAY);
		} else {
			holder.statusText.setText("订单异常");
			holder.statusText.setTextColor(Color.RED);
		}
		
		return convertView;
	}
	
	/**
	 * Adds to the list passed to the constructor, then calls notifyDataSetChanged so the list view
	 * asks for rows again.
	 */
	public void addOrders(List<DalsatecGoodsOrder> orderList) {
		orders.addAll(orderList);
		notifyDataSetChanged();
	}

}
