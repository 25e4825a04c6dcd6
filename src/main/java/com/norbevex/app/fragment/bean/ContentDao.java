/*
 * Plain data holder for one content item, keeping the description, title, comment text, like value
 * and the collect and like flags. All six values are stored as strings, including the flag-like
 * iscollect and islike, so callers compare text rather than booleans. toString quotes every field,
 * so a null desc prints as desc='null'.
 */
package com.norbevex.app.fragment.bean;

public class ContentDao {

	private String desc;
	private String title;
	private String comment;
	private String iscollect;
	private String like;
	private String islike;

	@Override
	public String toString() {
		return "ContentDao{" +
				"desc='" + desc + '\'' +
				", title='" + title + '\'' +
				", comment='" + comment + '\'' +
				", iscollect='" + iscollect + '\'' +
				", like='" + like + '\'' +
				", islike='" + islike + '\'' +
				'}';
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getIslike() {
		return islike;
	}

	public void setIslike(String islike) {
		this.islike = islike;
	}
}
