package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class FindOrgBaseTypeToken extends
		TypeToken<JsonResult<DalsaTecMerchants>> {

	final FindOrgBaseTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<DalsaTecMerchants>.
	 */
	FindOrgBaseTypeToken(FindOrgBaseTask task) {
		super();
		this.task = task;
	}

}
