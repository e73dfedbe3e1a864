/*
 * Reads a profile from a content provider into a UserInfo. readUserInfo queries the provider URI
 * and takes only the first row. It looks up each column by the names declared here and copies
 * every present column into the matching field. The ten subject columns are parsed as JSON and the
 * image blob is decoded into a bitmap. Nothing is cached, so each call queries again.
 */
package com.jalmevio;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息，来自个人中心
 */
public class UserInfoDbReader {

	public static String ACCOUNT_PACKAGE = "com.readboy.account";

	/**
	 * Columns are looked up by these names, so the provider's column order does not matter; a name
	 * the provider lacks just leaves that field unset.
	 */
	public static String ID_COLUMN = "id";
	public static String IMAGE_COLUMN = "imageStr";
	public static String USER_NAME_COLUMN = "userName";
	public static String REAL_NAME_COLUMN = "realName";
	public static String GRADE_COLUMN = "grade";
	public static String GRADE_ID_COLUMN = "gradeId";
	public static String PASSWORD_COLUMN = "password";
	public static String UID_COLUMN = "uid";
	public static String PROVINCE_ID_COLUMN = "provinceId";
	public static String CITY_ID_COLUMN = "cityId";
	public static String DISTRICT_ID_COLUMN = "districtId";
	public static String DISTRICT_STR_COLUMN = "districtStr";
	public static String PROV_STR_COLUMN = "provStr";
	public static String CITY_STR_COLUMN = "cityStr";
	public static String SCHOOL_STR_COLUMN = "schoolStr";
	public static String SCHOOL_ID_COLUMN = "schoolId";
	public static String CHINESE_PUB_ID_COLUMN = "chinessPubId";
	public static String MATH_PUB_ID_COLUMN = "mathPubId";
	public static String ENGLISH_PUB_ID_COLUMN = "englishPubId";
	public static String PHY_PUB_ID_COLUMN = "phyPubId";
	public static String CHM_PUB_ID_COLUMN = "chmPubId";
	public static String GEO_PUB_ID_COLUMN = "geoPubId";
	public static String HIS_PUB_ID_COLUMN = "hisPubId";
	public static String BIO_PUB_ID_COLUMN = "bioPubId";
	public static String POLI_ID_COLUMN = "poliId";
	public static String SCIEN_ID_COLUMN = "scienId";
	public static String CHINESE_SUBJECT_COLUMN = "chinese";
	public static String MATH_SUBJECT_COLUMN = "math";
	public static String ENGLISH_SUBJECT_COLUMN = "english";
	public static String PHYSICS_SUBJECT_COLUMN = "physics";
	public static String CHEMISTRY_SUBJECT_COLUMN = "chemistry";
	public static String BIOLOGY_SUBJECT_COLUMN = "biology";
	public static String POLITICS_SUBJECT_COLUMN = "politics";
	public static String HISTORY_SUBJECT_COLUMN = "history";
	public static String GEOGRAPHY_SUBJECT_COLUMN = "geography";
	public static String SCIENCE_SUBJECT_COLUMN = "science";
	public static String ACCESS_TOKEN_COLUMN = "accessToken";
	public static String ACCESS_EXPIRE_COLUMN = "access_expire";
	public static String AVATAR_COLUMN = "avatar";
	public static String GENDER_COLUMN = "gender";
	public static String MOBILE_COLUMN = "mobile";
	public static String RECIEVE_COLUMN = "recieve";
	public static String STAGE_COLUMN = "stage";
	public static String WEAK_SUBJECT_COLUMN = "weaksubject";
	public static String HOBBY_COLUMN = "hobby";
	public static String SUPER_SCHOLAR_LEVEL_COLUMN = "superscholarlevel";

	private final String logTag = "com.dream.getdbinfo.UserInfoFromDb__";
	private Context context;
	/**
	 * Parsed on every readUserInfo call; the query passes no projection, selection or sort order,
	 * so all columns come back and only the first row is used.
	 */
	private String providerUri = "content://com.dream.personal.personalProvider/PersonalProvider";
	private static UserInfoDbReader instance = null;

	/**
	 * The context is only used for getContentResolver inside readUserInfo; nothing is read at
	 * construction.
	 */
	public UserInfoDbReader(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when the query throws, yields no cursor or yields zero rows; otherwise returns
	 * a UserInfo built from the first row.
	 */
	public UserInfo readUserInfo() {
		// These locals only mirror what is copied into userInfo; when the uid column is absent,
		// userInfo.uid stays 0, not this -1.
		int uid = -1;
		String userName = null;
		String realName = null;
		String gradeStr = null;

		String password = null;
		int gradeId = 0;
		int provinceId = 0;
		int cityId = 0;
		int districtId = 0;
		String districtStr = null;
		String provStr = null;
		String cityStr = null;
		String schoolStr = null;
		int schoolId = 0;

		int stage = 0;

		String weakSubject = null;
		String hobby = null;
		String superScholarLevel = null;
		String accessToken = null;
		int accessExpire;
		String avatar = null;
		int gender;
		String mobile = null;
		int receive;

		Uri uri = Uri.parse(providerUri);
		Cursor cursor = null;
		// Any exception from the resolver is swallowed, leaving cursor null so the method returns
		// null below.
		try {
			cursor = context.getContentResolver().query(uri, null, null, null,
					null);
		} catch (Exception e) {

		}
		// Prints to standard output under logTag rather than through android.util.Log.
		System.out.println(logTag + "cursor = " + cursor);
		if (cursor == null) {
			return null;
		} else if (cursor.getCount() == 0) {
			// Closed here because this early return skips the close at the end.
			cursor.close();
			return null;
		} else {
			UserInfo userInfo = new UserInfo();
			// If moveToFirst fails, the UserInfo is still returned, with every field at its
			// default.
			if (cursor.moveToFirst()) {

				// getColumnIndex gives -1 for a name the provider does not expose, which the >= 0
				// checks below use to skip that field.
				int uidIndex = cursor.getColumnIndex(UID_COLUMN);
				int userNameIndex = cursor.getColumnIndex(USER_NAME_COLUMN);
				int realNameIndex = cursor.getColumnIndex(REAL_NAME_COLUMN);
				int gradeIndex = cursor.getColumnIndex(GRADE_COLUMN);
				int gradeIdIndex = cursor.getColumnIndex(GRADE_ID_COLUMN);
				int stageIndex = cursor.getColumnIndex(STAGE_COLUMN);

				int genderIndex = cursor.getColumnIndex(GENDER_COLUMN);
				int mobileIndex = cursor.getColumnIndex(MOBILE_COLUMN);

				int passwordIndex = cursor.getColumnIndex(PASSWORD_COLUMN);
				int provIndex = cursor.getColumnIndex(PROVINCE_ID_COLUMN);
				int provStrIndex = cursor.getColumnIndex(PROV_STR_COLUMN);
				int cityIndex = cursor.getColumnIndex(CITY_ID_COLUMN);
				int cityStrIndex = cursor.getColumnIndex(CITY_STR_COLUMN);

				int districtIndex = cursor.getColumnIndex(DISTRICT_ID_COLUMN);
				int districtStrIndex = cursor
						.getColumnIndex(DISTRICT_STR_COLUMN);
				int schoolIndex = cursor.getColumnIndex(SCHOOL_ID_COLUMN);
				int schoolStrIndex = cursor.getColumnIndex(SCHOOL_STR_COLUMN);

				// Slot order must match UserInfo.subjects, since the loop below pairs them by
				// position: chinese at 0 through science at 9.
				int subjectsIndex[] = new int[10];
				subjectsIndex[0] = cursor.getColumnIndex(CHINESE_SUBJECT_COLUMN);
				subjectsIndex[1] = cursor.getColumnIndex(MATH_SUBJECT_COLUMN);
				subjectsIndex[2] = cursor.getColumnIndex(ENGLISH_SUBJECT_COLUMN);
				subjectsIndex[3] = cursor.getColumnIndex(PHYSICS_SUBJECT_COLUMN);
				subjectsIndex[4] = cursor.getColumnIndex(CHEMISTRY_SUBJECT_COLUMN);
				subjectsIndex[5] = cursor.getColumnIndex(BIOLOGY_SUBJECT_COLUMN);
				subjectsIndex[6] = cursor.getColumnIndex(POLITICS_SUBJECT_COLUMN);
				subjectsIndex[7] = cursor.getColumnIndex(HISTORY_SUBJECT_COLUMN);
				subjectsIndex[8] = cursor.getColumnIndex(GEOGRAPHY_SUBJECT_COLUMN);
				subjectsIndex[9] = cursor.getColumnIndex(SCIENCE_SUBJECT_COLUMN);
				
				int weakSubjectIndex = cursor.getColumnIndex(WEAK_SUBJECT_COLUMN);
				int hobbyIndex = cursor.getColumnIndex(HOBBY_COLUMN);
				int superScholarLevelIndex = cursor.getColumnIndex(SUPER_SCHOLAR_LEVEL_COLUMN);
				int recieveIndex = cursor.getColumnIndex(RECIEVE_COLUMN);
				int accessTokenIndex = cursor.getColumnIndex(ACCESS_TOKEN_COLUMN);
				int accessExpireIndex = cursor.getColumnIndex(ACCESS_EXPIRE_COLUMN);
				int avatarIndex = cursor.getColumnIndex(AVATAR_COLUMN);
				// Unlike the other columns, this one is required: getColumnIndexOrThrow throws
				// IllegalArgumentException when it is missing, and the exception leaves
				// readUserInfo uncaught.
				int imageIndex = cursor.getColumnIndexOrThrow(IMAGE_COLUMN);

				// Each block below copies one column only when its index is valid, so absent
				// columns never overwrite the UserInfo defaults.
				if (uidIndex >= 0) {
					uid = cursor.getInt(uidIndex);
					userInfo.uid = uid;
				}
				if (userNameIndex >= 0) {
					userName = cursor.getString(userNameIndex);
					userInfo.userName = userName;

				}
				if (realNameIndex >= 0) {
					realName = cursor.getString(realNameIndex);
					userInfo.realName = realName;
				}
				if (gradeIndex >= 0) {
					gradeStr = cursor.getString(gradeIndex);
					userInfo.gradeStr = gradeStr; 
				}
				if (gradeIdIndex >= 0) {
					gradeId = cursor.getInt(gradeIdIndex);
					userInfo.gradeId = gradeId;
				}
				if (stageIndex >= 0) {
					stage = cursor.getInt(stageIndex);
					userInfo.stage = stage;
				}
				if (genderIndex >= 0) {
					gender = cursor.getInt(genderIndex);
					userInfo.gender = gender;
				}
				if (mobileIndex >= 0) {
					mobile = cursor.getString(mobileIndex);
					userInfo.mobile = mobile; 
				}
				if (passwordIndex >= 0) {
					password = cursor.getString(passwordIndex);
					userInfo.password = password;
				}
				if (provIndex >= 0) {
					provinceId = cursor.getInt(provIndex);
					userInfo.provinceId = provinceId;
				}
				if (provStrIndex >= 0) {
					provStr = cursor.getString(provStrIndex);
					userInfo.provStr = provStr;
				}
				if (cityIndex >= 0) {
					cityId = cursor.getInt(cityIndex);
					userInfo.cityId = cityId;
				}
				if (cityStrIndex >= 0) {
					cityStr = cursor.getString(cityStrIndex);
					userInfo.cityStr = cityStr;
				}
				if (districtIndex >= 0) {
					districtId = cursor.getInt(districtIndex);
					userInfo.districtId = districtId;
				}
				if (districtStrIndex >= 0) {
					districtStr = cursor.getString(districtStrIndex);
					userInfo.districtStr = districtStr;
				}
				if (schoolIndex >= 0) {
					schoolId = cursor.getInt(schoolIndex);
					userInfo.schoolId = schoolId;
				}
				if (schoolStrIndex >= 0) {
					schoolStr = cursor.getString(schoolStrIndex);
					userInfo.schoolStr = schoolStr;
				}
				if (weakSubjectIndex >= 0) {
					weakSubject = cursor.getString(weakSubjectIndex);
					userInfo.weakSubjects = weakSubject;
				}
				if (hobbyIndex >= 0) {
					hobby = cursor.getString(hobbyIndex);
					userInfo.hobby = hobby;
				}
				if (superScholarLevelIndex >= 0) {
					superScholarLevel = cursor.getString(superScholarLevelIndex);
					userInfo.superScholarLevel = superScholarLevel;
				}
				if (recieveIndex >= 0) {
					receive = cursor.getInt(recieveIndex);
					userInfo.receive = receive;
				}
				if (accessTokenIndex >= 0) {
					accessToken = cursor.getString(accessTokenIndex);
					userInfo.accessToken = accessToken;
				}
				if (accessExpireIndex >= 0) {
					accessExpire = cursor.getInt(accessExpireIndex);
					userInfo.accessExpire = accessExpire; 
				}
				if (avatarIndex >= 0) {
					avatar = cursor.getString(avatarIndex);
					userInfo.avatar = avatar;
				}
				// The bound is subjects.length, 10, matching subjectsIndex. A missing column, a
				// null value or malformed JSON each leave that slot null; for example, a math
				// value of "abc" sets subjects[1] to null after printing the stack trace.
				for (int i = 0; i < userInfo.subjects.length; i++) {
					String subjectStr = null;
					if (subjectsIndex[i] >= 0) {
						subjectStr = cursor.getString(subjectsIndex[i]);
					}
					if (subjectStr != null) {
						try {
							userInfo.subjects[i] = new JSONObject(subjectStr);
						} catch (JSONException e) {
							e.printStackTrace();
							userInfo.subjects[i] = null;
						}
					} else {
						userInfo.subjects[i] = null;
					}
				}
				// A null blob, or bytes that BitmapFactory cannot decode, leave avatarBitmap null;
				// this is separate from the avatar string read above.
				byte[] bis = cursor.getBlob(imageIndex);
				if (bis != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0,
							bis.length);
					if (bitmap != null) {
						userInfo.avatarBitmap = bitmap;
					} else {
						userInfo.avatarBitmap = null;
					}
				} else {
					userInfo.avatarBitmap = null;
				}
			}
			// Closed only after every column has been read, because getString and getBlob need the
			// cursor open.
			cursor.close();
			return userInfo;
		}

	}
}
