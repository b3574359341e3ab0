/*
 * Captures JsonResult of a list of DalsatecSignIn as the Gson target type for SignInListTask
 * replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecSignIn;
import net.dalsatec.entity.JsonResult;

class SignInListResultType extends TypeToken<JsonResult<List<DalsatecSignIn>>>
{
	final SignInListTask parent;
	
	SignInListResultType(final SignInListTask task)
	{
		parent = task;
	}
}
