/*
 * Writes the logged-in user's fields into the SharedPreferences that XSSpUtil.getSp returns, with
 * one key per setter. Every setter goes through one of two private put helpers, one for strings
 * and one for ints. Each write uses apply, so the value is in memory at once and reaches the disk
 * asynchronously.
 */
package com.galnerex.app.data;

import com.singsong.corelib.utils.XSSpUtil;

/**
 * The logged-in user and role, in the app's store.
 */
public class UserPrefs {
	private static final UserPrefs INSTANCE = new UserPrefs();

	public static UserPrefs getInstance() {
		return INSTANCE;
	}

	/**
	 * Strings and ints have separate overloads so each key is stored with its own type; reading an
	 * int key such as roleId with getString would throw ClassCastException.
	 */
	private void put(String key, String value) {
		XSSpUtil.getSp().edit().putString(key, value).apply();
	}

	private void put(String key, int value) {
		XSSpUtil.getSp().edit().putInt(key, value).apply();
	}

	public void setRoleId(int roleId) {
		put("roleId", roleId);
	}

	public void setUserId(String userId) {
		put("userId", userId);
	}

	public void setSchoolId(String schoolId) {
		put("schoolId", schoolId);
	}

	public void setSchoolName(String schoolName) {
		put("schoolName", schoolName);
	}

	public void setClassId(String classId) {
		put("classId", classId);
	}

	public void setClassName(String className) {
		put("className", className);
	}

	public void setGradeId(int gradeId) {
		put("gradeId", gradeId);
	}

	public void setAvatar(String avatar) {
		put("avatar", avatar);
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setRealName(String realName) {
		put("realName", realName);
	}

	public void setMobile(String mobile) {
		put("mobile", mobile);
	}

	public void setVipEndTime(String vipEndTime) {
		put("vipEndTime", vipEndTime);
	}

	/**
	 * Stored as the int isVip, which is a separate key from the boolean vip that
	 * LoginStateManager.setVip writes.
	 */
	public void setVip(int vip) {
		put("isVip", vip);
	}
}
