/*
 * Carries one published task, together with the current user's relation to it, as a Serializable
 * mutable bean. It holds identity, title, content, link, image, scores, type codes, city and
 * interest ids, time strings, audience fields and money sums. No method computes, validates or
 * trims anything; each getter returns exactly what its setter stored. Keeping related fields
 * consistent is therefore up to whoever fills the object.
 */
package net.dalsatec.entity;

import java.io.Serializable;

public class DalsaTecPublishTask implements Serializable {

	/**
	 * Java serialization compares this value when reading an object back. Changing it makes
	 * previously serialized instances fail with InvalidClassException. Adding fields while keeping
	 * it lets old data load, with the new fields left at their defaults.
	 */
	private static final long serialVersionUID = -4992995369482851026L;

	private Integer taskId;

	// 是否能做该任务
	private boolean canDoTask;

	/**
	 * taskRecordId and taskRecordStatus are separate from taskId and taskStatus, and nothing here
	 * ties them together. Each stays null until its setter is called.
	 */
	private Integer taskRecordId;

	private Integer taskRecordStatus;

	private String taskTypeName;

	/**
	 * Boxed Float, null when unset. Binary float stores decimal scores approximately (0.1f is not
	 * exact), so sums built from many values can drift.
	 */
	private Float taskScores;

	private String taskContent;

	private String taskUrl;

	/**
	 * taskNum is a String while num is an Integer. Setting one never touches the other.
	 */
	private String taskNum;

	private String taskTitle;

	/**
	 * taskType3 is one of three independent Integer codes; taskType1 and taskType2 are declared
	 * lower down. Compare boxed Integers with equals, because == compares references and only
	 * happens to work for cached values from -128 to 127.
	 */
	private Integer taskType3;

	private Integer taskStatus;

	/**
	 * City and plan ids are Strings while taskInterestid is an Integer, so comparisons against
	 * them must use the matching type. For example, "5".equals(5) is false.
	 */
	private String taskCityid;

	private String taskCity;

	private Integer taskInterestid;

	private String taskPlanid;

	/**
	 * starttime, endtime, taskStartTimeString and taskEndTimeString are four separate strings.
	 * None is derived from another, and no date format is enforced.
	 */
	private String starttime;

	private String endtime;

	private Integer orgid;

	private Integer createuser;

	private Integer updateuser;

	private String colorFlag;

	/**
	 * sumMoney and sumMoneyForDay are only stored here, never calculated from scores or records.
	 */
	private Float sumMoney;

	private Float sumMoneyForDay;

	private Integer userExperience;

	/**
	 * gender (Integer) and gder (String) are held independently. setGender leaves gder unchanged,
	 * and the reverse is also true.
	 */
	private Integer gender;
	
	private String gder;

	private String agegroup;

	private String profession;

	private String perplex;

	private String remark;

	private String taskStartTimeString;

	private String taskEndTimeString;

	private String createTimeString;

	private String updateTimeString;

	/**
	 * Free text; this class neither parses it nor checks it against any JSON content.
	 */
	private String jsonType;

	private Integer num;

	private Integer taskType1;

	private Integer taskType2;

	/**
	 * 活动图片
	 */
	private String img;

	public Integer getTaskId() {
		return taskId;
	}


	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}


	public Integer getTaskRecordStatus() {
		return taskRecordStatus;
	}


	public void setTaskRecordStatus(Integer taskRecordStatus) {
		this.taskRecordStatus = taskRecordStatus;
	}


	public String getTaskNum() {
		return taskNum;
	}

	public Integer getUserExperience() {
		return userExperience;
	}


	public void setUserExperience(Integer userExperience) {
		this.userExperience = userExperience;
	}


	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}


	/**
	 * The is prefix follows the JavaBeans convention for primitive booleans, so introspection sees
	 * a property named canDoTask. Because the field is primitive, it reads false until
	 * setCanDoTask(true) is called, never null.
	 */
	public boolean isCanDoTask() {
		return canDoTask;
	}


	public void setCanDoTask(boolean canDoTask) {
		this.canDoTask = canDoTask;
	}


	public Integer getTaskRecordId() {
		return taskRecordId;
	}


	public void setTaskRecordId(Integer taskRecordId) {
		this.taskRecordId = taskRecordId;
	}


	public String getTaskTypeName() {
		return taskTypeName;
	}


	public void setTaskTypeName(String taskTypeName) {
		this.taskTypeName = taskTypeName;
	}


	public String getColorFlag() {
		return colorFlag;
	}


	public void setColorFlag(String colorFlag) {
		this.colorFlag = colorFlag;
	}


	public Float getSumMoney() {
		return sumMoney;
	}


	public void setSumMoney(Float sumMoney) {
		this.sumMoney = sumMoney;
	}

	public Float getSumMoneyForDay() {
		return sumMoneyForDay;
	}


	public void setSumMoneyForDay(Float sumMoneyForDay) {
		this.sumMoneyForDay = sumMoneyForDay;
	}


	/**
	 * Returns the gder string as stored, independent of getGender.
	 */
	public String getGder() {
		return gder;
	}


	public void setGder(String gder) {
		this.gder = gder;
	}

	public String getTaskStartTimeString() {
		return taskStartTimeString;
	}

	public void setTaskStartTimeString(String taskStartTimeString) {
		this.taskStartTimeString = taskStartTimeString;
	}

	public String getTaskEndTimeString() {
		return taskEndTimeString;
	}

	public void setTaskEndTimeString(String taskEndTimeString) {
		this.taskEndTimeString = taskEndTimeString;
	}

	public String getCreateTimeString() {
		return createTimeString;
	}

	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}

	public String getUpdateTimeString() {
		return updateTimeString;
	}

	public void setUpdateTimeString(String updateTimeString) {
		this.updateTimeString = updateTimeString;
	}

	public String getJsonType() {
		return jsonType;
	}

	public void setJsonType(String jsonType) {
		this.jsonType = jsonType;
	}

	public String getTaskContent() {
		return taskContent;
	}

	public void setTaskContent(String taskContent) {
		this.taskContent = taskContent;
	}

	public String getTaskUrl() {
		return taskUrl;
	}

	public void setTaskUrl(String taskUrl) {
		this.taskUrl = taskUrl;
	}

	public Float getTaskScores() {
		return taskScores;
	}

	public void setTaskScores(Float taskScores) {
		this.taskScores = taskScores;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public Integer getTaskType3() {
		return taskType3;
	}

	public void setTaskType3(Integer taskType3) {
		this.taskType3 = taskType3;
	}

	public Integer getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(Integer taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskCityid() {
		return taskCityid;
	}

	public void setTaskCityid(String taskCityid) {
		this.taskCityid = taskCityid;
	}

	public String getTaskCity() {
		return taskCity;
	}

	public void setTaskCity(String taskCity) {
		this.taskCity = taskCity;
	}

	public Integer getTaskInterestid() {
		return taskInterestid;
	}

	public void setTaskInterestid(Integer taskInterestid) {
		this.taskInterestid = taskInterestid;
	}

	public String getTaskPlanid() {
		return taskPlanid;
	}

	public void setTaskPlanid(String taskPlanid) {
		this.taskPlanid = taskPlanid;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}

	public Integer getCreateuser() {
		return createuser;
	}

	public void setCreateuser(Integer createuser) {
		this.createuser = createuser;
	}

	public Integer getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(Integer updateuser) {
		this.updateuser = updateuser;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getAgegroup() {
		return agegroup;
	}

	public void setAgegroup(String agegroup) {
		this.agegroup = agegroup;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getPerplex() {
		return perplex;
	}

	public void setPerplex(String perplex) {
		this.perplex = perplex;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getTaskType1() {
		return taskType1;
	}

	public void setTaskType1(Integer taskType1) {
		this.taskType1 = taskType1;
	}

	public Integer getTaskType2() {
		return taskType2;
	}

	public void setTaskType2(Integer taskType2) {
		this.taskType2 = taskType2;
	}

	/**
	 * Returned as stored; no URL or path check is made.
	 */
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
