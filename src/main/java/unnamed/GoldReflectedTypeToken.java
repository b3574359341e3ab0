package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecGoldReflected;
import net.dalsatec.entity.JsonResult;

class GoldReflectedTypeToken extends
		op<JsonResult<List<DalsaTecGoldReflected>>> {
	final GoldReflectedTask task;

	GoldReflectedTypeToken(GoldReflectedTask goldReflectedTask) {
		task = goldReflectedTask;
	}
}
