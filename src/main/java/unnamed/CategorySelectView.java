/*
 * Lays out two equal-width lists side by side in a white horizontal row. setCategories must run
 * before setSubCategories because it creates both adapters. The right column's adapter is bound to
 * the static openedViews list, so setSubCategories only refills that list and notifies the
 * adapter. The left adapter and openedViews are static, so every instance shares them and the most
 * recent setCategories replaces them for all.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 商家分类选择器：左列大类，右列所选大类的子分类
 * <p>
 * A tap on the left column goes to the callback set on categoryAdapter (which asks for the
 * subcategories); setSubCategories then fills the right column, and a tap there reports the
 * chosen subcategory to the select listener.
 */
public class CategorySelectView extends LinearLayout {
	/**
	 * 左列（大类）的适配器，setCategories 时创建
	 */
	public static TextListAdapter categoryAdapter;
	/**
	 * 右列（子分类）显示的名称
	 */
	public static LinkedList<String> openedViews = new LinkedList<String>();

	private ListView categoryList;
	private ListView subCategoryList;
	private TextListAdapter subCategoryAdapter;
	private List<DalsaTecConfigure> subCategories;
	private CategorySelectCallback onSelectListener;

	public CategorySelectView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		categoryList = new ListView(context);
		subCategoryList = new ListView(context);
		// Zero width with weight 1 splits the row evenly between the two columns.
		addView(categoryList, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(subCategoryList, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * 设置左列的大类
	 */
	public void setCategories(Activity activity, Handler handler, List<DalsaTecConfigure> categories) {
		LinkedList<String> names = new LinkedList<String>();
		for (DalsaTecConfigure category : categories) {
			names.add(category.getConfigureName());
		}
		categoryAdapter = new TextListAdapter(activity, names, 0, android.R.color.transparent);
		categoryList.setAdapter(categoryAdapter);

		// Cleared before the new adapter is bound, so subcategories from an earlier category list
		// do not show.
		openedViews.clear();
		subCategoryAdapter = new TextListAdapter(activity, openedViews, 0, android.R.color.transparent);
		subCategoryAdapter.setItemClickListener(new ItemClickCallback() {
			@Override
			public void onItemClick(View view, int position) {
				// Reads subCategories from the latest setSubCategories call; the position matches
				// because openedViews was filled from that same list in the same order.
				onSelectListener.onCategorySelected(subCategories.get(position).getConfigureName(),
						position, subCategories);
			}
		});
		subCategoryList.setAdapter(subCategoryAdapter);
	}

	/**
	 * 右列显示第 position 个大类的子分类
	 */
	public void setSubCategories(List<DalsaTecConfigure> subCategories, int position) {
		this.subCategories = subCategories;
		// Marks the given category as selected in the left column.
		categoryAdapter.setSelectedPosition(position);
		openedViews.clear();
		for (DalsaTecConfigure category : subCategories) {
			openedViews.add(category.getConfigureName());
		}
		subCategoryAdapter.notifyDataSetChanged();
	}

	public void setOnSelectListener(CategorySelectCallback listener) {
		onSelectListener = listener;
	}
}
