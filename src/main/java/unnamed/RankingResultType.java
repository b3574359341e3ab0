/*
 * Captures JsonResult of a list of DalsatecRanking as the Gson target type for RankingListTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsatecRanking;
import net.dalsatec.entity.JsonResult;

class RankingResultType extends TypeToken<JsonResult<List<DalsatecRanking>>>
{
	final RankingListTask parent;
	
	RankingResultType(final RankingListTask task)
	{
		parent = task;
	}
}
