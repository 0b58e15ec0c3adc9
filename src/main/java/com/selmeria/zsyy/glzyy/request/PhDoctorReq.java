/*
 * Request holding department id, doctor id and name, hospital id, a start and end date, and
 * paging, all as strings. Dates and page numbers travel as text and are not parsed or
 * range-checked here; for example, pageIndex "1" and pageSize "20" are stored exactly as given.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class PhDoctorReq extends CommonReq {
	private String dept_Id;
	private String docId;
	private String docName;
	private String endDate;
	private String hosID;
	private String pageIndex;
	private String pageSize;
	/**
	 * Nothing here enforces that startDate is not after endDate, so a reversed range passes
	 * through unchanged.
	 */
	private String startDate;

	public String getDept_Id() {
		return dept_Id;
	}

	public void setDept_Id(String dept_Id) {
		this.dept_Id = dept_Id;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getHosID() {
		return hosID;
	}

	public void setHosID(String hosID) {
		this.hosID = hosID;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
