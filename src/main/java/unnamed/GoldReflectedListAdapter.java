/*
 * Shows withdrawal records as list rows: the bank or payment channel with a matching left icon,
 * the amount, the date part of the creation time and a coloured status label. Row views are cached
 * in a ReflectedViewHolder built from the inflated row and stored as its tag. addReflections
 * appends a page of records to the same list and notifies the list view so it redraws. getColor2
 * resolves colour resources through the context for each status.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.dalsatec.entity.DalsaTecGoldReflected;

public class GoldReflectedListAdapter extends BaseAdapter {
	private List<DalsaTecGoldReflected> reflections;
	Context context;
	private LayoutInflater inflater;

	public GoldReflectedListAdapter(Context context,
			List<DalsaTecGoldReflected> reflections) {
		this.context = context;
		this.reflections = reflections;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return reflections.size();
	}

	@Override
	public Object getItem(int position) {
		return reflections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReflectedViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_reflected, null);
			holder = new ReflectedViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ReflectedViewHolder) convertView.getTag();
		}

		DalsaTecGoldReflected reflected = reflections.get(position);
		holder.bankText.setText(reflected.getBankName());

		// Only the one fixed name compared here gets the zhifubao drawable. Every other name gets
		// the generic bank drawable, and setting it on each bind replaces any icon left on a
		// recycled row.
		if (reflected.getBankName().equals("支付宝")) {
			holder.bankText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.zhifubao, 0, 0, 0);
		} else {
			holder.bankText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.bank, 0, 0, 0);
		}

		// The money value is concatenated between fixed text, so its own string form is shown
		// unchanged.
		holder.amountText.setText("提" + reflected.getMoneyNum() + " 元");
		String str = reflected.getCreateTimeString();
		// Keeps only the text before the first space, dropping everything from the space onward,
		// such as a time part.
		String str2 = str.substring(0, str.indexOf(" "));
		holder.dateText.setText(str2);

		// Blue is set first and then overwritten by every branch below, so the final colour always
		// comes from the status.
		holder.statusText.setTextColor(getColor2(R.color.blue));
		String status = "";
		int statusNum = reflected.getStatus();
		// Statuses 1 to 5 map to fixed labels and colours. Any other value, including 0 or a
		// negative, falls to the pending-review label in blue.
		if (statusNum == 1) {
			status = "未打款";
			holder.statusText.setTextColor(getColor2(R.color.status_red));
		} else if (statusNum == 2) {
			status = "打款成功";
			holder.statusText.setTextColor(getColor2(R.color.status_green));
		} else if (statusNum == 3) {
			status = "提现失败";
			holder.statusText.setTextColor(getColor2(R.color.status_red));
		} else if (statusNum == 4) {
			status = "取消提现";
			holder.statusText.setTextColor(getColor2(R.color.status_yellow));
		} else if (statusNum == 5) {
			status = "账户异常";
			holder.statusText.setTextColor(getColor2(R.color.status_yellow));
		} else {
			status = "待审核...";
			holder.statusText.setTextColor(getColor2(R.color.blue));
		}

		holder.statusText.setText(status);
		return convertView;
	}

	/**
	 * Appends to the list passed to the constructor, so the caller's list grows too and must be
	 * modifiable. The notify call makes visible rows rebind.
	 */
	public void addReflections(List<DalsaTecGoldReflected> list) {
		reflections.addAll(list);
		this.notifyDataSetChanged();
	}

	private int getColor2(int resId) {
		return context.getResources().getColor(resId);
	}
}
