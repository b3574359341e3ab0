package net.dalsatec.entity;

/**
 * One specification row (name, value) of a goods item.
 */
public class DalsatecGoodsAttribute {

	private String attributeName;// 规格名称
	private String attributeValue;// 规格内容

	public String getAttributeName() {
		return attributeName;
	}

	public String getAttributeValue() {
		return attributeValue;
	}
}
