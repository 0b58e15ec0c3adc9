/*
 * Request body, extending CommonReq, for report queries. It holds a card number, an exam visit
 * number, a patient id, a begin and end time and an item type flag, all as strings. The setters
 * store each value unchanged.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class ReportReq extends CommonReq {

	private String CardNo;// 卡号
	private String ExamID;// 检查就诊编号
	/**
	 * Unlike the other fields this one starts lowercase, so its setter assigns through "this".
	 */
	private String patid;// 病人ID
	private String BeginDate; // 开始时间
	private String EndDate;//结束时间
	private String ItemType;//支付类型标记
	
	
	public String getItemType() {
		return ItemType;
	}

	public void setItemType(String itemType) {
		ItemType = itemType;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String beginDate) {
		BeginDate = beginDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public String getExamID() {
		return ExamID;
	}

	public void setExamID(String examID) {
		ExamID = examID;
	}

	public String getPatid() {
		return patid;
	}

	public void setPatid(String patid) {
		this.patid = patid;
	}
}
