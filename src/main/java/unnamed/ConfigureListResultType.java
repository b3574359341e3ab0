/*
 * Gson type token that captures JsonResult wrapping a list of configure entities, so
 * ConfigureListTask can parse its response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class ConfigureListResultType extends TypeToken<JsonResult<List<DalsaTecConfigure>>> {
	final ConfigureListTask owner;

	 /**
	  * The no-argument TypeToken constructor reads the full generic type from this subclass's
	  * declared superclass.
	  */
	 ConfigureListResultType(final ConfigureListTask configurelisttask) {
		super();
		 owner = configurelisttask;
	}
}
