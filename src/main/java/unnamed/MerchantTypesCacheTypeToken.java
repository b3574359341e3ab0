/*
 * Lets Gson parse the reply into a JsonResult of merchant-type configuration entries, whose
 * generic type would otherwise be erased; it keeps its creating task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class MerchantTypesCacheTypeToken
		extends
		TypeToken<JsonResult<List<DalsaTecConfigure>>> {
	final MerchantTypesCacheTask task;

	MerchantTypesCacheTypeToken(MerchantTypesCacheTask task) {
		this.task = task;
	}
}
