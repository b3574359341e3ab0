/*
 * Handles a new selection on the picker's city wheel: on a changed index it reloads the district
 * wheel with that city's districts, resets it to position 1 and clamps the city wheel, then
 * records the index and posts message 1 to the picker's handler.
 */
package unnamed;

import android.os.Message;

import net.dalsatec.view.CityPicker;

public class ProvinceSelectListener2 implements CityChangeListener{
		final CityPicker picker;

		public ProvinceSelectListener2(CityPicker cityPicker) {
			picker = cityPicker;
		}

		@Override
		public void onSelected(int index, String item) {
			if (item == null || item.equals("")){
				return;
			}
			if(CityPicker.getCityIndex(picker) != index){
				String proviceItem = CityPicker.getProvincePicker(picker).getSelectedText();
				if(proviceItem == null || proviceItem.equals("")){
					return;
				}
				String cityItem = CityPicker.getDistrictPicker(picker).getSelectedText();
				if(cityItem == null || cityItem.equals("")){
					return;
				}
				// The reload needs both province and district wheels to show text; the city code
				// at index keys the district map.
				CityPicker.getDistrictPicker(picker).setData(CityPicker.getAddressHelper(picker).getDistricts(CityPicker.getDistrictMap(picker),(String) CityPicker.getAddressHelper(picker).getCityCodes().get(index)));//加载或更新区县列表
				CityPicker.getDistrictPicker(picker).setDefault(1);//重置区县列表滚动位置
				int pIndex = Integer.valueOf(CityPicker
						.getCityPicker(picker).getListSize());
				if(index > pIndex){
					CityPicker
					.getCityPicker(picker).setDefault(pIndex-1);
				}
			}
			CityPicker.setCityIndex(picker, index);//更新当前选中下标
			Message msg = new Message();
			msg.what = 1;
			picker.handler.sendMessage(msg);
		}

		@Override
		public void onChanged(int index, String item) {
		}
	}
