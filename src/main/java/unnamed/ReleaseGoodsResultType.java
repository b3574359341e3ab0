/*
 * Gson type token that captures JsonResult wrapping a String, so ReleaseGoodsTask can parse its
 * response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class ReleaseGoodsResultType extends TypeToken<JsonResult<String>> {
	final ReleaseGoodsTask owner;

	 ReleaseGoodsResultType(final ReleaseGoodsTask releasegoodstask) {
		super();
		 owner = releasegoodstask;
	}
}
