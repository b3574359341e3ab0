/*
 * Gives Gson the JsonResult<String> reply type; it keeps its creating task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class OrgBaseUpdateTypeToken extends
		TypeToken<JsonResult<String>> {
	final OrgBaseUpdateTask task;

	OrgBaseUpdateTypeToken(OrgBaseUpdateTask task) {
		this.task = task;
	}
}
