/*
 * Gson TypeToken subclass fixing the JsonResult<DalsatecGoods> type for GoodsDetailTask's parsing.
 * The task field does not affect it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

class GoodsDetailTypeToken extends TypeToken<JsonResult<DalsatecGoods>> {
    final GoodsDetailTask task;

    GoodsDetailTypeToken(GoodsDetailTask goodsDetailTask) {
        task = goodsDetailTask;
    }
}
