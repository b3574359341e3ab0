package unnamed;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

class GoodsDetailTypeToken extends op<JsonResult<DalsatecGoods>> {
    final GoodsDetailTask task;

    GoodsDetailTypeToken(GoodsDetailTask goodsDetailTask) {
        task = goodsDetailTask;
    }
}
