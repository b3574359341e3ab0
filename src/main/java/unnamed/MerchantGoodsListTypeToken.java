package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class MerchantGoodsListTypeToken extends
		TypeToken<JsonResult<List<DalsatecGoods>>> {

	final MerchantGoodsListTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<List<DalsatecGoods>>.
	 */
	MerchantGoodsListTypeToken(MerchantGoodsListTask task) {
		super();
		this.task = task;
	}

}
