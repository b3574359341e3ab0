package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class ConfirmOrderTypeToken extends
		TypeToken<JsonResult<String>> {

	final ConfirmOrderTask2 task;

	/**
	 * Its type argument must match the task's result, JsonResult<String>.
	 */
	ConfirmOrderTypeToken(ConfirmOrderTask2 task) {
		super();
		this.task = task;
	}

}
