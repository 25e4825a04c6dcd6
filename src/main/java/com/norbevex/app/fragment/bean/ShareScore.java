package com.norbevex.app.fragment.bean;

/**
 * Points given for a share: state "1" with score above 0 when points were given.
 */
public class ShareScore {
	private String state;
	/**
	 * An int, so it reads 0 when the JSON leaves score out.
	 */
	private int score;
	private String message;

	public String getState() {
		return state;
	}

	public int getScore() {
		return score;
	}

	public String getMessage() {
		return message;
	}
}
