/*
 * Builds the name list for each picker column and keeps each column's ids in a parallel list, so
 * index i of the returned names matches index i of that column's codes. Each call clears and
 * refills only its own column's codes. The getters return the live lists, which change on the next
 * call for that column. A province or city code with no entry in the map gives an empty column and
 * empty codes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalsatec.entity.Cityinfo;

/**
 * 城市选择器的省、市、区县列表
 * <p>
 * Each call returns the names for one picker column and keeps that column's codes, in the same
 * order, for the listeners to look up by the selected index.
 */
public class CityCodeHelper {
	private ArrayList<String> provinceCodes = new ArrayList<String>();
	private ArrayList<String> cityCodes = new ArrayList<String>();
	private ArrayList<String> districtCodes = new ArrayList<String>();

	/**
	 * 省份名称
	 */
	public ArrayList<String> getProvinces(List<Cityinfo> provinces) {
		provinceCodes.clear();
		ArrayList<String> names = new ArrayList<String>();
		for (Cityinfo province : provinces) {
			names.add(province.getCity_name());
			// Example: provinces A (id 11) and B (id 12) give names [A, B] and codes [11, 12], so
			// a selection at index 1 maps to code 12.
			provinceCodes.add(province.getId());
		}
		return names;
	}

	/**
	 * 某省的城市名称
	 */
	public ArrayList<String> getCityData(HashMap<String, List<Cityinfo>> cityMap, String provinceCode) {
		cityCodes.clear();
		ArrayList<String> names = new ArrayList<String>();
		List<Cityinfo> cities = cityMap.get(provinceCode);
		if (cities != null) {
			for (Cityinfo city : cities) {
				names.add(city.getCity_name());
				cityCodes.add(city.getId());
			}
		}
		return names;
	}

	/**
	 * 某市的区县名称
	 */
	public ArrayList<String> getDistricts(HashMap<String, List<Cityinfo>> districtMap, String cityCode) {
		districtCodes.clear();
		ArrayList<String> names = new ArrayList<String>();
		List<Cityinfo> districts = districtMap.get(cityCode);
		if (districts != null) {
			for (Cityinfo district : districts) {
				names.add(district.getCity_name());
				districtCodes.add(district.getId());
			}
		}
		return names;
	}

	public ArrayList<String> getProvinceCodes() {
		return provinceCodes;
	}

	public ArrayList<String> getCityCodes() {
		return cityCodes;
	}

	public ArrayList<String> getDistrictCodes() {
		return districtCodes;
	}
}
