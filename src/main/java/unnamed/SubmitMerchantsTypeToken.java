package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class SubmitMerchantsTypeToken extends
		TypeToken<JsonResult<String>> {

	final SubmitMerchantsTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<String>.
	 */
	SubmitMerchantsTypeToken(SubmitMerchantsTask task) {
		super();
		this.task = task;
	}

}
