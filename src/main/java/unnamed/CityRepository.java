/*
 * Turns JSON text into Cityinfo lists: loadCities reads one object of id-to-name pairs, and
 * loadDistricts reads one object mapping a key to an array of name and id pairs. Both also append
 * every id they read to the public id lists, which are instance state shared across calls on the
 * same repository.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.Cityinfo;

public class CityRepository {
	/**
	 * 加载所有【市】的信息
	 */
	public List<Cityinfo> loadCities(String xmlPathA,String tagName) {
		List<Cityinfo> cities = new ArrayList<Cityinfo>();
		JsonParser widget = new JsonParser();
		// 解析数据
		JsonElement parser = widget.parse(xmlPathA);
		// 获取所有城市
		Iterable<Map.Entry<String, JsonElement>> allCities = parser.getAsJsonObject().getAsJsonObject(tagName).entrySet();
		// The object under tagName must map ids to plain strings; a value that is not a string
		// makes getAsString throw.
		for (Map.Entry<String, JsonElement> entry : allCities) {
			Cityinfo city = new Cityinfo();
			city.setCity_name(entry.getValue().getAsString());
			city.setId(entry.getKey());
			// Ids are appended and never cleared here, so a second call on the same repository
			// lists them twice.
			cityIds.add(entry.getKey());
			cities.add(city);
		}
		System.out.println(cityIds.size());
		return cities;
	}
	// 全部城市ID
	public ArrayList<String> cityIds = new ArrayList<String>();
	public ArrayList<String> districtIds = new ArrayList<String>();

	/**
	 * 加载 【区、县】
	 */
	public HashMap<String, List<Cityinfo>> loadDistricts(String xmlPathA,String tagName) {
		HashMap<String, List<Cityinfo>> hashMap = new HashMap<String, List<Cityinfo>>();
		JsonParser widget = new JsonParser();
		// 解析数据
		JsonElement parser = widget.parse(xmlPathA);
		// 获取所有区县
		Iterable<Map.Entry<String, JsonElement>> allDistricts = parser.getAsJsonObject().getAsJsonObject(tagName).entrySet();
		for (Map.Entry<String, JsonElement> entry : allDistricts) {
			List<Cityinfo> districts = new ArrayList<Cityinfo>();
			JsonArray cityNodeList = entry.getValue().getAsJsonArray();
			for (int j = 0; j < cityNodeList.size(); j++) {
				Cityinfo district = new Cityinfo();
				// Each inner element must be a two-item array with the name at position 0 and the
				// id at position 1.
				district.setCity_name(cityNodeList.get(j).getAsJsonArray().get(0).getAsString());
				district.setId(cityNodeList.get(j).getAsJsonArray().get(1).getAsString());
				districtIds.add(cityNodeList.get(j).getAsJsonArray().get(1).getAsString());
				districts.add(district);
			}
			hashMap.put(entry.getKey(), districts);
		}
		return hashMap;
	}
}
