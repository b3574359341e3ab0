package unnamed;

import net.dalsatec.entity.JsonResult;

class ReleaseGoodsResultType extends TypeReference<JsonResult<String>> {
	final ReleaseGoodsTask owner;

	 ReleaseGoodsResultType(final ReleaseGoodsTask releasegoodstask) {
		super();
		 owner = releasegoodstask;
	}
}
