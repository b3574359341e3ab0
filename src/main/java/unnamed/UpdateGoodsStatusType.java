package unnamed;

import net.dalsatec.entity.JsonResult;

class UpdateGoodsStatusType extends JsonTypeToken<JsonResult<String>> {
		final UpdateGoodsStatusTask task;

		UpdateGoodsStatusType(UpdateGoodsStatusTask task) {
			this.task = task;
		}
	}
