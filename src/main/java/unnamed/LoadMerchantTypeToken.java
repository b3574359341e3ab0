package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.JsonResult;

// Captures the generic response type for JSON deserialization.
class LoadMerchantTypeToken extends
		TypeToken<JsonResult<DalsaTecMerchants>> {

	final LoadMerchantTask task;

	/**
	 * Its type argument must match the task's result, JsonResult<DalsaTecMerchants>.
	 */
	LoadMerchantTypeToken(LoadMerchantTask task) {
		super();
		this.task = task;
	}

}
