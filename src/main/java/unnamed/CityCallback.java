package unnamed;

/**
 * 城市选择对话框的结果
 */
public interface CityCallback {
	/**
	 * @param city 选中的"省;市;区县"
	 */
	void onCitySelected(String city);
}
