/*
 * Gson type token for a JsonResult of String, used by UpdateGoodsStatusTask to parse replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class UpdateGoodsStatusType extends TypeToken<JsonResult<String>> {
		final UpdateGoodsStatusTask task;

		UpdateGoodsStatusType(UpdateGoodsStatusTask task) {
			this.task = task;
		}
	}
