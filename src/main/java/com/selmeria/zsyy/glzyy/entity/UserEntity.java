/*
 * User profile details: birthday, sex, name, id card, address, contact person name and phone, a
 * card list, user id and a registration phone. It uses the same field names as PhUser for the
 * shared personal data, but it has userId instead of id and no favorites, dean status or hospital
 * id. register_phone can be set but not read through this class.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String birthday;
	private String contact_person_name;
	private String contact_person_phone;
	private String id_Card;
	private String name;
	/**
	 * Kept by reference. A list passed to setPhUserCard and changed later by the caller changes
	 * this object too.
	 */
	private List<UserCard> phUserCard;
	private String register_phone;
	private String sex;
	private String userId;
	private String user_add;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getContact_person_name() {
		return contact_person_name;
	}

	public void setContact_person_name(String contact_person_name) {
		this.contact_person_name = contact_person_name;
	}

	public String getContact_person_phone() {
		return contact_person_phone;
	}

	public void setContact_person_phone(String contact_person_phone) {
		this.contact_person_phone = contact_person_phone;
	}

	public String getId_Card() {
		return id_Card;
	}

	public void setId_Card(String id_Card) {
		this.id_Card = id_Card;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<UserCard> getPhUserCard() {
		return phUserCard;
	}

	public void setPhUserCard(List<UserCard> phUserCard) {
		this.phUserCard = phUserCard;
	}

	public void setRegister_phone(String register_phone) {
		this.register_phone = register_phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUser_add() {
		return user_add;
	}

	public void setUser_add(String user_add) {
		this.user_add = user_add;
	}
}
