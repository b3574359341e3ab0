/*
 * Gson TypeToken subclass supplying the JsonResult<List<DalsaTecMoney>> type that MoneyDetailTask
 * parses into. Its task field is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecMoney;
import net.dalsatec.entity.JsonResult;

class MoneyDetailTypeToken extends TypeToken<JsonResult<List<DalsaTecMoney>>> {
	final MoneyDetailTask task;

	MoneyDetailTypeToken(MoneyDetailTask moneyDetailTask) {
		task = moneyDetailTask;
	}
}
