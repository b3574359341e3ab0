/*
 * Gson type token for a JsonResult of String, used by ConfirmOrderTask to parse replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class ConfirmOrderType extends TypeToken<JsonResult<String>> {
		final ConfirmOrderTask task;

		ConfirmOrderType(ConfirmOrderTask task) {
			this.task = task;
		}
	}
