/*
 * Gson type token for a JsonResult of goods details, which GoodsDetailsTask passes to JsonUtil to
 * parse replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsatecGoodsDetails;
import net.dalsatec.entity.JsonResult;

class GoodsDetailsType extends TypeToken<JsonResult<DalsatecGoodsDetails>> {
		final GoodsDetailsTask task;

		GoodsDetailsType(GoodsDetailsTask task) {
			this.task = task;
		}
	}
