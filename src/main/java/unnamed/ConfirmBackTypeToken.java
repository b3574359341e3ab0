package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class ConfirmBackTypeToken extends
		TypeToken<JsonResult<String>> {

	final ConfirmBackTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<String>.
	 */
	ConfirmBackTypeToken(ConfirmBackTask task) {
		super();
		this.task = task;
	}

}
