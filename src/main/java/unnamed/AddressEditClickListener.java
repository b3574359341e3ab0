package unnamed;

import android.view.View;

import net.dalsatec.activity.AddressEditActivity;

/**
 * Both the city and district fields open the same picker dialog.
 */
public class AddressEditClickListener implements View.OnClickListener {
  final AddressEditActivity activity;
  
  public AddressEditClickListener(AddressEditActivity activity) { this.activity = activity; }
  
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.edit_cities:
        AddressEditActivity.getCityPickerDialog(this.activity).show();
        break;
      case R.id.edit_districts:
        // Districts record their choice from the picker before the dialog is shown again.
        this.activity.setDistrictFromPicker();
        AddressEditActivity.getCityPickerDialog(this.activity).show();
        break;
      default:
        break;
    } 
  }
}
