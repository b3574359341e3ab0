/*
 * Single-method callback that is handed the chosen DalsaTecTask.
 */
package unnamed;

import net.dalsatec.entity.DalsaTecTask;

public interface TaskChosenListener {
	
	public void onTaskChosen(DalsaTecTask currentTask);
}
