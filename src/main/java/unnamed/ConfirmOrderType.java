package unnamed;

import net.dalsatec.entity.JsonResult;

class ConfirmOrderType extends JsonTypeToken<JsonResult<String>> {
		final ConfirmOrderTask task;

		ConfirmOrderType(ConfirmOrderTask task) {
			this.task = task;
		}
	}
