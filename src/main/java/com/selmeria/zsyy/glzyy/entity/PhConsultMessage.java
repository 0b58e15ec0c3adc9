package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.Date;

public class PhConsultMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date createDate;
	private String messageContent;
	private PhUser user;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public PhUser getUser() {
		return user;
	}

	public void setUser(PhUser user) {
		this.user = user;
	}
}
