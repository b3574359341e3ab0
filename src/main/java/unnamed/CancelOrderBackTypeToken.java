package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class CancelOrderBackTypeToken extends
		TypeToken<JsonResult<String>> {

	final CancelOrderBackTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<String>.
	 */
	CancelOrderBackTypeToken(CancelOrderBackTask task) {
		super();
		this.task = task;
	}

}
