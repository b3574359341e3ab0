/*
 * Gson TypeToken subclass holding the JsonResult<List<DalsaTecLock>> type that RandomLockTask
 * parses into. The task field does not affect it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecLock;
import net.dalsatec.entity.JsonResult;

class RandomLockTypeToken extends TypeToken<JsonResult<List<DalsaTecLock>>> {
    final RandomLockTask task;

    RandomLockTypeToken(RandomLockTask randomLockTask){
        task = randomLockTask;
    }
}
