/*
 * Gson type token for JsonResult<String>, used by BankSaveTask; argument ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class BankTypeToken extends TypeToken<JsonResult<String>>
{
	BankTypeToken(BankSaveTask bankSaveTask)
	{
		super();
	}
}
