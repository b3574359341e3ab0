/*
 * Captures JsonResult of a list of DalsatecGoodsOrder as the Gson target type for
 * GoodsOrderListTask2 replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;
import net.dalsatec.entity.JsonResult;

class GoodsOrderListResultType extends TypeToken<JsonResult<List<DalsatecGoodsOrder>>>
{
	final GoodsOrderListTask2 parent;
	
	GoodsOrderListResultType(final GoodsOrderListTask2 task)
	{
		parent = task;
	}
}
