/*
 * Keeps the picker's district state in step with its wheel: on a new district index it stores that
 * district's code and clamps the wheel to its list, then records the index and posts message 1 to
 * the picker's handler.
 */
package unnamed;

import android.os.Message;

import net.dalsatec.view.CityPicker;

public class CitySelectListener implements CityChangeListener{
		final CityPicker picker;

		public CitySelectListener(CityPicker cityPicker) {
			picker = cityPicker;
		}

		@Override
		public void onSelected(int index, String item) {
			if (item == null || item.equals("")){
				return;
			}
			// Code update and clamp run only on a change of index, and only once both province and
			// city wheels show text.
			if(CityPicker.getDistrictIndex(picker) != index){
				String proviceItem = CityPicker.getProvincePicker(picker).getSelectedText();
				if(proviceItem == null || proviceItem.equals("")){
					return;
				}
				String cityItem = CityPicker.getCityPicker(picker).getSelectedText();
				if(cityItem == null || cityItem.equals("")){
					return;
				}
				CityPicker.setCityCode(picker, (String) CityPicker.getAddressHelper(picker).getDistrictCodes().get(index));//更新选中的区县编码
				int cityIndex = Integer.valueOf(CityPicker.getDistrictPicker(picker).getListSize());
				// With 5 districts, index 7 resets the wheel to 4, its last position.
				if(index > cityIndex){
					CityPicker.getDistrictPicker(picker).setDefault(cityIndex-1);
				}
			}
			CityPicker.setDistrictIndex(picker, index);//更新当前选中下标
			Message msg = new Message();
			msg.what = 1;
			picker.handler.sendMessage(msg);
		}

		@Override
		public void onChanged(int index, String item) {
		}
	}
