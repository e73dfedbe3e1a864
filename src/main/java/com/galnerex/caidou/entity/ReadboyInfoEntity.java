package com.galnerex.caidou.entity;

/**
 * The login server's answer to an accepted login.
 */
public class ReadboyInfoEntity {
	public ReadboyUserInfoEntity userInfo;
	public ReadboyRoleInfoEntity roleInfo;
	public String accessToken;
}
