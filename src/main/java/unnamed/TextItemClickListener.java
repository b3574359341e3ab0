/*
 * One shared click handler serves every row of a TextListAdapter. It reads the row position from
 * the view's tag, selects it in the adapter, then passes the view and position to the adapter's
 * callback if one is set.
 */
package unnamed;

import android.view.View;

class TextItemClickListener implements View.OnClickListener {

	final TextListAdapter adapter;

	TextItemClickListener(TextListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		// The tag is the Integer position that getView stored on the row.
		adapter.selectedPosition = (Integer) view.getTag();

		adapter.setSelectedPosition(adapter.selectedPosition);

		if (null != adapter.itemClickListener) {
			adapter.itemClickListener.onItemClick(view,
					adapter.selectedPosition);
		}
	}
}
