/*
 * Lets Gson parse the reply into a JsonResult holding an order's goods record; it keeps its
 * creating task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecOrderUserGoods;
import net.dalsatec.entity.JsonResult;

class OrderGoodsTypeToken
		extends
		TypeToken<JsonResult<DalsaTecOrderUserGoods>> {
	final OrderGoodsTask task;

	OrderGoodsTypeToken(OrderGoodsTask task) {
		this.task = task;
	}
}
