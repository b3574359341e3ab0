package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class MerchantTypesCacheTypeToken
		extends
		JsonTypeToken<JsonResult<List<DalsaTecConfigure>>> {
	final MerchantTypesCacheTask task;

	MerchantTypesCacheTypeToken(MerchantTypesCacheTask task) {
		this.task = task;
	}
}
