package net.dalsatec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A review of a merchant with the replies to it. Serializable, because the reply screen receives
 * it as an Intent extra. businessScores is a numeric string the callers parse.
 */
public class DalsaTecBusinessReview implements Serializable {

	private static final long serialVersionUID = 1L;

	private int businessId;// 评论编号
	private String userName;// 评论人
	private String businessContent;// 评论内容
	private String businessScores;// 评分
	private String createTimeString;// 评论时间
	private List<DalsaTecBusinessReview> replayList;// 回复列表

	public int getBusinessId() {
		return businessId;
	}

	public String getUserName() {
		return userName;
	}

	public String getBusinessContent() {
		return businessContent;
	}

	public String getBusinessScores() {
		return businessScores;
	}

	public String getCreateTimeString() {
		return createTimeString;
	}

	public List<DalsaTecBusinessReview> getReplayList() {
		return replayList;
	}
}
