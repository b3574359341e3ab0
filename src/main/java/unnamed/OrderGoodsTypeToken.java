package unnamed;

import net.dalsatec.entity.DalsaTecOrderUserGoods;
import net.dalsatec.entity.JsonResult;

class OrderGoodsTypeToken
		extends
		JsonTypeToken<JsonResult<DalsaTecOrderUserGoods>> {
	final OrderGoodsTask task;

	OrderGoodsTypeToken(OrderGoodsTask task) {
		this.task = task;
	}
}
