/*
 * A plain bean for one lock-screen advert: its id, unlock direction, status, link, title,
 * description, big image and thumbnail addresses, and an organisation id. Each field has one
 * getter and one setter and nothing else.
 */
package net.dalsatec.entity;

/**
 * A lock-screen advert, stored in the LOCKADVERTS table by LockAdvertDao.
 */
public class DalsaTecLock {

	private Integer lockid;// 锁屏广告编号
	private Integer locktype;// 解锁方式 2向右滑 其他向左滑
	private Integer status;// 状态
	private String url;// 链接
	private String locktitle;// 标题
	private String description;// 描述
	private String bigImage;// 锁屏大图
	private String thumbnailImgurl;// 缩略图
	private Integer orgid;// 组织编号

	/**
	 * The numeric getters return Integer while the setters take int, so a numeric field reads null
	 * until it is set. Unboxing that null into an int throws NullPointerException.
	 */
	public Integer getLockid() {
		return lockid;
	}

	public void setLockid(int lockid) {
		this.lockid = lockid;
	}

	public Integer getLocktype() {
		return locktype;
	}

	public void setLocktype(int locktype) {
		this.locktype = locktype;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocktitle() {
		return locktitle;
	}

	public void setLocktitle(String locktitle) {
		this.locktitle = locktitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public String getThumbnailImgurl() {
		return thumbnailImgurl;
	}

	public void setThumbnailImgurl(String thumbnailImgurl) {
		this.thumbnailImgurl = thumbnailImgurl;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}
}
