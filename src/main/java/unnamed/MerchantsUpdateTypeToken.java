/*
 * Gives Gson the JsonResult<String> reply type; it keeps its creating task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class MerchantsUpdateTypeToken extends
		TypeToken<JsonResult<String>> {
	final MerchantsUpdateTask task;

	MerchantsUpdateTypeToken(MerchantsUpdateTask task) {
		this.task = task;
	}
}
