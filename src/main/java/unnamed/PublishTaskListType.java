/*
 * Gson type token describing a JsonResult of a publish-task list, so PublishTaskListTask can
 * deserialize its reply into the full generic type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.JsonResult;

class PublishTaskListType extends TypeToken<JsonResult<List<DalsaTecPublishTask>>> {
        final PublishTaskListTask task;

        PublishTaskListType(PublishTaskListTask task) {
            this.task = task;
        }
    }
