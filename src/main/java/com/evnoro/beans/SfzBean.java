/*
 * Plain mutable holder for the fields read off an identity card, from name and gender through
 * address and ID number to headPath and zjpath. Every field has both a getter and a setter except
 * birthday.
 */
package com.evnoro.beans;

/**
 * 身份证识别结果
 */
public class SfzBean {

	private String name;
	private String gender;
	private String race;
	/**
	 * Birthday has no getter, so a value set here cannot be read back through this class.
	 */
	private String birthday;
	private String address;
	private String idNum;
	private String headPath;
	private String zjpath;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public String getRace() {
		return race;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public String getHeadPath() {
		return headPath;
	}

	public void setZjpath(String zjpath) {
		this.zjpath = zjpath;
	}

	public String getZjpath() {
		return zjpath;
	}
}
