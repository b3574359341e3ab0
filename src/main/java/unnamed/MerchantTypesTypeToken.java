package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class MerchantTypesTypeToken
		extends
		JsonTypeToken<JsonResult<List<DalsaTecConfigure>>> {
	final MerchantTypesTask task;

	MerchantTypesTypeToken(MerchantTypesTask task) {
		this.task = task;
	}
}
