/*
 * Gson TypeToken subclass giving the JsonResult<String> type for OrderDeliveryTask's reply. The
 * task field does not affect it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class OrderDeliveryTypeToken extends TypeToken<JsonResult<String>> {
    final OrderDeliveryTask task;

    OrderDeliveryTypeToken(OrderDeliveryTask orderDeliveryTask) {
        task = orderDeliveryTask;
    }
}
