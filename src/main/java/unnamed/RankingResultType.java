package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsatecRanking;
import net.dalsatec.entity.JsonResult;

class RankingResultType extends TypeReference<JsonResult<List<DalsatecRanking>>>
{
	final RankingListTask parent;
	
	RankingResultType(final RankingListTask task)
	{
		parent = task;
	}
}
