/*
 * Gson type token that lets BecomeOrgTask parse a reply into a JsonResult of user info despite
 * type erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class BecomeOrgType extends TypeToken<JsonResult<DalsaTecUserInfo>> {
		final BecomeOrgTask task;

		BecomeOrgType(BecomeOrgTask task) {
			this.task = task;
		}
	}
