package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecMoney;
import net.dalsatec.entity.JsonResult;

class MoneyDetailTypeToken extends op<JsonResult<List<DalsaTecMoney>>> {
	final MoneyDetailTask task;

	MoneyDetailTypeToken(MoneyDetailTask moneyDetailTask) {
		task = moneyDetailTask;
	}
}
