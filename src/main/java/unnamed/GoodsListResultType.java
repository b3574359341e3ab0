/*
 * Gson type token that captures JsonResult wrapping a goods list, so GoodsListTask3 can parse its
 * response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

class GoodsListResultType extends TypeToken<JsonResult<List<DalsatecGoods>>> {
	final GoodsListTask3 owner;

	GoodsListResultType(final GoodsListTask3 goodslisttask) {
		super();
		owner = goodslisttask;
	}
}
