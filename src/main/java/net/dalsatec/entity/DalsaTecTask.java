package net.dalsatec.entity;

import java.io.Serializable;

/**
 * A web task opened in the task screen. Serializable, because the screen reads it from its
 * Intent extras. canDoTask is set false once the task has been done.
 */
public class DalsaTecTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer taskId;// 任务编号
	private int taskType;// 任务类型
	private String taskTitle;// 任务标题
	private String taskUrl;// 任务链接
	private boolean canDoTask;// 是否可以做任务

	public Integer getTaskId() {
		return taskId;
	}

	public int getTaskType() {
		return taskType;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public String getTaskUrl() {
		return taskUrl;
	}

	public boolean isCanDoTask() {
		return canDoTask;
	}

	public void setCanDoTask(boolean canDoTask) {
		this.canDoTask = canDoTask;
	}
}
