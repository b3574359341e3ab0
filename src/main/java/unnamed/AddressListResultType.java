/*
 * Captures the generic type JsonResult of a list of DalsaTecUserAddress so Gson can parse
 * AddressListTask replies into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserAddress;
import net.dalsatec.entity.JsonResult;

class AddressListResultType extends TypeToken<JsonResult<List<DalsaTecUserAddress>>>
{
	final AddressListTask parent;
	
	AddressListResultType(final AddressListTask task)
	{
		parent = task;
	}
}
