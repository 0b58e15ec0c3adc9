/*
 * One consult message: its text, creation time and the PhUser who sent it, all read-only through
 * getters.
 */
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

	public String getMessageContent() {
		return messageContent;
	}

	public PhUser getUser() {
		return user;
	}
}
