/*
 * Gson type token that captures JsonResult wrapping a list of configure entities, used by
 * ConfigureTask to parse.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class ConfigureResultType extends TypeToken<JsonResult<List<DalsaTecConfigure>>> {
	final ConfigureTask owner;

	 ConfigureResultType(final ConfigureTask configuretask) {
		super();
		 owner = configuretask;
	}
}
