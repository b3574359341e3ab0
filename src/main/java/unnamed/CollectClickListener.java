/*
 * Starts a background request that either adds an organisation to the collection or cancels it.
 * The choice depends on the label text the row's collect view shows at the moment of the click.
 */
package unnamed;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
	
	final OrgListAdapter adapter;

	private final OrgViewHolder holder;
	private final int position;

	CollectClickListener(OrgListAdapter adapter, OrgViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// OrgListAdapter.getView sets this label from canCollect, so it decides which task runs.
		// Any other text does nothing. Both tasks get the same collectText view and the
		// organisation's merid.
		if ("加入收藏".equals(holder.collectText.getText().toString())) {
			new CollectTask(adapter.context, adapter.orgList.get(position), holder.collectText, adapter.orgList.get(position).getMerid(), "1").execute("http://www.shop.example/collectAction/collect.do");
		} else if ("取消收藏".equals(holder.collectText.getText().toString())) {
			new AddCollectTask(adapter.context, adapter.orgList.get(position), holder.collectText, adapter.orgList.get(position).getMerid(), 1).execute("http://www.shop.example/collectAction/cancelCollect.do");
		}
	}

}
