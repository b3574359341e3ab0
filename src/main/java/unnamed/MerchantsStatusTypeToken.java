package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;
import net.dalsatec.entity.MerchantsStatusInfo;

// Captures the generic response type for JSON deserialization.
class MerchantsStatusTypeToken extends
		TypeToken<JsonResult<MerchantsStatusInfo>> {

	final MerchantsStatusTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<MerchantsStatusInfo>.
	 */
	MerchantsStatusTypeToken(MerchantsStatusTask task) {
		super();
		this.task = task;
	}

}
