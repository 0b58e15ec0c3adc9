/*
 * Request wrapping one PhDoctorComment that can only be set. Because PhDoctorComment has no
 * fields, it adds no data beyond CommonReq.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;
import com.selmeria.zsyy.glzyy.entity.PhDoctorComment;

public class MobileDoctorCommentReq extends CommonReq {
	private PhDoctorComment phDoctorComment;

	public void setPhDoctorComment(PhDoctorComment phDoctorComment) {
		this.phDoctorComment = phDoctorComment;
	}
}
