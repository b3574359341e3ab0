/*
 * Holds one wallet record as a mutable bean: an amount, detail text, type codes and ids, text
 * fields for user, agent and project, and three separate gold figures. There is no behaviour
 * beyond getters and setters. The only input normalisation is the trimming in setMoneyDetails, so
 * every other value comes back exactly as it was stored.
 */
package net.dalsatec.entity;

/**
 * 钱包信息
 * 
 */
public class DalsaTecMoney {

	/**
	 * Plain int constants. Nothing in this class compares moneyCometype or any other field with
	 * them, so callers decide what the values mean.
	 */
	public static final int COME_TYPE1 = 1;
	public static final int COME_TYPE2 = 2;
	private Integer moneyId;

	/**
	 * Boxed Float fields are null until set, so unboxing one into a float throws
	 * NullPointerException. Float also holds amounts only approximately; for example, 0.1f is not
	 * stored exactly.
	 */
	private Float moneyTotal;

	private String moneyDetails;

	private Integer moneyType;

	private Integer moneyComeid;

	private Integer moneyCometype;

	private Integer moneyAdvTask;

	private Integer orgid;

	private Integer userid;

	/**
	 * Kept as text exactly as supplied. No parsing, format check or trimming happens here.
	 */
	private String createTimeString;

	private String example;

	private String tel;

	/**
	 * 头像图片地址
	 */
	private String imgurl;

	/**
	 * 用户名称
	 */
	private String userName;

	/**
	 * 经纪人名称
	 */
	private String agentName;

	/**
	 * 项目名称
	 */
	private String orgBaseName;

	/**
	 * totalGold, monthGold and dayGold are independent values. No code here derives one from
	 * another or from moneyTotal, so whoever fills the object must keep them consistent.
	 */
	private Float totalGold;

	private Float monthGold;

	private Float dayGold;

	public String getCreateTimeString() {
		return createTimeString;
	}

	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getOrgBaseName() {
		return orgBaseName;
	}

	public void setOrgBaseName(String orgBaseName) {
		this.orgBaseName = orgBaseName;
	}

	public Integer getMoneyId() {
		return moneyId;
	}

	public void setMoneyId(Integer moneyId) {
		this.moneyId = moneyId;
	}

	public Float getMoneyTotal() {
		return moneyTotal;
	}

	public void setMoneyTotal(Float moneyTotal) {
		this.moneyTotal = moneyTotal;
	}

	public String getMoneyDetails() {
		return moneyDetails;
	}

	public void setMoneyDetails(String moneyDetails) {
		// Trims input: "  bonus " is stored as "bonus", and null stays null rather than becoming
		// an empty string.
		this.moneyDetails = moneyDetails == null ? null : moneyDetails.trim();
	}

	public Integer getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(Integer moneyType) {
		this.moneyType = moneyType;
	}

	public Integer getMoneyComeid() {
		return moneyComeid;
	}

	public void setMoneyComeid(Integer moneyComeid) {
		this.moneyComeid = moneyComeid;
	}

	public Integer getMoneyCometype() {
		return moneyCometype;
	}

	public void setMoneyCometype(Integer moneyCometype) {
		this.moneyCometype = moneyCometype;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public Integer getMoneyAdvTask() {
		return moneyAdvTask;
	}

	public void setMoneyAdvTask(Integer moneyAdvTask) {
		this.moneyAdvTask = moneyAdvTask;
	}

	public Float getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(Float totalGold) {
		this.totalGold = totalGold;
	}

	public Float getMonthGold() {
		return monthGold;
	}

	public void setMonthGold(Float monthGold) {
		this.monthGold = monthGold;
	}

	public Float getDayGold() {
		return dayGold;
	}

	public void setDayGold(Float dayGold) {
		this.dayGold = dayGold;
	}
}
