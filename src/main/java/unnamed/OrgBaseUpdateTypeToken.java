package unnamed;

import net.dalsatec.entity.JsonResult;

class OrgBaseUpdateTypeToken extends
		JsonTypeToken<JsonResult<String>> {
	final OrgBaseUpdateTask task;

	OrgBaseUpdateTypeToken(OrgBaseUpdateTask task) {
		this.task = task;
	}
}
