/*
 * Shows the picked city on the about page, turning the semicolon-separated province, city and
 * district into space-separated words: "a;b;c" becomes "a b c".
 */
package unnamed;

import net.dalsatec.activity.AboutDalsatecActivity;

/**
 * 关于页面的城市列表：显示选中的城市
 */
public class CityListCallbackImpl implements CityCallback {
	final AboutDalsatecActivity activity;

	public CityListCallbackImpl(AboutDalsatecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(String city) {
		AboutDalsatecActivity.getCityListText(activity).setText(city.replace(";", " "));
	}
}
