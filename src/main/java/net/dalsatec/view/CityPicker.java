/*
 * Builds a three-column province, city and district wheel picker from a JSON raw resource, with
 * the first entry of each column selected at start. init lays out three equal-width
 * ScrollerNumberPickers and parses the data into a province list and two code-keyed maps. It then
 * fills the columns left to right, each column's list chosen by the code of the first entry in the
 * column before it, and installs the selection listeners last. The listeners get this picker and
 * reach its indexes, wheels, maps and helper through the static accessors at the bottom.
 */
package net.dalsatec.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.Cityinfo;
import unnamed.CityCodeHelper;
import unnamed.CityPickerSelectListener;
import unnamed.CityRepository;
import unnamed.CitySelectListener;
import unnamed.ProvinceSelectListener2;

/**
 * 省、市、区县三列滚轮的城市选择器
 * <p>
 * The data is res/raw/city_area, read by CityRepository: "area0" {provinceId: name}, "area1"
 * {provinceId: [[cityName, cityId], ...]}, "area2" {cityId: [[districtName, districtId], ...]}.
 * A new province reloads the cities and districts, a new city the districts (the listeners), and
 * every selection sends message 1 to handler.
 */
public class CityPicker extends LinearLayout {
	/**
	 * 每次选中变化时收到 what 为 1 的消息
	 */
	public Handler handler = new Handler();

	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker districtPicker;
	/**
	 * Each index is -1 until init selects row 0 in every column; after that it is changed only
	 * through the static setters.
	 */
	private int provinceIndex = -1;
	private int cityIndex = -1;
	private int districtIndex = -1;
	/**
	 * Set in init to the first district code, and afterwards only through setCityCode.
	 */
	private String cityCode;

	private CityCodeHelper addressHelper = new CityCodeHelper();
	/**
	 * Both maps are handed to the listeners through getCityMap and getDistrictMap, so they can
	 * refill the city and district columns.
	 */
	private HashMap<String, List<Cityinfo>> cityMap;
	private HashMap<String, List<Cityinfo>> districtMap;

	public CityPicker(Context context) {
		super(context);
		init(context);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		provincePicker = new ScrollerNumberPicker(context);
		cityPicker = new ScrollerNumberPicker(context);
		districtPicker = new ScrollerNumberPicker(context);
		// Width 0 with weight 1 splits the row into three equal columns, whatever the length of
		// their text.
		addView(provincePicker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(cityPicker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(districtPicker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		// The whole file is read and parsed synchronously inside the constructor, so construction
		// fails if readCityData throws.
		String json = readCityData(context);
		CityRepository repository = new CityRepository();
		List<Cityinfo> provinces = repository.loadCities(json, "area0");
		// Both maps use the same list-of-pairs loader; only the top-level key differs.
		cityMap = repository.loadDistricts(json, "area1");
		districtMap = repository.loadDistricts(json, "area2");

		// 默认选中第一个省、它的第一个市和第一个区县
		provincePicker.setData(addressHelper.getProvinces(provinces));
		provincePicker.setDefault(0);
		provinceIndex = 0;
		// Code 0 is the first province's, so its cities fill the second column; the district
		// column below is chosen the same way by the first city's code.
		cityPicker.setData(addressHelper.getCityData(cityMap, addressHelper.getProvinceCodes().get(0)));
		cityPicker.setDefault(0);
		cityIndex = 0;
		districtPicker.setData(addressHelper.getDistricts(districtMap, addressHelper.getCityCodes().get(0)));
		districtPicker.setDefault(0);
		districtIndex = 0;
		cityCode = addressHelper.getDistrictCodes().get(0);

		// Each column gets its own listener class, and each is given this picker.
		provincePicker.setOnSelectListener(new CityPickerSelectListener(this));
		cityPicker.setOnSelectListener(new ProvinceSelectListener2(this));
		districtPicker.setOnSelectListener(new CitySelectListener(this));
	}

	/**
	 * Copies the raw resource into memory 1 KB at a time and decodes it as UTF-8; an IOException
	 * is rethrown as a RuntimeException.
	 */
	private static String readCityData(Context context) {
		InputStream in = context.getResources().openRawResource(R.raw.city_area);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 选中的"省;市;区县"
	 */
	public String getCity_string() {
		// A column with no row in its middle band contributes an empty string, so the result can
		// be as short as ";;".
		return provincePicker.getSelectedText() + ";" + cityPicker.getSelectedText() + ";"
				+ districtPicker.getSelectedText();
	}

	// ---- 供三个滚轮的监听器使用 ----

	public static int getProvinceIndex(CityPicker picker) {
		return picker.provinceIndex;
	}

	public static void setProvinceIndex(CityPicker picker, int index) {
		picker.provinceIndex = index;
	}

	public static int getCityIndex(CityPicker picker) {
		return picker.cityIndex;
	}

	public static void setCityIndex(CityPicker picker, int index) {
		picker.cityIndex = index;
	}

	public static int getDistrictIndex(CityPicker picker) {
		return picker.districtIndex;
	}

	public static void setDistrictIndex(CityPicker picker, int index) {
		picker.districtIndex = index;
	}

	public static ScrollerNumberPicker getProvincePicker(CityPicker picker) {
		return picker.provincePicker;
	}

	public static ScrollerNumberPicker getCityPicker(CityPicker picker) {
		return picker.cityPicker;
	}

	public static ScrollerNumberPicker getDistrictPicker(CityPicker picker) {
		return picker.districtPicker;
	}

	public static HashMap<String, List<Cityinfo>> getCityMap(CityPicker picker) {
		return picker.cityMap;
	}

	public static HashMap<String, List<Cityinfo>> getDistrictMap(CityPicker picker) {
		return picker.districtMap;
	}

	/**
	 * The only writer of cityCode apart from init.
	 */
	public static void setCityCode(CityPicker picker, String code) {
		picker.cityCode = code;
	}

	public static CityCodeHelper getAddressHelper(CityPicker picker) {
		return picker.addressHelper;
	}
}
