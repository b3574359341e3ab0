package unnamed;

import net.dalsatec.entity.JsonResult;

class AddressTypeToken extends JsonTypeToken<JsonResult<String>>
{
	AddressTypeToken(AddressSaveTask addressSaveTask)
	{
		super();
	}
}
