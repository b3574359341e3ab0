/*
 * Gson TypeToken subclass giving the JsonResult<List<DalsaTecGoldReflected>> type used when
 * GoldReflectedTask parses a reply. The stored task does not affect it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecGoldReflected;
import net.dalsatec.entity.JsonResult;

class GoldReflectedTypeToken extends
		TypeToken<JsonResult<List<DalsaTecGoldReflected>>> {
	final GoldReflectedTask task;

	GoldReflectedTypeToken(GoldReflectedTask goldReflectedTask) {
		task = goldReflectedTask;
	}
}
