package net.dalsatec.entity;

/**
 * Merchant list row and organisation record. The list fields (merid to urlType) come from the
 * nearby list; the org fields (orgName to orgimg) from the organisation info.
 */
public class DalsaTecOrgBase {

	private int merid;// 商家编号
	private String merName;// 商家名称
	private String merimg;// 商家缩略图
	private double distance;// 距离(米)
	private String linkaddr;// 联系地址
	private String telphone;// 联系电话
	private int isreturn;// 审核 1通过
	private int vipstatus;// vip商家 1是
	private int exchangeStrtus;// 可兑换 1是
	private boolean canCollect;// 是否可以收藏
	private String merurl;// 商户首页地址
	private Integer urlType;// 0 链接 2、3 商家详情页
	private String orgName;// 组织名称
	private String linker;// 联系人
	private String linktel;// 联系人电话
	private String orgTel;// 组织电话
	private String provinceName;// 省份
	private String cityName;// 城市
	private String rek;// 简介
	private String orgimg;// 组织图片

	public int getMerid() {
		return merid;
	}

	public String getMerName() {
		return merName;
	}

	public String getMerimg() {
		return merimg;
	}

	public double getDistance() {
		return distance;
	}

	public String getLinkaddr() {
		return linkaddr;
	}

	public void setLinkaddr(String linkaddr) {
		this.linkaddr = linkaddr;
	}

	public String getTelphone() {
		return telphone;
	}

	public int getIsreturn() {
		return isreturn;
	}

	public int getVipstatus() {
		return vipstatus;
	}

	public int getExchangeStrtus() {
		return exchangeStrtus;
	}

	public boolean isCanCollect() {
		return canCollect;
	}

	public void setCanCollect(boolean canCollect) {
		this.canCollect = canCollect;
	}

	public String getMerurl() {
		return merurl;
	}

	public Integer getUrlType() {
		return urlType;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getLinker() {
		return linker;
	}

	public void setLinker(String linker) {
		this.linker = linker;
	}

	public String getLinktel() {
		return linktel;
	}

	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}

	public String getOrgTel() {
		return orgTel;
	}

	public void setOrgTel(String orgTel) {
		this.orgTel = orgTel;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getRek() {
		return rek;
	}

	public void setRek(String rek) {
		this.rek = rek;
	}

	public String getOrgimg() {
		return orgimg;
	}
}
