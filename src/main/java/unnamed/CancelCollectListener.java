/*
 * Click handler for a collect row's cancel button that starts a CancelCollectTask for the collect
 * at the position captured when the row was bound.
 */
package unnamed;

import android.view.View;

class CancelCollectListener implements View.OnClickListener 
{
	final CollectAdapter adapter;
	private final int position;

	CancelCollectListener(CollectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		
	}
	
	@Override
	public void onClick(View v)
	
	{
		
		// The collect is read from the adapter's list at click time, so the captured position must
		// still index that list when the button is pressed.
		new CancelCollectTask(adapter.activity, adapter, adapter.collects.get(position)).execute(new String[]{"http://www.app.example/collectAction/cancelCollect.do"});
		
	}

}
