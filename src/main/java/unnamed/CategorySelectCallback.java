/*
 * A single callback that receives the chosen subcategory's name, its index, and the whole
 * subcategory list the name came from.
 */
package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 分类选择器选中子分类时回调：tabText 是选中项的名称，position 是它在 categories 中的位置
 */
public interface CategorySelectCallback {
	void onCategorySelected(String tabText, int position, List<DalsaTecConfigure> categories);
}
