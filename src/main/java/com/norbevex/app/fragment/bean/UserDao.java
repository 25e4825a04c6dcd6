package com.norbevex.app.fragment.bean;

/**
 * The login answer: state "1" with the user in info, or another state with the reason in message.
 */
public class UserDao {
	private String state;
	private String message;
	private Userinfo info;

	public String getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public Userinfo getInfo() {
		return info;
	}

	/**
	 * An empty Userinfo with a null openid stands for nobody being logged in; HandApplication
	 * keeps one and saves it.
	 */
	public static class Userinfo {
		private String openid;
		private String gender;

		public String getOpenid() {
			return openid;
		}

		public String getGender() {
			return gender;
		}
	}
}
