package com.norbevex.app.tools;

/**
 * The two outcomes of a Volley request made through GlobalTools: the answer, or the error's message.
 */
public abstract class VolleyHandler<T> {

	/**
	 * Called from Volley's delivery, on the main thread.
	 */
	public abstract void reqSuccess(T response);

	public abstract void reqError(String error);
}
