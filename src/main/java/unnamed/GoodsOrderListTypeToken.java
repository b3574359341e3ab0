package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;
import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class GoodsOrderListTypeToken extends
		TypeToken<JsonResult<List<DalsatecGoodsOrder>>> {

	final GoodsOrderListTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<List<DalsatecGoodsOrder>>.
	 */
	GoodsOrderListTypeToken(GoodsOrderListTask task) {
		super();
		this.task = task;
	}

}
