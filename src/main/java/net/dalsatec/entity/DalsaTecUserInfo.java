/*
 * Holds one user's profile and account state as a mutable bean, beside a set of P_ string
 * constants whose values mostly equal the names of fields in this class. Accessors only store and
 * return values. The only normalisation is trimming in the setters for userTelephone, userPasswd,
 * userNickname, userName, userHome, userPictureurl, userIdcard, userFrontidcardurl,
 * userBackidcardurl and refereeTelphone. Defaults matter: primitive flags and counters start at
 * false or 0, boxed Integer fields start at null, userHome starts as "", and isWindowHint starts
 * as true.
 */
package net.dalsatec.entity;

/**
 * 个人信息实体
 *
 */
public class DalsaTecUserInfo {
	/**
	 * Each P_ constant is a plain string that this class never reads. Renaming a field therefore
	 * does not update the key text that goes with it.
	 */
	public static final String P_USER_ID = "userId";

	/**
	 * The text is all lower case, unlike the field isWindowHint and the bean property windowHint
	 * that isWindowHint() and setWindowHint expose, so it must be matched exactly as written.
	 */
	public static final String P_DO_ISWINDOWHINT = "iswindowhint";

	/**
	 * The value "refereeCount" matches the refereeCount field. friendsNum has its own key,
	 * P_DO_FRIENDSNUM.
	 */
	public static final String P_DO_INVITE_FRIEND = "refereeCount";

	/**
	 * 用户id
	 */
	private int userId;

	/**
	 * 用户手机号
	 */
	private String userTelephone;

	/**
	 * 用户密码
	 */
	private String userPasswd;

	/**
	 * 注册码
	 */
	private String regmessageCode;

	public static final String P_USER_REG_CODE = "regmessageCode";

	/**
	 * 用户等级
	 */
	private int userRank;

	/**
	 * Carries "userRank", the name of the rank field declared just above.
	 */
	public static final String P_USER_LEAVL = "userRank";

	/**
	 * 用户昵称
	 */
	private String userNickname;

	public static final String P_USER_NICKNAME = "userNickname";

	/**
	 * 用户姓名
	 */
	private String userName;

	public static final String P_USER_NAME = "userName";

	/**
	 * 性别
	 */
	private Integer userSex;

	public static final String P_USER_SEX = "userSex";

	/**
	 * "userPlaceId" matches no field in this class. The nearest field, userPlace, uses the
	 * separate key P_USER_PLACE.
	 */
	public static final String P_USER_PROVINCEID = "userPlaceId";

	/**
	 * 账户积分
	 */
	private float userScores;

	public static final String P_USER_SCORES = "userScores";

	/**
	 * 头像地址
	 */
	private String userPictureurl;

	public static final String P_USER_PICTUREURL = "userPictureurl";

	/**
	 * Carries "userHome", the field declared further down with its own accessors.
	 */
	public static final String P_USER_COUNTY = "userHome";

	/**
	 * 是否特殊用户
	 */
	private int userIsspecial;

	/**
	 * 用户身份证号
	 */
	private String userIdcard;

	public static final String P_USER_IDCARD = "userIdcard";

	/**
	 * 身份证正面照片路径
	 */
	private String userFrontidcardurl;

	public static final String P_USER_IDCARD_FR = "userFrontidcardurl";

	/**
	 * 用户身份证反面路径
	 */
	private String userBackidcardurl;

	public static final String P_USER_IDCARD_RE = "userBackidcardurl";

	/**
	 * 推荐用户的手机号
	 */
	private String refereeTelphone;

	/**
	 * 用户状态
	 */
	private int userStatus;

	public static final String P_USER_STATUS = "userStatus";

	/**
	 * 生日
	 */
	private String birDateString;

	public static final String P_USER_BIRTH = "birDateString";

	/**
	 * 注册时间
	 */
	private String regDateString;

	/**
	 * 更新时间
	 */
	private String updateDateString;

	/**
	 * 用户所在地
	 */
	private String userPlace;

	public static final String P_USER_PLACE = "userPlace";

	/**
	 * 用户工作
	 */
	private String userWork;

	public static final String P_USER_WORK = "userWork";

	/**
	 * 计划类型
	 */
	private String userPlan;

	public static final String P_USER_PLAN = "userPlan";

	/**
	 * 用户担心的社会问题
	 */
	private String userWorry;

	public static final String P_USER_WORRY = "userWorry";

	/**
	 * 用户类型
	 */
	private int userType;

	/**
	 * 渠道id
	 */
	private String channelId;

	/**
	 * 渠道标识
	 */
	private String channelTag;

	/**
	 * 渠道用户id
	 */
	private String channelUserId;

	/**
	 * 用户经验值
	 */
	private Integer userExperience;

	public static final String P_USER_EXP = "userExperience";

	/**
	 * 邀请人数
	 */
	private Integer refereeCount;

	/**
	 * Its value, "friendsNum", matches the int field friendsNum declared further down, not
	 * refereeCount.
	 */
	public static final String P_DO_FRIENDSNUM = "friendsNum";

	/**
	 * 机构ID */
	private Integer orgbaseId;

	public static final String P_DO_ORGBASE_ID = "orgbaseId";

	/**
	 * 经纪人id */
	private Integer merchantsId;

	public static final String P_DO_MERCHANT_ID = "merchantsId";

	/**
	 * 是否展示弹窗提示
	 */
	private boolean isWindowHint = true;

	/**
	 * Primitive int, so an object whose id was never set returns 0 rather than null.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserTelephone() {
		return userTelephone;
	}

	/**
	 * From here on, each key constant sits next to the field and accessors it names. Boolean
	 * accessors use the get prefix, and the fields read false until set.
	 */
	public static final String P_DO_QDAO = "doQdao";

	private boolean doQdao;

	public boolean getDoQdao() {
		return doQdao;
	}

	public void setDoQdao(boolean doQdao) {
		this.doQdao = doQdao;
	}

	public static final String P_DO_TENQDAO = "doTenQdao";

	private boolean doTenQdao;

	public boolean getDoTenQdao() {
		return doTenQdao;
	}

	public void setDoTenQdao(boolean doTenQdao) {
		this.doTenQdao = doTenQdao;
	}

	public static final String P_DO_TWENTYQDAO = "doTwentyQdao";

	private boolean doTwentyQdao;

	public boolean getDoTwentyQdao() {
		return doTwentyQdao;
	}

	public void setDoTwentyQdao(boolean doTwentyQdao) {
		this.doTwentyQdao = doTwentyQdao;
	}

	public static final String P_DO_DXSHARE = "dxShare";

	/**
	 * The share counters are primitive ints that start at 0; nothing here increments them.
	 */
	private int dxShare;

	public int getDxShare() {
		return dxShare;
	}

	public void setDxShare(int dxShare) {
		this.dxShare = dxShare;
	}

	public static final String P_DO_WXSHARE = "wxShare";

	private int wxShare;

	public int getWxShare() {
		return wxShare;
	}

	public void setWxShare(int wxShare) {
		this.wxShare = wxShare;
	}

	public static final String P_DO_QQSHARE = "qqShare";

	private int qqShare;

	public int getQqShare() {
		return qqShare;
	}

	public void setQqShare(int qqShare) {
		this.qqShare = qqShare;
	}

	public static final String P_DO_MONTHQDAO = "doMonthQdao";

	private boolean doMonthQdao;

	public boolean getDoMonthQdao() {
		return doMonthQdao;
	}

	public void setDoMonthQdao(boolean doMonthQdao) {
		this.doMonthQdao = doMonthQdao;
	}

	public static final String P_DO_GOODSDHUAN = "doGoodsDhuan";

	private boolean doGoodsDhuan;

	public boolean getDoGoodsDhuan() {
		return doGoodsDhuan;
	}

	public void setDoGoodsDhuan(boolean doGoodsDhuan) {
		this.doGoodsDhuan = doGoodsDhuan;
	}

	public static final String P_DO_GOLDTXIAN = "doGoldTxian";

	private boolean doGoldTxian;

	public boolean getDoGoldTxian() {
		return doGoldTxian;
	}

	public void setDoGoldTxian(boolean doGoldTxian) {
		this.doGoldTxian = doGoldTxian;
	}

	public static final String P_DO_HUAFEIDHUAN = "doHuaFeiDhuan";

	private boolean doHuaFeiDhuan;

	public boolean getDoHuaFeiDhuan() {
		return doHuaFeiDhuan;
	}

	public void setDoHuaFeiDhuan(boolean doHuaFeiDhuan) {
		this.doHuaFeiDhuan = doHuaFeiDhuan;
	}

	/**
	 * The value "doCollect" matches the field doCollect below, not the constant's own name.
	 */
	public static final String P_DO_CONNECT = "doCollect";

	private boolean doCollect;

	public boolean getDoCollect() {
		return doCollect;
	}

	public void setDoCollect(boolean doCollect) {
		this.doCollect = doCollect;
	}

	/**
	 * Key for userTelephone, whose getter appears above and whose trimming setter appears below.
	 */
	public static final String P_USER_PHONENUM = "userTelephone";

	/**
	 * Unlike its neighbours, qdaoCount has no key constant.
	 */
	private int qdaoCount;

	public int getQdaoCount() {
		return qdaoCount;
	}

	public void setQdaoCount(int qdaoCount) {
		this.qdaoCount = qdaoCount;
	}

	private int friendsNum;

	public int getFriendsNum() {
		return friendsNum;
	}

	public void setFriendsNum(int friendsNum) {
		this.friendsNum = friendsNum;
	}

	public void setUserTelephone(String userTelephone) {
		// Trims input, so " abc " is stored as "abc", while null stays null. The string is stored
		// after trimming, so getUserTelephone returns the trimmed form.
		this.userTelephone = userTelephone == null ? null : userTelephone
				.trim();
	}

	public String getUserPasswd() {
		return userPasswd;
	}

	public void setUserPasswd(String userPasswd) {
		// The password is trimmed as well, so leading and trailing spaces are never kept: " pw "
		// becomes "pw".
		this.userPasswd = userPasswd == null ? null : userPasswd.trim();
	}

	public int getUserRank() {
		return userRank;
	}

	public void setUserRank(int userRank) {
		this.userRank = userRank;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname == null ? null : userNickname.trim();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName == null ? null : userName.trim();
	}

	public Integer getUserSex() {
		return userSex;
	}

	public void setUserSex(Integer userSex) {
		this.userSex = userSex;
	}

	/**
	 * Starts as "", so a fresh object returns "" here. setUserHome(null) still stores null, so
	 * callers must handle both an empty string and null.
	 */
	private String userHome = "";

	/**
	 * @return the userHome
	 */
	public String getUserHome() {
		return userHome;
	}

	/**
	 * @param userHome
	 *            the userHome to set
	 */
	public void setUserHome(String userHome) {
		this.userHome = userHome == null ? null : userHome.trim();
	}

	public float getUserScores() {
		return userScores;
	}

	public void setUserScores(float userScores) {
		// Primitive float: never null, 0.0 when unset, and decimal values are held approximately.
		this.userScores = userScores;
	}

	public String getUserPictureurl() {
		return userPictureurl;
	}

	public void setUserPictureurl(String userPictureurl) {
		this.userPictureurl = userPictureurl == null ? null : userPictureurl
				.trim();
	}

	public int getUserIsspecial() {
		return userIsspecial;
	}

	public void setUserIsspecial(int userIsspecial) {
		this.userIsspecial = userIsspecial;
	}

	public String getUserIdcard() {
		return userIdcard;
	}

	public void setUserIdcard(String userIdcard) {
		this.userIdcard = userIdcard == null ? null : userIdcard.trim();
	}

	public String getUserFrontidcardurl() {
		return userFrontidcardurl;
	}

	public void setUserFrontidcardurl(String userFrontidcardurl) {
		this.userFrontidcardurl = userFrontidcardurl == null ? null
				: userFrontidcardurl.trim();
	}

	public String getUserBackidcardurl() {
		return userBackidcardurl;
	}

	public void setUserBackidcardurl(String userBackidcardurl) {
		this.userBackidcardurl = userBackidcardurl == null ? null
				: userBackidcardurl.trim();
	}

	public String getRefereeTelphone() {
		return refereeTelphone;
	}

	public void setRefereeTelphone(String refereeTelphone) {
		this.refereeTelphone = refereeTelphone == null ? null : refereeTelphone
				.trim();
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public String getBirDateString() {
		return birDateString;
	}

	public void setBirDateString(String birDateString) {
		// Birth, registration and update dates are stored as given, with no parsing, trimming or
		// format check.
		this.birDateString = birDateString;
	}

	public String getRegDateString() {
		return regDateString;
	}

	public void setRegDateString(String regDateString) {
		this.regDateString = regDateString;
	}

	public String getUpdateDateString() {
		return updateDateString;
	}

	public void setUpdateDateString(String updateDateString) {
		this.updateDateString = updateDateString;
	}

	public String getUserPlace() {
		return userPlace;
	}

	public void setUserPlace(String userPlace) {
		// userPlace, userWork, userPlan and userWorry are stored without trimming, unlike the name
		// and telephone setters.
		this.userPlace = userPlace;
	}

	public String getUserWork() {
		return userWork;
	}

	public void setUserWork(String userWork) {
		this.userWork = userWork;
	}

	public String getUserPlan() {
		return userPlan;
	}

	public void setUserPlan(String userPlan) {
		this.userPlan = userPlan;
	}

	public String getUserWorry() {
		return userWorry;
	}

	public void setUserWorry(String userWorry) {
		this.userWorry = userWorry;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelTag() {
		return channelTag;
	}

	public void setChannelTag(String channelTag) {
		this.channelTag = channelTag;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getRegmessageCode() {
		return regmessageCode;
	}

	public void setRegmessageCode(String regmessageCode) {
		// Stored untrimmed, so surrounding spaces survive into getRegmessageCode.
		this.regmessageCode = regmessageCode;
	}

	public Integer getUserExperience() {
		return userExperience;
	}

	public void setUserExperience(Integer userExperience) {
		// Boxed Integer fields return null when unset. Assigning that result to an int throws
		// NullPointerException.
		this.userExperience = userExperience;
	}

	public Integer getRefereeCount() {
		return refereeCount;
	}

	public void setRefereeCount(Integer refereeCount) {
		this.refereeCount = refereeCount;
	}

	public Integer getOrgbaseId() {
		return orgbaseId;
	}

	public void setOrgbaseId(Integer orgbaseId) {
		this.orgbaseId = orgbaseId;
	}

	public Integer getMerchantsId() {
		return merchantsId;
	}

	public void setMerchantsId(Integer merchantsId) {
		this.merchantsId = merchantsId;
	}

	/**
	 * Returns true unless setWindowHint(false) was called. JavaBeans introspection names this
	 * property windowHint, not isWindowHint.
	 */
	public boolean isWindowHint() {
		return isWindowHint;
	}

	public void setWindowHint(boolean isWindowHint) {
		this.isWindowHint = isWindowHint;
	}
}
