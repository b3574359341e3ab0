/*
 * Reacts to a province selection in CityPicker. When the selected id differs from the stored
 * province index, it reloads the city list for that province and the district list for the city
 * code at index 1, and resets both pickers to item 1. It then records the index and sends message
 * 1 to the picker's handler.
 */
package unnamed;

import android.os.Message;

import net.dalsatec.view.CityPicker;

public class CityPickerSelectListener implements CityChangeListener {
	final CityPicker picker;

	public CityPickerSelectListener(CityPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onSelected(int id, String text) {
		System.out.println("id-->" + id + "text----->" + text);
		// Null or empty text is ignored entirely: no index update and no message.
		if ((text == null) || text.equals("")) {
			return;
		}
		if (CityPicker.getProvinceIndex(picker) != id) {
			System.out.println("endselect");

			String cityName = CityPicker.getCityPicker(picker).getSelectedText();
			// Returning here when the city or district picker has no selected text also skips
			// storing the index and sending the message.
			if ((cityName == null) || cityName.equals("")) {
				return;
			}
			String districtName = CityPicker.getDistrictPicker(picker)
					.getSelectedText();
			if ((districtName == null) || districtName.equals("")) {
				return;
			}
			CityPicker.getCityPicker(picker).setData(CityPicker.getAddressHelper(picker)
					.getCityData(CityPicker.getCityMap(picker),
							(String) CityPicker.getAddressHelper(picker)
									.getProvinceCodes().get(id)));
			CityPicker.getCityPicker(picker).setDefault(1);

			CityPicker.getDistrictPicker(picker).setData(CityPicker.getAddressHelper(picker)
					.getDistricts(CityPicker.getDistrictMap(picker),
							(String) CityPicker.getAddressHelper(picker)
									.getCityCodes().get(1)));
			CityPicker.getDistrictPicker(picker).setDefault(1);

			Integer listSize = Integer.valueOf(CityPicker
					.getProvincePicker(picker).getListSize());
			// An id past the list size, e.g. 40 with 34 items, sets the province picker back to
			// its last item, 33.
			if (id > listSize.intValue()) {
				CityPicker.getProvincePicker(picker).setDefault(
						listSize.intValue() - 1);
			}
		}
		CityPicker.setProvinceIndex(picker, id);
		Message msg = new Message();
		msg.what = 1;
		picker.handler.sendMessage(msg);
	}

	@Override
	public void onChanged(int picker, String newVal) {
	}
}
