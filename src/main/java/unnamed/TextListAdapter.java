/*
 * Shows text rows built either from a list of strings or from a list of maps, where the name key
 * gives the text and the src key gives a drawable id shown to the left. Each constructor sets only
 * one of the two lists. Selection is tracked by name: getView gives the selected colour to any row
 * whose text equals selectedName and the normal background to the rest. Taps go through one shared
 * TextItemClickListener, which selects the row and notifies an optional ItemClickCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 构造列表数据为普通的文本数据
 * 
 */
public class TextListAdapter extends ArrayAdapter {
	private Context context;
	private LinkedList<String> stringItems;
	private List<Map<String, Object>> mapItems;

	// 这个值用以背景色的设置
	private int selectedColor;
	// 当前选择的position
	int selectedPosition = -1;
	/**
	 * Rows are matched against this text rather than selectedPosition, so two rows with the same
	 * text both appear selected.
	 */
	private String selectedName = ""; // 当前选择的列表项
	private int normalBackground; // 正常项的背景

	private View.OnClickListener clickListener;

	/**
	 * Package-visible so TextItemClickListener can call it; it may be null.
	 */
	ItemClickCallback itemClickListener;

	@SuppressWarnings("unchecked")
	public TextListAdapter(Context context, LinkedList<String> items,
			int groupPosition, int itemBackgroundIndex) {
		super(context, 2131362069, items);
		this.context = context;
		this.stringItems = items;
		this.selectedColor = 2131165218; // select color
		this.normalBackground = itemBackgroundIndex;
		initListener();
	}

	public TextListAdapter(Context context, List<Map<String, Object>> items,
			int groupPosition, int itemBackgroundIndex) {
		super(context, 2131362069, items);
		this.context = context;
		this.mapItems = items;
		this.selectedColor = 2131165216; // select color
		this.normalBackground = itemBackgroundIndex;
		initListener();
	}

	private void initListener() {
		clickListener = new TextItemClickListener(this);
	}

	/**
	 * A position at or past the end of the list leaves the selection unchanged and nothing is
	 * redrawn.
	 */
	public void setSelectedPosition(int position) {
		// 假如拿出来的对象是map
		if (null != mapItems && position < mapItems.size()) {
			this.selectedPosition = position;
			Map<String, Object> map = mapItems.get(position);
			selectedName = (String) map.get("name");
			notifyDataSetChanged();// 把新的selected 颜色更新
		} else if (null != stringItems && position < stringItems.size()) {
			this.selectedPosition = position;
			String item = stringItems.get(position);
			selectedName = item;
			notifyDataSetChanged();// 把新的selected 颜色更新
		}
	}

	/**
	 * Same lookup without a redraw. selectedPosition is stored even when the position is past the
	 * end, and selectedName then keeps its old value.
	 */
	public void selectWithoutNotify(int position) {
		this.selectedPosition = position;
		// 假如拿出来的对象是map
		if (null != mapItems && position < mapItems.size()) {
			Map<String, Object> map = mapItems.get(position);
			selectedName = (String) map.get("name");
		} else if (null != stringItems && position < stringItems.size()) {
			selectedName = stringItems.get(position);
		}
	}

	private float textSize;

	public void setTextSize(float size) {
		textSize = size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (null == convertView) {
			textView = (TextView) LayoutInflater.from(context).inflate(
					2130903140, parent, false);
		} else {
			textView = (TextView) convertView;
		}

		// This position tag is what TextItemClickListener reads back on a tap.
		textView.setTag(position);
		String text = "";
		// 假如拿出来的对象是map
		if (null != mapItems) {
			if (position < mapItems.size()) {
				Map<String, Object> item = mapItems.get(position);
				text = (String) item.get("name");
				// The src value must be an Integer drawable id. Bounds are set to its minimum size
				// because setCompoundDrawables draws nothing without bounds.
				Drawable d = context.getResources().getDrawable(
						(Integer) item.get("src"));
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				textView.setCompoundDrawablePadding(10);
				textView.setCompoundDrawables(d, null, null, null);
			}
		} else if (null != stringItems) {
			if (position < stringItems.size()) {
				String item = stringItems.get(position);
				text = item;
			}
		}

		textView.setText(text);

		if (null != selectedName && selectedName.equals(text)) {
			// 设置选中的颜色
			textView.setBackgroundColor(context.getResources().getColor(
					selectedColor));
		} else {
			textView.setBackgroundDrawable(context.getResources().getDrawable(
					normalBackground));
		}

		textView.setOnClickListener(clickListener);
		return textView;
	}

	public void setItemClickListener(ItemClickCallback listener) {
		itemClickListener = listener;
	}
}
