package net.dalsatec.entity;

/**
 * One picture of a goods item or merchant. A blank slot is a new instance whose imgId stays null;
 * callers turn the id into text and skip "null".
 */
public class DalsatecGoodsImage {

	private Integer imgId;// 图片编号
	private String imgUrl;// 图片地址

	public Integer getImgId() {
		return imgId;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
