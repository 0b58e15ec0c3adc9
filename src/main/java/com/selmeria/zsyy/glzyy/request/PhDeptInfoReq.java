/*
 * Request holding a depName filter, hosID, an isFeatureDept flag and paging values, all as
 * strings. Page 2 of size 10 is sent as "2" and "10". Whether pageIndex starts at 0 or 1 is not
 * decided here, and no field is validated.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class PhDeptInfoReq extends CommonReq {
	private String depName;
	private String hosID;
	private String isFeatureDept;
	private String pageIndex;
	private String pageSize;

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getHosID() {
		return hosID;
	}

	public void setHosID(String hosID) {
		this.hosID = hosID;
	}

	public String getIsFeatureDept() {
		return isFeatureDept;
	}

	public void setIsFeatureDept(String isFeatureDept) {
		this.isFeatureDept = isFeatureDept;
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
}
