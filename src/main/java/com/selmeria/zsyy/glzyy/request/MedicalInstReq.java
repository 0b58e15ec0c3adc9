/*
 * Request body, extending CommonReq, that carries one city or county code as a plain string.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class MedicalInstReq extends CommonReq {
	private String prov_city_code;//所属市县代码

	public String getProv_city_code() {
		return prov_city_code;
	}

	public void setProv_city_code(String prov_city_code) {
		this.prov_city_code = prov_city_code;
	}
}
