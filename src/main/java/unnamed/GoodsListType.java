/*
 * Gson type token for a JsonResult of a goods list, used by GoodsListTask2 to parse replies with
 * full generics.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

class GoodsListType extends TypeToken<JsonResult<List<DalsatecGoods>>> {
		final GoodsListTask2 task;

		GoodsListType(GoodsListTask2 task) {
			this.task = task;
		}
	}
