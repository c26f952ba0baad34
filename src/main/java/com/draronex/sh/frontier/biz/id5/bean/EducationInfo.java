/*
 * Holds one education record as plain string properties plus a nested MessageBean. There is no
 * logic beyond the accessors, so each field starts null and keeps exactly what its setter was
 * given.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;

public class EducationInfo implements Serializable {

	private static final long serialVersionUID = 3735952623611891027L;

	/**
	 * MessageBean is Serializable too, so serializing this bean with the field set does not fail.
	 */
	private MessageBean messageBean;
	/**
	 * name and userName are separate fields, as are identityInput and identityCard. Nothing here
	 * copies or compares one into the other.
	 */
	private String name;
	private String id;
	private String userName;
	private String identityInput;
	private String identityCard;
	private String graduate;
	private String educationDegree;
	/**
	 * enrolDate and graduateTime are strings, not date types, so no format is parsed or checked
	 * and any text is stored as it is.
	 */
	private String enrolDate;
	private String specialityName;
	private String graduateTime;
	private String studyResult;
	private String studyStyle;
	/**
	 * This class has no toString, so printing an instance shows only the default class name and
	 * hash, never this field.
	 */
	private String photo;
	/**
	 * A String, so any leading zeros are kept.
	 */
	private String no;

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdentityInput() {
		return identityInput;
	}

	public void setIdentityInput(String identityInput) {
		this.identityInput = identityInput;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getGraduate() {
		return graduate;
	}

	public void setGraduate(String graduate) {
		this.graduate = graduate;
	}

	public String getEducationDegree() {
		return educationDegree;
	}

	public void setEducationDegree(String educationDegree) {
		this.educationDegree = educationDegree;
	}

	public String getEnrolDate() {
		return enrolDate;
	}

	public void setEnrolDate(String enrolDate) {
		this.enrolDate = enrolDate;
	}

	public String getSpecialityName() {
		return specialityName;
	}

	public void setSpecialityName(String specialityName) {
		this.specialityName = specialityName;
	}

	public String getGraduateTime() {
		return graduateTime;
	}

	public void setGraduateTime(String graduateTime) {
		this.graduateTime = graduateTime;
	}

	public String getStudyResult() {
		return studyResult;
	}

	public void setStudyResult(String studyResult) {
		this.studyResult = studyResult;
	}

	public String getStudyStyle() {
		return studyStyle;
	}

	public void setStudyStyle(String studyStyle) {
		this.studyStyle = studyStyle;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}
}
