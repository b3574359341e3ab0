/*
 * Callback pair a picker wheel fires with an item's index and text.
 */
package unnamed;

/**
 * 城市切换监听器
 */
public interface CityChangeListener {
		/**
		 * 滚动选中时调用
		 */
		void onSelected(int index, String item);

		void onChanged(int index, String item);
	}
