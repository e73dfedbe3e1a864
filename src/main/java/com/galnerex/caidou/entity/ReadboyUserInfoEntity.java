/*
 * User part of the login answer; Gson fills each public field from the JSON key with its exact
 * name.
 */
package com.galnerex.caidou.entity;

public class ReadboyUserInfoEntity {
	public String avatar;
	public String username;
	public String truename;
	public String mobile;
	public String vipEndtime;
	/**
	 * 1 for a vip.
	 */
	public int isVip;
}
