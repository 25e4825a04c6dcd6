/*
 * Serializable record of an activity entry, with title, author, source, time, count, content and
 * choice flag held as public strings.
 */
package com.norbevex.app.fragment.bean;

import java.io.Serializable;

public class RegDetail implements Serializable {
	 
	/**
	 * Fixed so that stored serialized forms stay readable while fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	public String title;
	 public  String  activityid;
	 public  String  author;
	 public  String  source;
	 public  String  createtime;
	 public  String  count;
	 public String  content;
	 public  String  ischoose;
	 
	 
}
