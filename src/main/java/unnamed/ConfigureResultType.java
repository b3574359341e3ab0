package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class ConfigureResultType extends TypeReference<JsonResult<List<DalsaTecConfigure>>> {
	final ConfigureTask owner;

	 ConfigureResultType(final ConfigureTask configuretask) {
		super();
		 owner = configuretask;
	}
}
