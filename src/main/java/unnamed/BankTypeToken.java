package unnamed;

import net.dalsatec.entity.JsonResult;

class BankTypeToken extends JsonTypeToken<JsonResult<String>>
{
	BankTypeToken(BankSaveTask bankSaveTask)
	{
		super();
	}
}
