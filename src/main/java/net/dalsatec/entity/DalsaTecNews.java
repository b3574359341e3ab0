package net.dalsatec.entity;

/**
 * One news entry of the news list.
 */
public class DalsaTecNews {

	private String newsTitle;// 新闻标题
	private String newsImg;// 新闻图片

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsImg() {
		return newsImg;
	}
}
