package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

class GoodsListResultType extends TypeReference<JsonResult<List<DalsatecGoods>>> {
	final GoodsListTask3 owner;

	GoodsListResultType(final GoodsListTask3 goodslisttask) {
		super();
		owner = goodslisttask;
	}
}
