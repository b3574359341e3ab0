package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class ConfigureListResultType extends TypeReference<JsonResult<List<DalsaTecConfigure>>> {
	final ConfigureListTask owner;

	 ConfigureListResultType(final ConfigureListTask configurelisttask) {
		super();
		 owner = configurelisttask;
	}
}
