/*
 * Carries twelve string values, set once through the constructor and read back through one getter
 * each, with no setters.
 */
package com.norbevex.app.fragment.bean;

/**
 * One analytics event's fields, in the order that CountManager reads them.
 */
public class SHWMessageBean {
	/**
	 * The fields are not final, but nothing in the class writes them after construction.
	 */
	private String userid;
	private String sex;
	private String profession;
	private String age;
	private String ip;
	private String targetID;
	private String url;
	private String organization;
	private String applicationID;
	private String targetURL;
	private String comment;
	private String videoUrl;

	/**
	 * All twelve parameters are Strings, so passing two in swapped order compiles without
	 * complaint and only shows up in the data. Any may be null, since none is checked.
	 */
	public SHWMessageBean(String userid, String sex, String profession, String age, String ip, String targetID,
			String url, String organization, String applicationID, String targetURL, String comment, String videoUrl) {
		this.userid = userid;
		this.sex = sex;
		this.profession = profession;
		this.age = age;
		this.ip = ip;
		this.targetID = targetID;
		this.url = url;
		this.organization = organization;
		this.applicationID = applicationID;
		this.targetURL = targetURL;
		this.comment = comment;
		this.videoUrl = videoUrl;
	}

	public String getUserid() {
		return userid;
	}

	public String getSex() {
		return sex;
	}

	public String getProfession() {
		return profession;
	}

	public String getAge() {
		return age;
	}

	public String getIp() {
		return ip;
	}

	public String getTargetID() {
		return targetID;
	}

	public String getUrl() {
		return url;
	}

	public String getOrganization() {
		return organization;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public String getTargetURL() {
		return targetURL;
	}

	public String getComment() {
		return comment;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
