// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * A user as the backend keeps it. The fields have the names and types of the app's
 * DalsaTecUserInfo, so Gson writes the keys the app reads. Public, so tests can set a state.
 */
public class User {
	public int userId;
	public String userTelephone;
	/** Kept to check logins; never sent back. */
	public transient String userPasswd;
	public String regmessageCode;
	public int userRank;
	public String userNickname;
	public String userName;
	public Integer userSex;
	public float userScores;
	public String userPictureurl;
	public int userIsspecial;
	public String userIdcard;
	public String userFrontidcardurl;
	public String userBackidcardurl;
	public String refereeTelphone;
	public int userStatus;
	public String birDateString;
	public String regDateString;
	public String updateDateString;
	public String userPlace;
	public String userWork;
	public String userPlan;
	public String userWorry;
	public int userType;
	public String channelId;
	public String channelTag;
	public String channelUserId;
	public Integer userExperience;
	public Integer refereeCount;
	public Integer orgbaseId;
	public Integer merchantsId;
	public boolean isWindowHint = true;
	public boolean doQdao;
	public boolean doTenQdao;
	public boolean doTwentyQdao;
	public int dxShare;
	public int wxShare;
	public int qqShare;
	public boolean doMonthQdao;
	public boolean doGoodsDhuan;
	public boolean doGoldTxian;
	public boolean doHuaFeiDhuan;
	public boolean doCollect;
	public int qdaoCount;
	public int friendsNum;
	public String userHome = "";
}
