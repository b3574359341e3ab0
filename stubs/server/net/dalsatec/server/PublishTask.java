// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * A task of the task centre, with the field names of the app's DalsaTecPublishTask. taskType1: 1 share,
 * 2 task; taskType3 the subtype. taskRecordId, taskRecordStatus (1 to do, 2 reward ready, 3 rewarded),
 * canDoTask and taskNum are filled per user when listed.
 */
public class PublishTask {
	public Integer taskId;
	public String taskTitle;
	public String taskContent;
	public String taskUrl;
	public Float taskScores;
	public Integer userExperience;
	public Integer taskType1;
	public Integer taskType3;
	public String img;
	public String remark;
	public Integer orgid;
	public Integer taskStatus;
	/** The city it is offered in; null or "" = every city. */
	public String taskCity;
	public String createTimeString;

	public Integer taskRecordId;
	public Integer taskRecordStatus;
	public boolean canDoTask;
	/** Shown as "n/5" (invite tasks: friends invited so far). */
	public String taskNum;

	PublishTask copy() {
		return Json.GSON.fromJson(Json.GSON.toJsonTree(this), PublishTask.class);
	}
}
