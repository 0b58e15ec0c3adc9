/*
 * A mailbox letter. Title, content, recontent, status, id and username can be read and written.
 * Creation time, hospital id, phone and user id can only be set.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.Date;

public class PhDeanMailbox implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * createtimeStr has a getter but no setter, and nothing here derives it from createtime. The
	 * two values can therefore disagree, and createtimeStr stays null unless filled outside these
	 * methods.
	 */
	private String createtimeStr;
	private String id;
	private String recontent;
	private String status;
	private String title;
	private String username;
	private Date createtime;
	private String hospitalid;
	private String phone;
	private String userid;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecontent() {
		return recontent;
	}

	public void setRecontent(String recontent) {
		this.recontent = recontent;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setHospitalid(String hospitalid) {
		this.hospitalid = hospitalid;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
