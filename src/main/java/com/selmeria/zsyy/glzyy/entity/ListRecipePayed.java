package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class ListRecipePayed implements Serializable {
	private static final long serialVersionUID = 1L;
	private String count;
	private String itemName;
	private String itemunit;
	private String multipleFee;
	private String orderType;
	private String singleFee;
	private String totalFee;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemunit() {
		return itemunit;
	}

	public void setItemunit(String itemunit) {
		this.itemunit = itemunit;
	}

	public String getMultipleFee() {
		return multipleFee;
	}

	public void setMultipleFee(String multipleFee) {
		this.multipleFee = multipleFee;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getSingleFee() {
		return singleFee;
	}

	public void setSingleFee(String singleFee) {
		this.singleFee = singleFee;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
}
