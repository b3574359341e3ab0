/*
 * Carries one leaderboard row as strings (phone number, score, avatar, current rank and nickname)
 * and adds two helpers: one parses a rank text into an int, and the other builds the text shown
 * for the user's own rank.
 */
package net.dalsatec.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class DalsatecRanking implements Serializable{
	private static final long serialVersionUID = 576204272065225183L;
	/**
	 * 用户电话号
	 */
	private String userTelPhone;
	/**
	 * 用户得分
	 */
	private String userScores;
	/**
	 * 用户头像
	 */
	private String userImg;
	/**
	 * 用户当前排名
	 */
	private String userCurrentRanking;
	/**
	 * 用户昵称
	 */
	private String userNickName;

	public String getUserTelPhone() {
		return userTelPhone;
	}

	public void setUserTelPhone(String userTelPhone) {
		this.userTelPhone = userTelPhone;
	}

	public String getUserScores() {
		return userScores;
	}

	public void setUserScores(String userScores) {
		this.userScores = userScores;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserCurrentRanking() {
		return userCurrentRanking;
	}

	public void setUserCurrentRanking(String userCurrentRanking) {
		this.userCurrentRanking = userCurrentRanking;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	/**
	 * Ignores the fields and parses only its argument: "12" gives 12, while null, "" or "abc" make
	 * parseInt throw, the exception is caught, and -1 is returned.
	 */
	public int getMingci(String mingci) {
		int pm = -1;
		try {
			pm = Integer.parseInt(mingci);
		} catch (Exception e) {

		}
		return pm;
	}
	public String getPaihang(){

		String musercurrentranking="";

		// TextUtils.isEmpty treats null and "" alike, so both give the no-ranking text, while "5"
		// gives the label followed by 5.
		if(!TextUtils.isEmpty(userCurrentRanking)){
			musercurrentranking="我的排名："+userCurrentRanking;
		}else{
			musercurrentranking="我的排名："+"暂无排名";
		}
		
		return musercurrentranking;
	}
}
