/*
 * Gives Gson the JsonResult<String> reply type; it keeps its creating task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class GoodsUpdateTypeToken extends
		TypeToken<JsonResult<String>> {
	final GoodsUpdateTask task;

	GoodsUpdateTypeToken(GoodsUpdateTask task) {
		this.task = task;
	}
}
