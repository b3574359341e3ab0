package unnamed;

import net.dalsatec.entity.DalsaTecOrderUserGoods;
import net.dalsatec.entity.JsonResult;

class OrderDetailResultType extends TypeReference<JsonResult<DalsaTecOrderUserGoods>> {
	final OrderDetailTask owner;

	OrderDetailResultType(final OrderDetailTask orderdetailtask) {
		super();
		owner = orderdetailtask;
	}
}
