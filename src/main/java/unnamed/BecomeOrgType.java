package unnamed;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class BecomeOrgType extends JsonTypeToken<JsonResult<DalsaTecUserInfo>> {
		final BecomeOrgTask task;

		BecomeOrgType(BecomeOrgTask task) {
			this.task = task;
		}
	}
