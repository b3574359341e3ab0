/*
 * Shows a list of plain strings, one per row, reusing recycled rows through a StringViewHolder
 * that keeps the row's single label. The list passed in is read directly by position, so changes
 * made to it later appear only after notifyDataSetChanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<String> items;
	
	public StringListAdapter(Context context,List<String> items){
		this.context=context;
		this.items=items;
		inflater=LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StringViewHolder holder;
		if(convertView == null){
			holder=new StringViewHolder();
			convertView=inflater.inflate(R.layout.item_string, null);
			holder.label=(TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		}else{
			holder=(StringViewHolder)convertView.getTag();
		}
		// Every bind sets the label, so a recycled row never keeps its previous string.
		holder.label.setText(items.get(position));
		return convertView;
	}

}
