/*
 * Mutable bean pairing an integer config id with a list of channel entries, read and written only
 * through its plain getters and setters.
 */
package com.norbevex.app.fragment.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读栏目类
 */
public class ReadColumn {
	int configid ;
	ArrayList<AppConfigDao.Channel> channel;

	public int getConfigid() {
		return configid;
	}
	public void setConfigid(int config) {
		this.configid = config;
	}
	/**
	 * Returns the stored list itself, so caller edits change this object; null until setChannel is
	 * called.
	 */
	public List<AppConfigDao.Channel> getChannel() {
		return channel;
	}
	public void setChannel(ArrayList<AppConfigDao.Channel> channel) {
		this.channel = channel;
	}
}
