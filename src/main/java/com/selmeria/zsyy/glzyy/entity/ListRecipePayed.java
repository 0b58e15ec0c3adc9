/*
 * Serializable paid line item with seven string fields, among them count, unit and the single,
 * multiple and total fees. Every value is a string, so any arithmetic needs parsing first, and the
 * class has no setters.
 */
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

	public String getItemName() {
		return itemName;
	}

	public String getItemunit() {
		return itemunit;
	}

	public String getMultipleFee() {
		return multipleFee;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getSingleFee() {
		return singleFee;
	}

	public String getTotalFee() {
		return totalFee;
	}
}
