/*
 * Request body, extending CommonReq, for an operation log entry. It holds a device imei, a device
 * type and the module acted on, all as strings.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class MobilePhOptLogReq extends CommonReq{
	
	/**
	 * The imei is stored as given; nothing here reads it from the device.
	 */
	private String imei; 
	 private String  mobileType; //--设备类型 
	 private String optModel; //--操作模块 
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getMobileType() {
		return mobileType;
	}
	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}
	public String getOptModel() {
		return optModel;
	}
	public void setOptModel(String optModel) {
		this.optModel = optModel;
	}
	 
	 

}
