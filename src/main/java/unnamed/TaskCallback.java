package unnamed;

import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.DalsaTecTask;

/**
 * 接收任务回调接口
 *
 */
public interface TaskCallback {
	/** 领取任务回调 */
	public void onTask(DalsaTecTask task);

	/** 发布任务回调 */
	public void onPublishTask(DalsaTecPublishTask task);
}
