/*
 * Gson type token that captures JsonResult wrapping a single order entity, so OrderDetailTask can
 * parse its response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecOrderUserGoods;
import net.dalsatec.entity.JsonResult;

class OrderDetailResultType extends TypeToken<JsonResult<DalsaTecOrderUserGoods>> {
	final OrderDetailTask owner;

	OrderDetailResultType(final OrderDetailTask orderdetailtask) {
		super();
		owner = orderdetailtask;
	}
}
