/*
 * Public mutable holder for a profile; UserInfoDbReader fills only the fields whose columns exist,
 * so the others keep Java defaults of 0 or null.
 */
package com.jalmevio;

import android.graphics.Bitmap;
import android.util.Log;

import org.json.JSONObject;

/**
 * 学生个人信息，来自个人中心
 */
public class UserInfo {
	public int uid;
	public String userName;
	public String realName;
	public String gradeStr;
	public int gradeId;
	public int stage;
	public int gender;
	public String mobile;
	public String password;
	
	public int provinceId;
	public String provStr;
	public int cityId;
	public String cityStr;
	public int districtId;
	public String districtStr;
	public int schoolId;
	public String schoolStr;

	/**
	 * Always ten slots, filled by position from the reader's subject columns; a slot stays null
	 * when its column is absent, null or not valid JSON.
	 */
	public JSONObject subjects[] = new JSONObject[10]; //按照目前的顺序：语、数、英、物、化、生、政、历、地、科
	public String weakSubjects;
	public String hobby;
	public String superScholarLevel;
	public int receive;
	public String accessToken;
	public int  accessExpire; 
	public String avatar;
	public Bitmap avatarBitmap;
	
	@Override
	public String toString() {
		// Logs at debug level and returns the summary; the token shows as *** when set and null
		// otherwise, and the password is never included.
		String str =
					   "uid = " + uid  +"\n userName = " + userName +
				 	   "\n realName = " + realName +
				 	   "\n gradeStr = " + gradeStr +
				 	   "\n token = " + (accessToken != null ? "***" : null) +
				 	   "\n provStr = " + provStr +
				 	   "\n cityStr = " + cityStr +
				 	   "\n provId = " + provinceId +
				 	   "\n cityId = " + cityId
				;
		Log.d("UserInfo", str);
		return str;
	}
}
