package net.dalsatec.entity;

/**
 * A province, city or district row read from the local city database. pcode holds the row's own
 * code, which the next level uses as its parent code.
 */
public class DalsatecCity {

	private String name;// 名称
	private String pcode;// 编码

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
