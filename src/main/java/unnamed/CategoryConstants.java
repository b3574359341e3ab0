/*
 * Holds the fixed category ids 1 to 7, builds the category list used for choosing one, and keeps a
 * shared static city list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;

public class CategoryConstants {

	public static final Integer CATEGORY_FOOD = 1;
	public static final Integer CATEGORY_HOUSING = 2;
	public static final Integer CATEGORY_TRAVEL = 3;
	public static final Integer CATEGORY_SHOPPING = 4;
	public static final Integer CATEGORY_GAME = 5;
	public static final Integer CATEGORY_ENTERTAINMENT = 6;
	public static final Integer CATEGORY_OTHER = 7;
	
	/**
	 * Static and mutable, seeded with a single entry of id -1 when the class loads.
	 */
	public static List<DalsaTecConfigure> cityList = new ArrayList<>();
	static {
		cityList.add(new DalsaTecConfigure(-1, "全部城市"));
	}
	
	/**
	 * Returns a new list on each call: a catch-all entry with id -1 first, then the seven
	 * categories in id order, so index i holds id i for i from 1 to 7.
	 */
	public static List<DalsaTecConfigure> getCategories() {
		List<DalsaTecConfigure> categorys = new ArrayList<>();
		categorys.add(new DalsaTecConfigure(-1, "全部分类"));
		categorys.add(new DalsaTecConfigure(CATEGORY_FOOD, "美食"));
		categorys.add(new DalsaTecConfigure(CATEGORY_HOUSING, "住房"));
		categorys.add(new DalsaTecConfigure(CATEGORY_TRAVEL, "旅游"));
		categorys.add(new DalsaTecConfigure(CATEGORY_SHOPPING, "购物"));
		categorys.add(new DalsaTecConfigure(CATEGORY_GAME, "游戏"));
		categorys.add(new DalsaTecConfigure(CATEGORY_ENTERTAINMENT, "娱乐"));
		categorys.add(new DalsaTecConfigure(CATEGORY_OTHER, "其它"));
		return categorys;
	}
}
