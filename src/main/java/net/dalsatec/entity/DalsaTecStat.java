/*
 * Holds one leaderboard row: user name, photo, score sum, a column id, and a rank string that is
 * read back either as labelled text or as an int.
 */
package net.dalsatec.entity;

import android.text.TextUtils;

public class DalsaTecStat {
	// 用户名称
	private String userName;

	private Float sumScores;

	private String columnId;

	private String userPhoto;

	// 排行
	private String paihang;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Float getSumScores() {
		return sumScores;
	}

	public void setSumScores(Float sumScores) {
		this.sumScores = sumScores;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	/**
	 * Never returns the raw value: "5" yields "我的排名：5", while null or "" yields the no-rank text.
	 */
	public String getPaihang() {
		return !TextUtils.isEmpty(paihang) ? "我的排名：" + paihang
				: "我的排名：暂无排名";
	}

	public void setPaihang(String paihang) {
		this.paihang = paihang;
	}

	// 排名不是数字时返回 -1
	public int getMingci() {
		// parseInt("12") gives 12, while null, "" or " 12" throw and leave -1.
		int ming = -1;
		try {
			ming = Integer.parseInt(paihang);
		} catch (Exception e) {

		}
		return ming;
	}

}
