/*
 * Copies each checkbox change into the adapter's checkedStates. The key is the row position
 * captured when getView attached this listener, so the map follows the boxes on screen.
 */
package unnamed;

import android.widget.CompoundButton;

class AddressCheckListener implements CompoundButton.OnCheckedChangeListener{

	final AddressAdapter adapter;
	private final int position;
	
	AddressCheckListener(AddressAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		adapter.checkedStates.put(position, checked);
	}

}
