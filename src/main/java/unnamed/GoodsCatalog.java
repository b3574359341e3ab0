/*
 * Supplies fixed product lists, built fresh on each call: two lists of goods with an id, an image
 * and a short numeric string, and two price lists for buying coins and call credit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoods;

public class GoodsCatalog {

	public static List<DalsatecGoods> getGoodsList() {
		List<DalsatecGoods> goodsList = new ArrayList<>();
		// Eight entries in descending id order; each drawable name repeats its id.
		goodsList.add(new DalsatecGoods(109, R.drawable.goods109,"4"));
		goodsList.add(new DalsatecGoods(104, R.drawable.goods104,"3"));
		goodsList.add(new DalsatecGoods(91,  R.drawable.goods91,"2"));
		goodsList.add(new DalsatecGoods(90,  R.drawable.goods90,"2"));

		goodsList.add(new DalsatecGoods(87,  R.drawable.goods87,"2"));
		goodsList.add(new DalsatecGoods(85,  R.drawable.goods85,"2"));
		goodsList.add(new DalsatecGoods(84,  R.drawable.goods84,"2"));
		goodsList.add(new DalsatecGoods(70,  R.drawable.goods70,"2"));
		
		return goodsList;
	}

	/**
	 * Eight more entries, ascending except the final 89; none of these ids appears in
	 * getGoodsList.
	 */
	public static List<DalsatecGoods> getFeaturedGoods() {
		List<DalsatecGoods> goodsList = new ArrayList<>();
		goodsList.add(new DalsatecGoods(92, R.drawable.goods92,"2"));
		goodsList.add(new DalsatecGoods(93, R.drawable.goods93,"2"));
		goodsList.add(new DalsatecGoods(95, R.drawable.goods95,"1"));
		goodsList.add(new DalsatecGoods(96, R.drawable.goods96,"1"));
		
		goodsList.add(new DalsatecGoods(97, R.drawable.goods97,"1"));
		goodsList.add(new DalsatecGoods(99, R.drawable.goods99,"1"));
		goodsList.add(new DalsatecGoods(101,R.drawable.goods101,"1"));
		goodsList.add(new DalsatecGoods(89, R.drawable.goods89,"2"));
		
		return goodsList;
	}

	/**
	 * The third float is the price and the fourth the amount, as the titles show; each coin
	 * package gives 1000 coins per unit of price, so 50 buys 50000.
	 */
	public static List<DalsatecGoods> getCoinGoods() {
		List<DalsatecGoods> goodsList = new ArrayList<>();
		// 金币兑换列表
		goodsList.add(new DalsatecGoods("10000金币", "10元购买10000金币", 10f, 10000f));
		goodsList.add(new DalsatecGoods("20000金币", "20元购买20000金币", 20f, 20000f));
		goodsList.add(new DalsatecGoods("30000金币", "30元购买30000金币", 30f, 30000f));
		goodsList.add(new DalsatecGoods("50000金币", "50元购买50000金币", 50f, 50000f));
		goodsList.add(new DalsatecGoods("100000金币", "100元购买100000金币", 100f, 100000f));
		goodsList.add(new DalsatecGoods("200000金币", "200元购买200000金币", 200f, 200000f));
		
		return goodsList;
	}

	/**
	 * Call-credit packages are priced one to one, so 500 buys 500.
	 */
	public static List<DalsatecGoods> getCallCreditGoods() {
		List<DalsatecGoods> goodsList = new ArrayList<>();
		// 话币兑换列表
		goodsList.add(new DalsatecGoods("100话币", "100元购买100话币", 100f, 100f));
		goodsList.add(new DalsatecGoods("200话币", "200元购买200话币", 200f, 200f));
		goodsList.add(new DalsatecGoods("500话币", "500元购买500话币", 500f, 500f));
		goodsList.add(new DalsatecGoods("1000话币", "1000元购买1000话币", 1000f, 1000f));
		return goodsList;
	}
}
