package unnamed;

import android.view.View;

import net.dalsatec.activity.AddressEditActivity;

/**
 * The picker dialog's buttons: confirm applies the picked district and closes it, cancel closes it.
 */
public class AddressEditClickListener implements View.OnClickListener {
  final AddressEditActivity activity;
  
  public AddressEditClickListener(AddressEditActivity activity) { this.activity = activity; }
  
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.city_cancel:
        AddressEditActivity.getCityPickerDialog(this.activity).dismiss();
        break;
      case R.id.city_confirm:
        this.activity.setDistrictFromPicker();
        AddressEditActivity.getCityPickerDialog(this.activity).dismiss();
        break;
      default:
        break;
    } 
  }
}
