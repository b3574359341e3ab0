/*
 * Gson type token that captures JsonResult wrapping an order list, so OrderListTask2 can parse its
 * response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;
import net.dalsatec.entity.JsonResult;

class OrderListResultType extends TypeToken<JsonResult<List<DalsatecGoodsOrder>>> {
	final OrderListTask2 owner;

	OrderListResultType(final OrderListTask2 orderlisttask) {
		super();
		owner = orderlisttask;
	}
}
