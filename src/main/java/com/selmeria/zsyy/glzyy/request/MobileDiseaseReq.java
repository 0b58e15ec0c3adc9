/*
 * Request body, extending CommonReq, for disease queries. It holds a department id, a disease
 * name, an icdId and an area id, all strings that the setters store and the getters return
 * unchanged.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class MobileDiseaseReq extends CommonReq{
	private String deptId;
	private String diseaseName;
	private String icdId;
	private String areaId;
	
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public String getIcdId() {
		return icdId;
	}
	public void setIcdId(String icdId) {
		this.icdId = icdId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	
	
}
