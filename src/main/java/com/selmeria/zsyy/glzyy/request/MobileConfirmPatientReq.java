/*
 * Request body, extending CommonReq, that carries one ID card number for confirming a patient.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class MobileConfirmPatientReq extends CommonReq {

	private String CardID;// 身份证号

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String cardID) {
		CardID = cardID;
	}

}
