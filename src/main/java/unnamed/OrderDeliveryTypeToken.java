package unnamed;

import net.dalsatec.entity.JsonResult;

class OrderDeliveryTypeToken extends op<JsonResult<String>> {
    final OrderDeliveryTask task;

    OrderDeliveryTypeToken(OrderDeliveryTask orderDeliveryTask) {
        task = orderDeliveryTask;
    }
}
