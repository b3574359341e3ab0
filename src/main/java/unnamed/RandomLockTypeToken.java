package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecLock;
import net.dalsatec.entity.JsonResult;

class RandomLockTypeToken extends op<JsonResult<List<DalsaTecLock>>> {
    final RandomLockTask task;

    RandomLockTypeToken(RandomLockTask randomLockTask){
        task = randomLockTask;
    }
}
