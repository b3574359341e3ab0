package unnamed;

import net.dalsatec.entity.JsonResult;

class MerchantsUpdateTypeToken extends
		JsonTypeToken<JsonResult<String>> {
	final MerchantsUpdateTask task;

	MerchantsUpdateTypeToken(MerchantsUpdateTask task) {
		this.task = task;
	}
}
