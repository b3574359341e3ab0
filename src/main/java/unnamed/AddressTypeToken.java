/*
 * Gson type token for JsonResult<String>; its constructor argument is ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class AddressTypeToken extends TypeToken<JsonResult<String>>
{
	AddressTypeToken(AddressSaveTask addressSaveTask)
	{
		super();
	}
}
