/*
 * Describes a contact saved under a user account: name, birthday, sex, phone, address, a contact
 * person's name and phone, zjNumber and zjType, medical card number, patient id and a list of
 * UserCard entries. createTime, creater, isVisit and zjType have setters but no getters. Callers
 * can fill them in before the object is passed on, but cannot read them back through this class.
 * The click flag is a plain boolean that starts false and changes only through setClick.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PhCommonContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String contactAdd;
	private String contactBrithday;
	private String contactName;
	private String contactPersonName;
	private String contactPersonPhone;
	private String contactPhone;
	private String contactSex;
	private String id;
	private String medicalCardnum;
	private String patientId;
	/**
	 * The card list is stored and returned as the same reference, with no copy. Adding to the
	 * returned list, or changing a list after passing it to setPhUserCard, changes this object.
	 */
	private List<UserCard> phUserCard;
	private String zjNumber;
	/**
	 * Primitive boolean, so an unset value reads as false rather than null; its getter is isClick.
	 */
	private boolean click;
	/**
	 * Stored as the Date object the caller passed in. Later changes to that Date show up here.
	 */
	private Date createTime;
	private String creater;
	private String isVisit;
	private String userId;
	private String zjType;

	public String getContactAdd() {
		return contactAdd;
	}

	public void setContactAdd(String contactAdd) {
		this.contactAdd = contactAdd;
	}

	public String getContactBrithday() {
		return contactBrithday;
	}

	public void setContactBrithday(String contactBrithday) {
		this.contactBrithday = contactBrithday;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public String getContactPersonPhone() {
		return contactPersonPhone;
	}

	public void setContactPersonPhone(String contactPersonPhone) {
		this.contactPersonPhone = contactPersonPhone;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactSex() {
		return contactSex;
	}

	public void setContactSex(String contactSex) {
		this.contactSex = contactSex;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMedicalCardnum() {
		return medicalCardnum;
	}

	public void setMedicalCardnum(String medicalCardnum) {
		this.medicalCardnum = medicalCardnum;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public List<UserCard> getPhUserCard() {
		return phUserCard;
	}

	public void setPhUserCard(List<UserCard> phUserCard) {
		this.phUserCard = phUserCard;
	}

	public String getZjNumber() {
		return zjNumber;
	}

	public void setZjNumber(String zjNumber) {
		this.zjNumber = zjNumber;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setIsVisit(String isVisit) {
		this.isVisit = isVisit;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setZjType(String zjType) {
		this.zjType = zjType;
	}
}
