package com.norbevex.app.fragment.bean;

/**
 * A server answer: state "1" for done, another state with the reason in message.
 */
public class ResultDao {
	/**
	 * A string; "1".equals(state) also covers a null state.
	 */
	private String state;
	private String message;

	public String getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
