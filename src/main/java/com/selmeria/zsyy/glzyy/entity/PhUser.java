/*
 * An app user account: personal details, contact person, favorites, cards, account name, address,
 * dean status and hospital id. Personal details and both lists can be set. user_Account, isDean
 * and hospitalId are read-only here.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.List;

public class PhUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String birthday;
	private String contact_person_name;
	private String contact_person_phone;
	/**
	 * The favorite and card lists are stored and returned by reference. Changes to a returned
	 * list, or to a list after it was passed in, change this user.
	 */
	private List<PhUserFavorate> favorateList;
	private String id;
	private String id_Card;
	private String name;
	private List<UserCard> phUserCard;
	private String sex;
	private String user_Account;
	private String user_add;
	private String isDean; // "1": 医院 hospitalId 的院长
	/**
	 * Read this together with isDean. Since isDean is a string, "1".equals(getIsDean()) tests it
	 * and returns false when it is null.
	 */
	private String hospitalId;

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

	public List<PhUserFavorate> getFavorateList() {
		return favorateList;
	}

	public void setFavorateList(List<PhUserFavorate> favorateList) {
		this.favorateList = favorateList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_Account() {
		return user_Account;
	}

	public String getUser_add() {
		return user_add;
	}

	public void setUser_add(String user_add) {
		this.user_add = user_add;
	}

	public String getIsDean() {
		return isDean;
	}

	public String getHospitalId() {
		return hospitalId;
	}
}
