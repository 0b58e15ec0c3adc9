/*
 * One card tied to a user: number, type and user id. Only the number can be read back. Type and
 * user id have setters alone, so they travel with the object but are not exposed here.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class UserCard implements Serializable {
	private static final long serialVersionUID = 1L;
	private String card_Num;
	private String card_Type;
	private String user_Id;

	public String getCard_Num() {
		return card_Num;
	}

	public void setCard_Num(String card_Num) {
		this.card_Num = card_Num;
	}

	public void setCard_Type(String card_Type) {
		this.card_Type = card_Type;
	}

	public void setUser_Id(String user_Id) {
		this.user_Id = user_Id;
	}
}
