package unnamed;

import net.dalsatec.entity.JsonResult;

class GoodsUpdateTypeToken extends
		JsonTypeToken<JsonResult<String>> {
	final GoodsUpdateTask task;

	GoodsUpdateTypeToken(GoodsUpdateTask task) {
		this.task = task;
	}
}
