/*
 * Gson type token for JsonResult<String>, used by BindChannelTask; argument ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class BindTypeToken extends TypeToken<JsonResult<String>>
{
	BindTypeToken(BindChannelTask bindChannelTask)
	{
		super();
	}
}
