/*
 * Lists money records, each row showing details, a date and a total followed by a fixed unit
 * label. The date string is parsed and then reformatted with one yyyy-MM-dd pattern; if parsing
 * fails, the raw string is shown instead. MoneyRecordViewHolder looks up the row's views once and
 * is stored in the row's tag for recycled rows.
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

import net.dalsatec.entity.DalsaTecMoney;

/**
 * 明细对象存放数据
 */
public class MoneyRecordAdapter extends BaseAdapter {
 
	Context context;
	private List<DalsaTecMoney> records;
	private LayoutInflater inflater;
	private SimpleDateFormat dateFormat;

	@SuppressLint("SimpleDateFormat")
	public MoneyRecordAdapter(Context context, List<DalsaTecMoney> records) {
		this.context = context;
		this.records = records;
		// One pattern serves both parsing and formatting, so the shown date has a zero-padded
		// month and day.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return records.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return records.get(position);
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
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DalsaTecMoney record = records.get(position);
		MoneyRecordViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_record, null);
			viewHolder = new MoneyRecordViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (MoneyRecordViewHolder)convertView.getTag();
		}
		viewHolder.detailsView.setText(record.getMoneyDetails());
		try {
			// parse reads from the start of the string and ignores the text after a match, so a
			// date followed by a time keeps only the date, and a month written as 3 comes back as
			// 03.
			Date date = dateFormat.parse(record.getCreateTimeString());
			viewHolder.dateView.setText(dateFormat.format(date));
		} catch (ParseException e) {
			viewHolder.dateView.setText(record.getCreateTimeString());
			e.printStackTrace();
		}
		viewHolder.totalView.setText(record .getMoneyTotal() + "话币");
		
		return convertView;
	}
	
	/**
	 * Appends to the caller's list and redraws.
	 */
	public void addRecords(List<DalsaTecMoney> list){
		records.addAll(list);
		notifyDataSetChanged();
	}

}
