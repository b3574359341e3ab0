/*
 * Gson type token that captures JsonResult wrapping an organization list, so OrgListTask can parse
 * its response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.entity.JsonResult;

class OrgListResultType extends TypeToken<JsonResult<List<DalsaTecOrgBase>>> {
	final OrgListTask owner;

	OrgListResultType(final OrgListTask orglisttask) {
		super();
		owner = orglisttask;
	}
}
