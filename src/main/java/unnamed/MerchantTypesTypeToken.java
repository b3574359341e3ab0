/*
 * Supplies Gson with the generic JsonResult-of-list type for merchant types; it keeps its creating
 * task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class MerchantTypesTypeToken
		extends
		TypeToken<JsonResult<List<DalsaTecConfigure>>> {
	final MerchantTypesTask task;

	MerchantTypesTypeToken(MerchantTypesTask task) {
		this.task = task;
	}
}
