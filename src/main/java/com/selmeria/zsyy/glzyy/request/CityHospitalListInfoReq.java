/*
 * Request body, extending CommonReq, that filters a city hospital list by area code and two
 * key-status flags. All three values are plain strings that the setters store and the getters
 * return unchanged, with no checks.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class CityHospitalListInfoReq extends CommonReq {

	private String area_code;// 地区代码
	private String is_state_key;// 是否为国家重点
	private String is_prov_key;// 是否为市重点
	
	
	public String getArea_code() {
		return area_code;
	}
	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
	public String getIs_state_key() {
		return is_state_key;
	}
	public void setIs_state_key(String is_state_key) {
		this.is_state_key = is_state_key;
	}
	public String getIs_prov_key() {
		return is_prov_key;
	}
	public void setIs_prov_key(String is_prov_key) {
		this.is_prov_key = is_prov_key;
	}
}
