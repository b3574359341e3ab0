/*
 * A city picker dialog that applies the caller's title and routes both buttons to one click
 * handler. Confirm passes the picker's selected city string to the callback. Either button then
 * closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 带标题和结果回调的城市选择对话框（省、市、区县三列滚轮，即 CityPickerDialog）。确定时把选中的城市交给回调
 */
public class CityPicker2 extends CityPickerDialog implements View.OnClickListener {
	private String title;
	private CityCallback callback;

	/**
	 * @param level 滚轮列数（省、市、区县共 3 列，选择器只有这一种）
	 * @param mode 调用方给出的选择方式，选择器只有一种
	 */
	public CityPicker2(Context context, int level, String title, int mode, CityCallback callback) {
		super(context);
		this.title = title;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(title);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no callback, confirm still closes the dialog without reporting a city.
		if (v == confirmButton && callback != null) {
			callback.onCitySelected(cityPicker.getCity_string());
		}
		dismissIfShowing();
	}
}
