/*
 * Holds one list of VoteDao entries in its info field, with plain accessors.
 */
package com.norbevex.app.fragment.bean;

import java.util.List;

public class ActivityDao {

	private List<VoteDao> info;

	public List<VoteDao> getInfo() {
		return info;
	}

	public void setInfo(List<VoteDao> info) {
		this.info = info;
	}
	
}
