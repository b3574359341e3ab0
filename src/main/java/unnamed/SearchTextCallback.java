/*
 * Callback given the search field's whole text after each edit.
 */
package unnamed;

import android.text.Editable;

public interface SearchTextCallback {
	/**
	 * 搜索输入框输入的查询条件改变时调用
	 */
	void onTextChanged(Editable query);
}
