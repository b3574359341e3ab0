package net.dalsatec.entity;

/**
 * A shipping address of the user. userAddress is one text "市 区/县 详细地址".
 */
public class DalsaTecUserAddress {

	private int addressId;// 地址编号
	private String userAddress;// 收货地址
	private int userDefault;// 默认地址 1是
	private boolean canRemove;// 是否可以删除

	public int getAddressId() {
		return addressId;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public int getUserDefault() {
		return userDefault;
	}

	public boolean isCanRemove() {
		return canRemove;
	}
}
