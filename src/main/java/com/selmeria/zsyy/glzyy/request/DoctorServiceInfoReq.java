/*
 * Request body, extending CommonReq, for querying a doctor's scheduled service. It holds a
 * schedule id, hospital, department and expert ids, and a start and end shift date. All are
 * strings that the setters store and the getters return as given.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class DoctorServiceInfoReq extends CommonReq{
	private String scid;// 用户排班编号
	private String hosId;// 注册医院代码
	private String hdeptId;//所在科室id
	/**
	 * Both dates are kept exactly as the caller gives them, so the caller must use the format in
	 * the comment. Nothing here checks the format or the order of start and end.
	 */
	private String startShiftDate;//开始排班日期(yyyyMMdd)
	private String endShiftDate;//结束排班日期(yyyyMMdd)
	private String experId;//专家ID
	
	
	public String getScid() {
		return scid;
	}
	public void setScid(String scid) {
		this.scid = scid;
	}
	public String getHosId() {
		return hosId;
	}
	public void setHosId(String hosId) {
		this.hosId = hosId;
	}
	public String getHdeptId() {
		return hdeptId;
	}
	public void setHdeptId(String hdeptId) {
		this.hdeptId = hdeptId;
	}
	
	public String getStartShiftDate() {
		return startShiftDate;
	}
	public void setStartShiftDate(String startShiftDate) {
		this.startShiftDate = startShiftDate;
	}
	public String getEndShiftDate() {
		return endShiftDate;
	}
	public void setEndShiftDate(String endShiftDate) {
		this.endShiftDate = endShiftDate;
	}
	public String getExperId() {
		return experId;
	}
	public void setExperId(String experId) {
		this.experId = experId;
	}
	
}
