/*
 * Captures JsonResult of a list of DalsaTecUserScores as the Gson target type for ScoresTask
 * replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserScores;
import net.dalsatec.entity.JsonResult;

class ScoresResultType extends TypeToken<JsonResult<List<DalsaTecUserScores>>>
{
	final ScoresTask parent;
	
	ScoresResultType(final ScoresTask task)
	{
		parent = task;
	}
}
