package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserAddress;
import net.dalsatec.entity.JsonResult;

class AddressListResultType extends TypeReference<JsonResult<List<DalsaTecUserAddress>>>
{
	final AddressListTask parent;
	
	AddressListResultType(final AddressListTask task)
	{
		parent = task;
	}
}
